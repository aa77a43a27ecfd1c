/*
 * Immutable status code and UTF-8 body of a completed GET, passed to Callback.onResponse.
 */
package com.caltetro.sdk.http;

public class Response {
    private final int code;
    private final String body;

    public Response(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
