package com.sydarel.inter;

/**
 * Result of one login-proxy call. The class given here is the message that the answer is read into.
 */
public abstract class IResponseCallBack<T> {

    private final Class<T> mResClass;

    public IResponseCallBack(Class<T> resClass) {
        mResClass = resClass;
    }

    public Class<T> getResClass() {
        return mResClass;
    }

    public abstract void onResponse(T retData);
}
