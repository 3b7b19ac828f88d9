/*
 * Carries a server error answer, with the caller's message unchanged.
 */
package com.bribetra.sdk.exception.http;

/**
 * A 5xx answer.
 */
public class HttpServerException extends Exception {

    public HttpServerException(String message) {
        super(message);
    }
}
