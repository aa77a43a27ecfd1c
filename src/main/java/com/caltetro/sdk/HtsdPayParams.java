/*
 * Holds one recharge order that the game fills through setters and passes to HtsdOpenSDK.pay,
 * which hands it to PayActivity through a static field. PayActivity reads productName and amount
 * to show the price, and productId, productName and amount to build the analytics purchase event;
 * the remaining fields have setters only and travel with the object into BillingService.pay.
 */
package com.caltetro.sdk;

/**
 * 说明：充值信息实体，金额单位为分
 */
public class HtsdPayParams {
    private String playerId;
    private int gameId;
    private int roleLevel;
    private String roleName;
    private String roleId;
    private String productId;
    private String productName;
    /**
     * Amount is in fen: 600 is shown by PayActivity as ¥6.00.
     */
    private int amount;
    private String ext;
    private int time;
    private String gameOrderNo;
    private String sign;

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setGameOrderNo(String gameOrderNo) {
        this.gameOrderNo = gameOrderNo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
