package com.caltetro.sdk.login;

import com.caltetro.sdk.LoginInfo;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the channel's sign-in service (a sign-in server, not rebuilt here): it signs any
 * account in for a game, with a player id that is the same for the same account and game, the
 * time of sign-in, a sign computed from them, and an adult age.
 */
public class SignInService {

    public static LoginInfo signIn(String account, int gameId) {
        LoginInfo info = new LoginInfo();
        info.setPlayerId(digest(gameId + ":" + account));
        info.setTimestamp(System.currentTimeMillis() / 1000);
        info.setSign(digest(info.getPlayerId() + ":" + info.getTimestamp() + ":" + gameId));
        info.setAge(18);
        return info;
    }

    private static String digest(String text) {
        return UUID.nameUUIDFromBytes(text.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
