/*
 * Adapts NS service calls made through KiwiServant into UniPacket requests sent over HTTP.
 * createInvocation wraps each call in a WupInvocation, which builds its NSRequest lazily from the
 * WupFunction passed as the first argument. createCall wraps the HTTP call so that body length,
 * producer events and the parsed response are passed back to that same WupFunction. On the
 * response path, handleResponse decodes the packet, checks the result code and notifies the
 * OnRspListener. parseResponse then runs WupFunction.onReadResponse with an intercept that returns
 * the data already decoded, so the body is not decoded a second time.
 */
package com.duowan.ark.http.v2.wup;

import android.util.Log;

import com.duowan.ark.data.transporter.param.HttpResult;
import com.duowan.ark.http.NetworkResponse;
import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.data.DataListener;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.transporter.param.HttpParam;
import com.dallevex.mtp.http.HttpResponse;
import com.dallevex.mtp.hyns.CallHeader;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSHttpCall;
import com.dallevex.mtp.hyns.NSHttpProtocol;
import com.dallevex.mtp.hyns.NSInvocation;
import com.dallevex.mtp.hyns.NSRequest;
import com.dallevex.mtp.hyns.RawResponse;
import com.dallevex.mtp.hyns.Response2;
import com.dallevex.mtp.hyns.wup.WupError;
import com.dallevex.mtp.hyns.wup.WupFuncApi;
import com.dallevex.mtp.hyns.wup.WupUtils;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

import lombok.SneakyThrows;

public class KiwiWupProtocol extends NSHttpProtocol {
    /**
     * All invocations share this holder, but each WupInvocation copies the listener when it is
     * constructed. A listener set later only reaches invocations created after that point.
     */
    private ListenerHolder holder = new ListenerHolder();

    /**
     * Static, so ids keep rising across every protocol instance. incrementAndGet makes the first
     * id 1.
     */
    private static AtomicInteger requestIdSeq = new AtomicInteger(0);

    public void setOnRspListener(OnRspListener listener) {
        holder.listener = listener;
    }

    @Override
    public <T> NSInvocation createInvocation(
            Class<T> type, Object obj, Method method, Object[] args) {
        return new WupInvocation(holder, type, obj, method, args);
    }

    @Override
    public <T> NSHttpCall<T> createCall(NSInvocation invocation, CallHeader header) {
        // KiwiServant.requestCall takes exactly one parameter, so index 0 holds its argument. If
        // that argument is not a WupFunction, every hook below skips the function-specific step.
        Object arg0 = invocation.getArgs()[0];
        final WupFunction wupFunction = arg0 instanceof WupFunction ? (WupFunction) arg0 : null;
        return new NSHttpCall<T>(invocation, header) {
            @Override
            protected byte[] getBody() {
                // super.getBody() runs first so that the body exists before getBodyLength() is
                // read and reported to the function.
                final byte[] body = super.getBody();
                if (wupFunction != null) {
                    wupFunction.setBodyLength(getBodyLength());
                }
                return body;
            }

            @Override
            public void onProducerEvent(int event) {
                final WupFunction function = wupFunction;
                if (function != null) {
                    // The function receives each producer event before the base call handles it.
                    function.onProducerEvent(event);
                }
                super.onProducerEvent(event);
            }

            @Override
            protected Response2<T> parseResponse(HttpParam param) {
                final Response2<T> rsp = super.parseResponse(param);
                if (wupFunction != null) {
                    // A null HTTP response or a null parsed result skips the callback, and rsp is
                    // returned as it is.
                    if (param.response != null && rsp != null) {
                        // While this intercept is set, WupFunction.onReadResponse returns the data
                        // deliverResponse already decoded instead of decoding the bytes again. It
                        // is cleared right after the call so that later reads decode normally. The
                        // value onReadResponse returns is discarded here.
                        wupFunction.setmOnMethodIntercept(new WupFunction.OnMethodIntercept<T>() {
                            @Override
                            public T intercept() {
                                return rsp.getData();
                            }
                        });
                        wupFunction.onReadResponse(new HttpResult(new NetworkResponse(
                                param.response.statusCode,
                                param.response.data,
                                param.response.headers,
                                param.response.notModified,
                                param.response.networkTimeMs)));
                        wupFunction.setmOnMethodIntercept(null);
                    }
                }
                return rsp;
            }
        };
    }

    @Override
    public boolean supportsType(Class<?> type) {
        // Any service type is accepted.
        return true;
    }

    /**
     * Wraps a single call. It keeps the WupFunction it was given, lazily builds the NSRequest and
     * the UniPacket it encodes, and decodes the reply into a Response2 or a WupError.
     */
    public static class WupInvocation extends NSInvocation implements WupFuncApi {

        /**
         * These stay empty when the first argument is not a WupFunction.
         */
        private String servantName = "";
        private String funcName = "";

        private UniPacket packet;

        private NSRequest request;
        private WupFunction function;
        private OnRspListener listener;

        /**
         * Requires function to be non-null, since the servant name, function name, keys and
         * request all come from it.
         */
        private void buildRequest() {
            final UniPacket uniPacket = WupUtils.createPacket(getServantName(),
                    getFuncName(), function.getRequestKey(), (JceStruct) function.getRequest(),
                    function.getOtherParams());

            // Each build takes a new id from the static counter shared by the protocol.
            uniPacket.setRequestId(requestIdSeq.incrementAndGet());

            if (isLogEnabled()) {
                MTPApi.LOGGER.info("NetService-KiwiWupProtocol",
                        "WupReq - 【functionName:%s】, key:%s, req:%s",
                        funcName, function.getRequestKey(), function.getRequest());
            }

            // The encode callback below reads this field when the body is encoded, and
            // getIdentifier reads it too. Both depend on buildRequest having run first.
            packet = uniPacket;
            String url = function.getUrl();

            request = NSRequest.newBuilder()
                    .url(url)
                    .headers(function.getHeaders())
                    .paramEncode(new NSRequest.OnParamEncode() {
                        @Override
                        public byte[] encode() {
                            return packet.encode();
                        }
                    })
                    .path("/" + uniPacket.getServantName() + "/" + uniPacket.getFuncName())
                    .contentType("application/multipart-formdata; charset=UTF-8")
                    .method(1)
                    .build();
        }

        @Override
        public String getServantName() {
            return function.getServantName();
        }

        @Override
        public String getFuncName() {
            return function.getFuncName();
        }

        @Override
        public Object getIdentifier() {
            // For servant "s" and function "f", this gives "s#f", the same format
            // WupFunction.getCacheKey uses.
            return String.format("%s#%s", packet.getServantName(), packet.getFuncName());
        }

        @Override
        public NSRequest getRequest() {
            // The request is built once and then reused, so repeated calls keep the same packet
            // and request id.
            if (null == request) {
                buildRequest();
            }

            return request;
        }

        protected boolean isLogEnabled() {
            return MTPApi.LOGGER.isLogLevelEnabled(Log.DEBUG);
        }

        /**
         * Only the listener current at this moment is kept. Changes to the holder afterwards do
         * not reach this invocation.
         */
        private WupInvocation(ListenerHolder holder,
                              Class<?> type,
                              Object obj,
                              Method method,
                              Object[] args) {
            super(type, obj, method, args);
            Object arg0 = args[0];
            if (arg0 instanceof WupFunction) {
                function = (WupFunction) arg0;
                servantName = function.getServantName();
                funcName = function.getFuncName();
            }
            listener = holder.listener;
        }


        @Override
        @SneakyThrows
        public Response2<?> handleResponse(RawResponse rsp, DataListener listener) {
            try {
                return deliverResponse(rsp.response, listener);
            } catch (DataException e) {
                Throwable cause = e;
                while (null != cause) {
                    MTPApi.LOGGER.error("NetService-KiwiWupProtocol", cause);
                    cause = cause.getCause();
                }
                throw new NSException("read response failed", e);
            }
        }

        @SneakyThrows
        private Response2<?> deliverResponse(HttpResponse rsp, DataListener listener) throws DataException {
            // 106: decoding starts
            if (listener != null) {
                listener.onProducerEvent(106);
            }

            // The raw response body is decoded into a fresh UniPacket between events 106 and 107.
            UniPacket uniPacket = decodePacket(rsp);

            // 107: decoding finished
            if (listener != null) {
                listener.onProducerEvent(107);
            }

            // Both the result code and the payload are read before the code is checked, so a
            // failing reply can still carry decoded data.
            int code = WupUtils.getResultCode(uniPacket, function.getCodeKey());
            Object data = WupUtils.decodeResponse(uniPacket, function.getResponseKey(), function.getRspProxy());

            if (isLogEnabled()) {
                MTPApi.LOGGER.info("NetService-KiwiWupProtocol",
                        "WupRsp - deliverResponse【cgi:%s】, code:%d, class:%s, result:%s",
                        servantName + "/" + funcName,
                        code,
                        function.getRspProxy() != null ? function.getRspProxy().getClass() : "null",
                        data);
            }

            // For a non-zero code such as 5, the listener gets onResponseCode and a WupError is
            // thrown. The error carries the decoded data only when that data is a JceStruct. Event
            // 108 and onResponse are not reached.
            if (0 != code) {
                String msg = "server return code:" + code
                        + " when executing function:" + uniPacket.getFuncName();
                JceStruct jce = data instanceof JceStruct ? (JceStruct) data : null;
                // this.listener is the OnRspListener taken from the holder. The method parameter
                // of the same name is the per-call DataListener.
                if (this.listener != null) {
                    this.listener.onResponseCode(servantName, funcName, code);
                }
                throw new WupError(msg, null, code, uniPacket.getFuncName(),
                        jce, false);
            }

            // 108: result is about to be delivered
            if (listener != null) {
                listener.onProducerEvent(108);
            }

            if (this.listener != null) {
                this.listener.onResponse(servantName, funcName, data);
            }
            // The result code fills both code arguments of Response2.
            return new Response2<>(data, rsp, code, code);
        }

        private UniPacket decodePacket(HttpResponse rsp) {
            UniPacket uniPacket = new UniPacket();
            uniPacket.decode(rsp.data);
            return uniPacket;
        }
    }

    /**
     * Mutable box that lets the protocol's listener be set after the protocol is created.
     * Invocations read it through the private field.
     */
    public static class ListenerHolder {
        private OnRspListener listener;
    }

    public interface OnRspListener {
        /**
         * The CGI argument receives the function name.
         */
        void onResponseCode(String servantName, String CGI, int code);

        void onResponse(String servantName, String CGI, Object obj);
    }
}
