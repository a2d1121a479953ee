/*
 * An empty class with no fields or methods.
 */
package com.dranemex.escort.http.v2;

public class YTVoid {
}
