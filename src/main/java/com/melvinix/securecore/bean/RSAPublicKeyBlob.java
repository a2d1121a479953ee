/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.melvinix.securecore.bean;

public class RSAPublicKeyBlob 
{
}
