/*
 * Result holder passed through CustomUICallback, carrying login status, a state string and an age;
 * toString renders all three fields.
 */
package com.dallevex.berry.client;

import com.dallevex.berry.login.common.framework.BaseCallback;

public class CertificationInfoCallback extends BaseCallback {
    public boolean isLogin;
    public String  state;
    public int     age;

    @Override
    public String toString() {
        return "CertificationInfoCallback{" +
                "isLogin=" + isLogin +
                ", state='" + state + '\'' +
                ", age=" + age +
                '}';
    }
}
