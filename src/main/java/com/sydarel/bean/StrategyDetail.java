package com.sydarel.bean;

/** A further check the server asks for: 4 picture code, 8 SMS to the bound phone, 16 mobile code, 64 web check. */
public class StrategyDetail {
    private long strategy;
    private long uid;
    private String data;
    private String promptContent;

    public long getStrategy() {
        return strategy;
    }

    public long getUid() {
        return uid;
    }

    public String getData() {
        return data;
    }

    public String getPromptContent() {
        return promptContent;
    }

    @Override
    public String toString() {
        return "StrategyDetail{strategy=" + strategy + ", uid=" + uid + ", promptContent=" + promptContent + "}";
    }
}
