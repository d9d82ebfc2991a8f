/*
 * Holds the string details of one payment order: the amount, the order, and the role and server it
 * is for. It is a mutable bean that is read and written only through its getters and setters. The
 * static copy method moves every field from one instance onto another, and toString prints them
 * all under snake_case labels.
 */
package com.dalterio.sdk.payinfo;

public class PayInfoBean {
    /**
     * The amount is kept as text and is never parsed or checked here, so its format is whatever
     * the caller sets.
     */
    private String money;
    private String orderNo;
    private String orderName;   // 订单名称
    private String orderExt;    // 拓展信息
    private String roleId;  // 角色id
    private String roleName; // 角色名
    private String roleLevel;   // 角色等级
    private String serverId;    // 服务器id
    private String serverName;  // 服务器名
    private String prepareId;

    /**
     * Overwrites all ten fields of dstPayInfo with srcPayInfo's values, nulls included, so nothing
     * of dst's old state survives. Both arguments must be non-null, or the first call throws
     * NullPointerException. Each setter touches a single field, so their order does not matter. A
     * new field must be added here too, or copies will silently drop it.
     */
    public static void copy(PayInfoBean dstPayInfo, PayInfoBean srcPayInfo) {
        dstPayInfo.setMoney(srcPayInfo.getMoney());
        dstPayInfo.setOrderNo(srcPayInfo.getOrderNo());

        dstPayInfo.setOrderName(srcPayInfo.getOrderName());
        dstPayInfo.setOrderExt(srcPayInfo.getOrderExt());

        dstPayInfo.setRoleId(srcPayInfo.getRoleId());
        dstPayInfo.setRoleLevel(srcPayInfo.getRoleLevel());
        dstPayInfo.setRoleName(srcPayInfo.getRoleName());

        dstPayInfo.setServerId(srcPayInfo.getServerId());
        dstPayInfo.setServerName(srcPayInfo.getServerName());

        dstPayInfo.setPrepareId(srcPayInfo.getPrepareId());
    }

    public String getOrderNo() {
        return orderNo;
    }


    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getOrderExt() {
        return orderExt;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getPrepareId() {
        return prepareId;
    }


    @Override
    public String toString() {
        // Labels use snake_case keys rather than field names, and a null field prints as the
        // quoted text, for example money='null'.
        return "PayInfoBean{" +
                "money='" + money + '\'' +
                ", order_no='" + orderNo + '\'' +
                ", order_name='" + orderName + '\'' +
                ", order_ext='" + orderExt + '\'' +
                ", role_id='" + roleId + '\'' +
                ", role_name='" + roleName + '\'' +
                ", role_level='" + roleLevel + '\'' +
                ", server_id='" + serverId + '\'' +
                ", server_name='" + serverName + '\'' +
                ", prepare_id='" + prepareId + '\'' +
                '}';
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }


    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setOrderExt(String orderExt) {
        this.orderExt = orderExt;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setPrepareId(String prepareId) {
        this.prepareId = prepareId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
