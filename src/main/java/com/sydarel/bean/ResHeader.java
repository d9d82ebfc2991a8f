package com.sydarel.bean;

/** Header of every account-service answer: ret 0 is success, description is the server's message. */
public class ResHeader {
    private int ret;
    private String description;

    public int getRet() {
        return ret;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "ResHeader{ret=" + ret + ", description=" + description + "}";
    }
}
