package com.dorratia.cdk;

/**
 * Stand-in for the platform's charge switch (a setting on the game's platform server, which is
 * not rebuilt here): the switch is open; only a test's own call closes it.
 */
public class ChargeSwitch {
    private static boolean open = true;

    public static boolean isOpen() {
        return open;
    }

    public static void setOpen(boolean isOpen) {
        open = isOpen;
    }
}
