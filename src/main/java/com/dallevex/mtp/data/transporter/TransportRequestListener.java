package com.dallevex.mtp.data.transporter;

import com.dallevex.mtp.data.exception.DataException;

/**
 * @param <Rsp> 响应体对象
 */
public interface TransportRequestListener<Rsp> {
    /**
     * 成功回调
     *
     * @param response    响应体
     * @param transporter 处理器
     */
    void onSuccess(Rsp response, Transporter<?, ?> transporter);

    /**
     * 错误回调
     *
     * @param e           异常
     * @param transporter 处理器
     */
    void onError(DataException e, Transporter<?, ?> transporter);

    /**
     * 请求被取消回调
     */
    void onCancelled();

    /**
     * Producer事件回调
     *
     * @param event 事件枚举
     */
    void onProducerEvent(int event);
}
