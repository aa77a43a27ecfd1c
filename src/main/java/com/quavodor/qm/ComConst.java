/*
 * Fixed keys and the cache path shared across the app, plus a helper that strips the CDN prefix
 * from resource URLs.
 */
package com.quavodor.qm;

/**
 * 游戏常量
 */
class ComConst {
    /** 游戏id，必须是整数 */
    public static String gameId = "42";
    public static String zoneKey = "qm_zone_key";
    public static String snKey = "qm_sn_key";
    public static String tsKey = "qm_ts_key";
    /** 预加载路径，即本地缓存目录 */
    public static String preloadUrl = "";

    private static String CDN_URL = "https://cdn.game.example/";

    /**
     * 去掉CDN地址，得到相对路径
     */
    public static String getRelativURL(String url) {
        // Only an exact prefix is removed: a CDN URL whose rest is res/a.json becomes res/a.json,
        // and an already relative res/b.json comes back unchanged.
        if ( url.startsWith(CDN_URL) ) {
            return url.substring(CDN_URL.length());
        }
        return url;
    }
}
