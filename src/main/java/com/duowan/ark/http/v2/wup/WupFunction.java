/*
 * A typed WUP request whose request and response are JceStructs, executed along one of two paths.
 * When isReplaceNSApi holds, execute sends the call through NS and KiwiServant, so KiwiWupProtocol
 * builds and decodes the packet, and the NSCall kept in mNScall is what cancel stops. Otherwise
 * the inherited HttpFunction path runs and uses parseRequestToUniPacket and
 * readResponseFromUniPacket. The response proxy is fetched once in the constructor and used as the
 * decoding template and as the response type.
 */
package com.duowan.ark.http.v2.wup;

import com.duowan.ark.data.transporter.param.HttpResult;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.Log2;
import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.exception.NullResponseException;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSCall;
import com.dallevex.mtp.hyns.NSCallback;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSSettings;
import com.dallevex.mtp.hyns.Response2;
import com.dallevex.mtp.hyns.utils.Reflect;
import com.dallevex.mtp.hyns.wup.WupError;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import lombok.SneakyThrows;

public abstract class WupFunction<Req extends JceStruct, Rsp extends JceStruct>
        extends UniPacketFunction<Req, Rsp> {

    /**
     * This counter is separate from the one in KiwiWupProtocol. The first id it gives is 1.
     */
    private static AtomicInteger sRequestIdProducer = new AtomicInteger(0);
    private static final String TAG = "WupFunction";
    private Rsp mRspProxy;
    private OnMethodIntercept<Rsp> mOnMethodIntercept;

    public WupFunction(Req req) {
        super(req);
        // getRspProxy is called while the superclass constructor chain is still running, so it
        // must not depend on subclass fields that are not yet set.
        mRspProxy = getRspProxy();
    }

    @Deprecated
    private Rsp decodePacket(UniPacket packet) {
        String rspName = getResponseKey();
        // Without a response key, nothing is read and the result is null.
        if (null == rspName) {
            return null;
        }
        return PacketUtils.decodeResponse(packet, rspName, mRspProxy);
    }

    @Override
    public void cancel() {
        // Cancel follows the same path execute chose. On the NS path, mNScall is null until
        // execute has run.
        if (!isReplaceNSApi()) {
            super.cancel();
        } else {
            if (mNScall != null) {
                mNScall.cancel();
            }
        }
    }

    @Override
    public void execute(CacheType type) {
        if (!isReplaceNSApi()) {
            super.execute(type);
        } else {
            // Passing this as the argument is what lets KiwiWupProtocol find the WupFunction at
            // args[0].
            mNScall = NS.get(KiwiServant.class).requestCall(this);

            mNScall.enqueue(new NSCallback() {
                @Override
                public void onResponse(Response2 response) {
                    WupFunction.this.onResponse((Rsp) response.getData(), getFunctionExecutor());
                }

                @Override
                public void onCancelled() {
                    WupFunction.this.onCancelled();
                }

                @Override
                public void onError(NSException e) {

                    // keep the first DataException of the chain and append later ones as its cause
                    DataException ret = null;
                    // This walks the whole chain and skips NSException wrappers. For NSException,
                    // then D1, then D2, then D3: ret becomes D1, D1's cause is set to D2 and then
                    // to D3, so D1 ends with the last one. If no DataException is found, onError
                    // receives null.
                    Throwable cause = e.getCause();
                    while (cause != null) {
                        if (!(cause instanceof NSException)
                                && cause instanceof DataException) {
                            if (null == ret) {
                                ret = (DataException) cause;
                            } else {
                                try {
                                    Reflect.on(ret)
                                            .set("cause", cause);
                                } catch (Reflect.ReflectException e1) {
                                    Log2.logError("excpetion-netservice", e1);
                                }
                            }
                        }
                        cause = cause.getCause();
                    }

                    WupFunction.this.onError(ret, getFunctionExecutor());
                }
            }, NSSettings.newBuilder()
                    .useCustomCache(shouldUseCustomCache())
                    .cacheType(type.ordinal())
                    .cacheKey(getCacheKey())
                    .cacheDir(getCacheDir())
                    .cacheExpireTimeMillis(getCacheExpireTimeMillis())
                    .cacheRefreshTimeMillis(getCacheRefreshTimeMillis())
                    .priority(getPriority().ordinal())
                    .maxRetryTimes(getMaxRetryTimes())
                    .timeout(getTimeout())
                    .mergeRequest(mergeRequest())
                    .timeoutIncrement(getTimeoutIncrement())
                    .build());
        }
    }

    public abstract String getCodeKey();

    @Override
    public String getCacheKey() {
        // For servant "s" and function "f", this gives "s#f".
        return String.format("%s#%s", getServantName(), getFuncName());
    }

    /**
     * Set only when execute takes the NS path.
     */
    NSCall mNScall;

    @Override
    public abstract String getFuncName();

    public Map<String, Object> getOtherParams() {
        // A null return makes PacketUtils create a new map that holds only the request value.
        return null;
    }

    public abstract String getRequestKey();

    public abstract String getResponseKey();

    @Override
    @Deprecated
    public Class<? extends Rsp> getResponseType() {
        // A null proxy gives a null response type.
        if (null == mRspProxy) {
            return null;
        }
        return (Class<? extends Rsp>) mRspProxy.getClass();
    }

    public abstract Rsp getRspProxy();

    @Override
    public abstract String getServantName();

    public boolean isReplaceNSApi() {
        // Both keys must equal these literals exactly. Any other pair uses the inherited
        // HttpFunction path.
        return "tRsp".equals(getResponseKey())
                && "tReq".equals(getRequestKey());
    }

    @Override
    public void onProducerEvent(int event) {
        super.onProducerEvent(event);
    }

    public void setmOnMethodIntercept(OnMethodIntercept<Rsp> onMethodIntercept) {
        mOnMethodIntercept = onMethodIntercept;
    }

    @Override
    public Rsp onReadResponse(HttpResult result) {
        // KiwiWupProtocol sets the intercept only for the length of its parseResponse callback. At
        // other times the packet is decoded normally.
        if (isReplaceNSApi() && null != mOnMethodIntercept) {
            return mOnMethodIntercept.intercept();
        }

        return super.onReadResponse(result);
    }

    @Deprecated
    @Override
    protected final UniPacket parseRequestToUniPacket(Req req) {
        UniPacket uniPacket = PacketUtils.createPacket(getServantName(), getFuncName(), getRequestKey(),
                req, getOtherParams());
        // Every encode takes a new id, so building the body twice gives two different ids.
        uniPacket.setRequestId(sRequestIdProducer.incrementAndGet());
        return uniPacket;
    }

    @Deprecated
    @Override
    @SneakyThrows
    protected final Rsp readResponseFromUniPacket(UniPacket uPacket) {
        if (null == uPacket) {
            throw new WupError("response is null from server" +
                    " when executing function" + getFuncName());
        }
        // The payload is decoded before the code is checked, so a WupError for a non-zero code
        // carries the decoded response.
        int code = PacketUtils.getResultCode(uPacket, getCodeKey());

        Rsp rsp = decodePacket(uPacket);

        if (0 != code) {
            String msg = "server return code:" + code
                    + " when executing function:" + getFuncName();
            throw new WupError(msg, null, code, getFuncName(),
                    rsp, needPrintEntity());
        }

        return rsp;
    }

    @Deprecated
    @Override
    @SneakyThrows
    public final void validateResponse(JceStruct rsp) {
        // A null response is rejected only when a proxy exists. Functions whose proxy is null
        // accept null.
        if (rsp == null && getRspProxy() != null) {
            throw new NullResponseException();
        }
    }

    public interface OnMethodIntercept<Rsp> {
        /**
         * Returns the response to use in place of decoding the packet.
         */
        Rsp intercept();
    }
}
