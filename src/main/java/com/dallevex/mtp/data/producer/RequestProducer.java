/*
 * Abstract producer that takes a DataRequest and reports its outcome to a DataListener. The
 * request's params may be any subtype of Param.
 */
package com.dallevex.mtp.data.producer;

import com.dallevex.mtp.data.DataListener;
import com.dallevex.mtp.data.DataRequest;
import com.dallevex.mtp.data.transporter.param.Params;
import com.dallevex.mtp.data.transporter.param.ResultParam;

public abstract class RequestProducer<Param extends Params, RESULT extends ResultParam<?>, Rsp> {

    public abstract void produce(DataRequest<? extends Param, RESULT, Rsp> request, DataListener<Rsp> dataListener);

}
