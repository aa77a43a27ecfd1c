package com.bytedance.hume.readapk;

import android.content.Context;

/**
 * Stand-in for ByteDance's channel reader (not served by any registry): this package has no
 * channel written into it, so the channel is empty.
 */
public class HumeSDK {

    public static String getChannel(Context context) {
        return "";
    }
}
