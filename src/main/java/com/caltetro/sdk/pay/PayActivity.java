/*
 * Payment screen: shows the product name and price from the static order set by HtsdOpenSDK.pay,
 * and calls BillingService.pay on tap. It reports the result through the static callback, logs
 * successful purchases to analytics and closes.
 */
package com.caltetro.sdk.pay;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltetro.sdk.HtsdPayParams;
import com.caltetro.sdk.IPayCallback;
import com.caltetro.sdk.analytics.DorratiaAnalyticsSDK;
import com.caltetro.sdk.analytics.EventPurchaseOrder;

import java.util.Locale;

/**
 * 说明：sdk充值页面，金额单位为分
 */
public class PayActivity extends Activity {
    /** 充值信息，由 HtsdOpenSDK.pay 设置 */
    public static HtsdPayParams payOrderParams;

    public static IPayCallback payCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView productView = new TextView(this);
        // Amount is in fen, so dividing by 100.0 gives yuan with two decimals: 1999 shows as
        // ¥19.99. Locale.US keeps the dot as decimal separator.
        productView.setText(payOrderParams.getProductName() + "  ¥" + String.format(Locale.US, "%.2f", payOrderParams.getAmount() / 100.0));
        layout.addView(productView);
        Button payButton = new Button(this);
        payButton.setText("支付");
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay();
            }
        });
        layout.addView(payButton);
        setContentView(layout);
    }

    private void pay() {
        String orderId = BillingService.pay(payOrderParams);
        // A null order id means nothing was paid and is reported as a failure; no analytics event
        // is sent in that case.
        if (orderId == null) {
            payCallback.onFail("未支付");
        } else {
            // Analytics receives only the product id, name and amount from the order.
            EventPurchaseOrder order = new EventPurchaseOrder();
            order.setProductId(payOrderParams.getProductId());
            order.setProductName(payOrderParams.getProductName());
            order.setAmount(payOrderParams.getAmount());
            DorratiaAnalyticsSDK.getInstance().onPurchase(order);
            payCallback.onSuccess(orderId);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // A back press reports a cancel, which is distinct from onFail.
        payCallback.onPayCancel("取消支付");
        finish();
    }
}
