/*
 * Base holder of one result value, set once at construction.
 */
package com.dallevex.mtp.data.transporter.param;

/**
 * @param <Rsp> 结果
 */
public abstract class ResultParam<Rsp> {
    public final Rsp value;

    public ResultParam(Rsp value) {
        this.value = value;
    }
}
