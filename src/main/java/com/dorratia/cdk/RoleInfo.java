/*
 * Role data the game reports; DorratiaOpenSDK.report hands it, with a type code, to the channel.
 */
package com.dorratia.cdk;

/**
 * 说明：角色信息
 */
public class RoleInfo {
    /**
     * Only roleId and roleLevel have getters; the other fields are set here and read only by code
     * that receives the object. In the app tests, type 2 with roleId r7 produces a register report
     * carrying roleId=r7.
     */
    private String areaId;
    private String areaName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private int vipGrade;
    private int moneyNum;
    private int rolePower;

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

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRolePower(int rolePower) {
        this.rolePower = rolePower;
    }
}
