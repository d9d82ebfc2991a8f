package com.dallevex.mtp.hyns.wup;

/**
 * A WUP function: the servant that serves it and its name.
 */
public interface WupFuncApi {
    String getServantName();

    String getFuncName();
}
