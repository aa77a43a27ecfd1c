package com.caltetro.sdk.pay;

import android.util.Log;

import com.caltetro.sdk.HtsdPayParams;

/**
 * Stand-in for the channel's billing service (a billing server, not rebuilt here): it answers
 * unpaid (null); only a test's own call of setPaid makes it answer paid, with an order id.
 */
public class BillingService {
    private static boolean paid = false;

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static String pay(HtsdPayParams params) {
        Log.d("BillingService", "pay " + params.getProductId() + " amount=" + params.getAmount() + " paid=" + paid);
        return paid ? "HT" + System.currentTimeMillis() : null;
    }
}
