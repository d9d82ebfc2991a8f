package com.sydarel.bean;

import java.util.List;

/** An answer that logs a user in, or names the further checks (strategies) the server asks for. */
public class ResLoginBase extends ResBase {
    private LoginData loginData;
    private List<StrategyDetail> loginStrategy;

    public LoginData getLoginData() {
        return loginData;
    }

    public List<StrategyDetail> getLoginStrategy() {
        return loginStrategy;
    }
}
