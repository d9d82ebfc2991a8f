package com.duowan.ark.http;

/**
 * HTTP request settings shared by the functions.
 */
public final class Request {

    private Request() {
    }

    /** How soon a request should run, lowest first. */
    public enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }
}
