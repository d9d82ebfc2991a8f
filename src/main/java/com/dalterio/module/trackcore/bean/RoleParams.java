/*
 * Carries one game role as plain strings, filled through setters that return this so a report can
 * build it in one chain. Level and VIP are strings too, so nothing here parses or range-checks
 * them, and any field never set stays null.
 */
package com.dalterio.module.trackcore.bean;

/**
 * A game role as the role reports send it.
 */
public class RoleParams {
    private String uid;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String vip;

    public String getUid() {
        return uid;
    }

    /**
     * Each setter keeps the value as given, null or empty included, and returns the same instance
     * so the next setter can be chained on it.
     */
    public RoleParams setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public RoleParams setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public RoleParams setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public RoleParams setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public RoleParams setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public RoleParams setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getVip() {
        return vip;
    }

    public RoleParams setVip(String vip) {
        this.vip = vip;
        return this;
    }
}
