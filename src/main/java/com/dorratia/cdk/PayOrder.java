/*
 * Payment order the game fills and passes to DorratiaOpenSDK.pay, which copies the fields that
 * have getters into JSON for the channel.
 */
package com.dorratia.cdk;

/**
 * 说明：游戏充值订单
 */
public class PayOrder {
    /**
     * areaId, areaName, vipGrade and productDescribe have setters only; they reach the channel
     * solely through the PayOrder object itself.
     */
    private String areaId;
    private String areaName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private int vipGrade;
    private String productId;
    private String productName;
    private String productDescribe;
    private String gameOrderNo;
    /**
     * An int, copied unchanged to the pay JSON key amount; the app tests' order sends 1999.
     */
    private int amount;
    /**
     * Copied to the pay JSON under the key ext, not extension.
     */
    private String extension;
    /**
     * Kept as an int, unlike the long timestamp in LoginParams, and sent under the key time.
     */
    private int timestamp;
    /**
     * Passed through as given; nothing here computes or checks it.
     */
    private String sign;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVipGrade(int vipGrade) {
        this.vipGrade = vipGrade;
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

    public void setProductDescribe(String productDescribe) {
        this.productDescribe = productDescribe;
    }

    public String getGameOrderNo() {
        return gameOrderNo;
    }

    public void setGameOrderNo(String gameOrderNo) {
        this.gameOrderNo = gameOrderNo;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
