package com.sydarel.inter;

/**
 * Result of one account-service call. The class given here is the bean that the service's answer is
 * read into.
 */
public abstract class HuyaAuthCallBack<T> {

    private final Class<T> mResClass;

    public HuyaAuthCallBack(Class<T> resClass) {
        mResClass = resClass;
    }

    public Class<T> getResClass() {
        return mResClass;
    }

    public abstract void hyCallBack(T res);
}
