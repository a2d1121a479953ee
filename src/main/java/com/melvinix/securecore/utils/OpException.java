/*
 * Checked exception with a log tag constant and an integer code field.
 */
package com.melvinix.securecore.utils;

public class OpException extends Exception {

	private static final String TAG = "pdr";
	private int _code;

}
