/*
 * Declares an empty class with no fields, methods or superclass other than Object.
 */
package com.dranemex.escort.adapter;

public class ManagerSearchZizhiAdapter {
}
