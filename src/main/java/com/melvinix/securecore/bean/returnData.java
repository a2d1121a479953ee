/*
 * Wraps one reply as a ReturnHeader plus a ReturnContent. Both are created at construction, so a
 * fresh instance returns non-null parts from its getters.
 */
package com.melvinix.securecore.bean;

public class returnData {
    ReturnHeader message_header=new ReturnHeader();
    ReturnContent message_content=new ReturnContent();

    public ReturnHeader getMessage_header() {
        return message_header;
    }

    public void setMessage_header(ReturnHeader message_header) {
        this.message_header = message_header;
    }

    public ReturnContent getMessage_content() {
        return message_content;
    }

    public void setMessage_content(ReturnContent message_content) {
        this.message_content = message_content;
    }

    @Override
    public String toString() {
        // Calls toString() on both parts directly, so passing null to either setter makes this
        // throw NullPointerException. The two parts are joined with no separator between them.
        return "message_header:" + message_header.toString() +
                "message_content:" + message_content.toString();
    }
}
