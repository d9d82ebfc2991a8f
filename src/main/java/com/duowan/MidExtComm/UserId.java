package com.duowan.MidExtComm;

/**
 * Who makes a request: the struct of {@link com.dallevex.mtp.hyns.api.UserId}, under the name
 * MidExtComm.UserId.
 */
public class UserId extends com.dallevex.mtp.hyns.api.UserId {

    @Override
    public String className() {
        return "MidExtComm.UserId";
    }

    @Override
    public String fullClassName() {
        return "com.duowan.MidExtComm.UserId";
    }
}
