package com.bribetra.sdk.exception.http;

/**
 * A 4xx answer. The message is the status code.
 */
public class HttpClientException extends Exception {

    /**
     * A 404 answer gives the message "404"; Integer.parseInt reads it back.
     */
    public HttpClientException(int code) {
        super(Integer.toString(code));
    }
}
