package org.egret.runtime.launcherInterface;

/**
 * Stand-in for the Egret runtime's player interface (the real runtime is not served by any
 * registry): only the message callback that the game shell registers.
 */
public interface INativePlayer {

    interface INativeInterface {
        void callback(String data);
    }
}
