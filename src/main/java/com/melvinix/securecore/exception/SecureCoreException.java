/*
 * Checked exception that carries an integer error code and optional text. toString joins the code
 * and the text with no separator, so code 5 with text "x" prints as "5x".
 */
package com.melvinix.securecore.exception;

public class SecureCoreException extends Exception {

    private int mError = 0;
    private String message = "";

    public SecureCoreException(int errorcode) {
        mError = errorcode;
    }

    public SecureCoreException(int errorcode, String errorInfo) {
        mError = errorcode;
        message = errorInfo;
    }

    public int getError() {
        return mError;
    }

    @Override
    public String toString() {
        return Integer.toString(mError) + message;
    }
}
