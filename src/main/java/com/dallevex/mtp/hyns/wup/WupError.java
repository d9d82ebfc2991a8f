package com.dallevex.mtp.hyns.wup;

import com.dallevex.mtp.data.exception.DataException;
import com.duowan.taf.jce.JceStruct;

/**
 * A WUP call that the server answered with a non-zero code (or with nothing); it keeps the code,
 * the function and whatever body came back.
 */
public class WupError extends DataException {

    public final int mCode;
    public final String mFuncName;
    public final JceStruct mResponse;

    public WupError(String message) {
        this(message, null, -1, null, null, false);
    }

    public WupError(String message, Throwable cause, int code, String funcName, JceStruct response,
                    boolean printEntity) {
        super(printEntity && response != null ? message + "\n" + response : message, cause);
        mCode = code;
        mFuncName = funcName;
        mResponse = response;
    }

    public int getCode() {
        return mCode;
    }

    public JceStruct getResponse() {
        return mResponse;
    }
}
