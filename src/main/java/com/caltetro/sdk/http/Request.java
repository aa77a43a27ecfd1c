/*
 * Immutable holder of the requested URL, passed to Callback.onFailure.
 */
package com.caltetro.sdk.http;

public class Request {
    private final String url;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
