/*
 * Login result handed to the game, built by SignInService.signIn in LoginActivity; its playerId is
 * also cached as the open id and set as the analytics user id.
 */
package com.caltetro.sdk;

/**
 * 说明：登录成功的用户信息
 */
public class LoginInfo {
    private String playerId;
    private long timestamp;
    private String sign;
    private int age;

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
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

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
