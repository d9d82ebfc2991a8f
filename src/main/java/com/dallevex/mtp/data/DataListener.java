/*
 * Callback for the outcome of a data request: a parsed response together with the transporter that
 * produced it, an error, a producer event code, or cancellation.
 */
package com.dallevex.mtp.data;

import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.transporter.Transporter;

abstract public interface DataListener<Rsp> {

    /**
     * @param responseData 返回结果
     * @param transporter  实际的{@link Transporter}
     */
    void onSuccess(Rsp responseData, Transporter<?, ?> transporter);

    void onError(DataException error, Transporter<?, ?> transporter);

    void onProducerEvent(int event);


    /**
     * 请求已被取消
     */
    void onRequestCancelled();
}
