/*
 * Adapts the toolkit's HTTP transport to Ark's DataTransRequest. transport hands the work to
 * HttpClient's four-thread pool and runs the request there, mapping the listener's callbacks:
 * success becomes an HttpResult around a NetworkResponse copied field by field, an error goes to
 * request.onError, and a cancel marks the request cancelled so any later outcome is dropped.
 */
package com.duowan.ark.data.transporter.d;

import com.duowan.ark.data.transporter.DataTransRequest;
import com.duowan.ark.data.transporter.param.HttpResult;
import com.duowan.ark.http.HttpClient;
import com.duowan.ark.http.NetworkResponse;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.transporter.TransportRequestListener;
import com.dallevex.mtp.data.transporter.Transporter;
import com.dallevex.mtp.data.transporter.param.HttpBodyParam;
import com.dallevex.mtp.data.transporter.param.HttpParams;
import com.dallevex.mtp.http.HttpResponse;
import com.dallevex.mtp.hyns.MtpMarsTransporter;

/**
 * The default HTTP transporter: runs the request on HttpClient's threads through the toolkit's
 * HTTP transport and hands back the status, headers and bytes (a failure as DataException).
 */
public class DefaultHttpTransporter extends HttpTransporter {

    /**
     * Static, so every instance and every pool thread shares this one transport.
     */
    private static final MtpMarsTransporter http = new MtpMarsTransporter(null);

    @Override
    public void transport(final DataTransRequest<HttpParams, HttpResult> request) {
        // The caller returns at once; the request starts on a pool thread, not the caller's.
        HttpClient.executor().execute(new Runnable() {
            @Override
            public void run() {
                http.transport(request.getParams(), new TransportRequestListener<HttpBodyParam>() {
                    @Override
                    public void onSuccess(HttpBodyParam param, Transporter<?, ?> transporter) {
                        HttpResponse r = param.value;
                        request.onSuccess(new HttpResult(new NetworkResponse(r.statusCode, r.data, r.headers,
                                r.notModified, r.networkTimeMs)));
                    }

                    @Override
                    public void onError(DataException e, Transporter<?, ?> transporter) {
                        request.onError(e);
                    }

                    @Override
                    public void onCancelled() {
                        // Marking the request cancelled makes DataTransRequest drop any later
                        // onSuccess or onError.
                        request.cancel();
                    }

                    // Producer events carry no outcome here and are ignored.
                    @Override
                    public void onProducerEvent(int event) {
                    }
                });
            }
        });
    }
}
