/*
 * Plain record of one saved account. Several setters write the same field under different names,
 * so callers using any of those names fill the same value. getAccount derives the name to show
 * from the alias and the user name.
 */
package com.dalterio.module.login.model;

/**
 * One saved account of this device: names, password, login count and time, guest flags.
 */
public class AccountInfo {
    /**
     * String fields start as "", so their getters return null only if a setter was passed null.
     */
    private String uid = "";
    private String uName = "";
    private String vName = "";
    private String pwd = "";
    private boolean guest;
    private boolean visitor;
    private boolean autoLogin;
    private int loginCount;
    private long loginTime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUName() {
        return uName;
    }

    public void setUName(String uName) {
        this.uName = uName;
    }

    /**
     * setUname and setUsername write the same field as setUName.
     */
    public void setUname(String uname) {
        this.uName = uname;
    }

    public void setUsername(String username) {
        this.uName = username;
    }

    public String getVName() {
        return vName;
    }

    public void setVName(String vName) {
        this.vName = vName;
    }

    public void setVname(String vname) {
        this.vName = vname;
    }

    /**
     * The name the player types: the alias, or the user name when there is none.
     */
    public String getAccount() {
        // An empty or null alias falls back to the user name: vName "" with uName "abc" gives
        // "abc", while vName "Neo" gives "Neo".
        return vName == null || vName.isEmpty() ? uName : vName;
    }

    /**
     * Writes the alias, so getAccount returns this value unless it is empty, in which case it
     * returns the user name.
     */
    public void setAccount(String account) {
        this.vName = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * Same field as setPwd.
     */
    public void setPassword(String password) {
        this.pwd = password;
    }

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public int getLoginCount() {
        return loginCount;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }
}
