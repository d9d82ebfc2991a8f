/*
 * Holds one saved account's nick, avatar, uid, huyaId and login time behind getters and setters,
 * and orders accounts by loginTime so that sorting a list of them puts the latest login at the
 * front.
 */
package com.dallevex.berry.login.account;

public class HyBerryAccount implements Comparable<HyBerryAccount>{

    private String nick;
    private String avatar;
    private long uid;
    private String huyaId;
    private long loginTime;

    public String getAvatar() {
        return avatar;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getNick() {
        return nick;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "HyBerryAccount{" +
                "nick='" + nick + '\'' +
                ", avatar='" + avatar + '\'' +
                ", uid=" + uid +
                ", huyaId='" + huyaId + '\'' +
                ", loginTime=" + loginTime +
                '}';
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setHuyaId(String huyaId) {
        this.huyaId = huyaId;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getHuyaId() {
        return huyaId;
    }

    // most recent login sorts first
    @Override
    public int compareTo(HyBerryAccount o) {
        // Arguments are swapped: with this.loginTime 100 and o.loginTime 200, Long.compare(200,
        // 100) returns 1, so this account sorts after the later one; a never-set loginTime stays 0
        // and sorts after any positive time, and equal times compare as 0, which a TreeSet would
        // treat as the same element.
        return Long.compare(o.loginTime, loginTime);
    }
}
