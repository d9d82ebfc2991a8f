/*
 * A DataRequest that is also its own DataListener and UpdateListener. dispatch therefore hands the
 * same object to the producer as both the request and the receiver of its results.
 */
package com.dallevex.mtp.data;

import com.dallevex.mtp.data.producer.RequestProducer;
import com.dallevex.mtp.data.transporter.UpdateListener;
import com.dallevex.mtp.data.transporter.param.Params;
import com.dallevex.mtp.data.transporter.param.ResultParam;

public abstract class ObservableDataRequest<P extends Params, R extends ResultParam<?>,  Rsp>
        extends DataRequest<P, R, Rsp>
        implements DataListener<Rsp>, UpdateListener {

    public ObservableDataRequest() {

    }


    public void dispatch(RequestProducer<P, R, Rsp> requestProducer) {
        // A null producer makes dispatch do nothing, and no callback follows.
        if (requestProducer == null) {
            return;
        }
        requestProducer.produce(this, this);
    }

}
