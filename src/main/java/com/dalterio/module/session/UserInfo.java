/*
 * Plain holder of a user's id, token and nickname with getters and setters. Nothing is validated,
 * and unset fields read as null.
 */
package com.dalterio.module.session;

public class UserInfo {
    private String userId;
    private String token;
    private String nickname;

    public String getToken() {
        return token;
    }

    public String getUserId(){
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId){
        this.userId = userId;
    }

    public void setNickname(String nickname){
        this.nickname = nickname;
    }
}
