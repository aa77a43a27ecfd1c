/*
 * Purchase event that PayActivity fills from HtsdPayParams and passes to the analytics SDK's
 * onPurchase. Only productId, productName and amount are assigned there; productType and
 * payChannel have no setter in this class, so they read as null.
 */
package com.caltetro.sdk.analytics;

/**
 * 说明：充值统计事件，金额单位为分
 */
public class EventPurchaseOrder {
    private String productType;
    private String productName;
    private String productId;
    private String payChannel;
    /**
     * Boxed Integer; PayActivity's int amount is autoboxed into it.
     */
    private Integer amount;

    public String getProductType() {
        return productType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }
}
