/*
 * Reports one download's outcome: the URL and whether it succeeded.
 */
package com.quavodor.qm;

/**
 * 资源下载结果回调
 */
interface ResCallback {
    void callback(String url, Boolean isOk);
}
