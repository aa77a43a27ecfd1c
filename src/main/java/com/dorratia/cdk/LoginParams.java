/*
 * Login result handed to onLoginResult and onSwitchAccount, as plain fields with getters and
 * setters. In the app tests openId and sign arrive as 32-character strings, snOpenId equals
 * openId, and snUserInfoJson is a JSON string whose playerId equals openId.
 */
package com.dorratia.cdk;

/**
 * 说明：登录结果
 */
public class LoginParams {
    private String openId;
    private String snOpenId;
    private long timestamp;
    private String sign;
    private String snUserInfoJson;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getSnOpenId() {
        return snOpenId;
    }

    public void setSnOpenId(String snOpenId) {
        this.snOpenId = snOpenId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSnUserInfoJson() {
        return snUserInfoJson;
    }

    public void setSnUserInfoJson(String snUserInfoJson) {
        this.snUserInfoJson = snUserInfoJson;
    }
}
