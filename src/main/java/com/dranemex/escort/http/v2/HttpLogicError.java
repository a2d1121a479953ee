package com.dranemex.escort.http.v2;

/**
 * A response whose status is not 1: carries the server's code and message to the subscriber.
 */
public class HttpLogicError extends RuntimeException {
    private final int status;
    private final int code;
    private final String msg;

    public HttpLogicError(int code, String msg) {
        // The status defaults to 0 here.
        this(0, code, msg);
    }

    public HttpLogicError(int status, int code, String msg) {
        // The server text is also getMessage(), so generic handlers still show it.
        super(msg);
        this.status = status;
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
