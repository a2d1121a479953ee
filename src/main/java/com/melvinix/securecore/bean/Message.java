/*
 * Pairs one request header with one content object. Both are created along with the Message, so
 * the getters are non-null until a setter replaces one with null.
 */
package com.melvinix.securecore.bean;

public class Message {
    public Message_Header getHeader() {
        return message_header;
    }

    public void setHeader(Message_Header header) {
        this.message_header = header;
    }

    public Message_Content getContent() {
        return message_content;
    }

    public void setContent(Message_Content content) {
        this.message_content = content;
    }

    Message_Header message_header =new Message_Header();
    Message_Content message_content=new Message_Content();
}
