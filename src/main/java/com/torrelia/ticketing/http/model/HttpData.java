package com.torrelia.ticketing.http.model;

/**
 * The server's answer: code 0 is success with the result in data; any other code is a failure
 * whose message the app shows.
 */
public class HttpData<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
