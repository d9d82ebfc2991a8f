/*
 * Base class for HTTP functions whose body is a UniPacket. Subclasses supply the servant and
 * function names, the conversion of the request object into a packet, and the reading of a reply
 * packet. This class encodes the body, sends gzip headers and a fixed content type, and accepts a
 * reply either as a packet that is already decoded or as raw bytes. Decoding is wrapped in
 * producer events 106 to 108.
 */
package com.duowan.ark.http.v2.wup;

import com.duowan.ark.data.transporter.param.HttpResult;
import com.duowan.ark.data.transporter.param.ServiceParams;
import com.duowan.ark.data.transporter.param.UniPacketResponse;
import com.duowan.ark.http.NetworkResponse;
import com.duowan.ark.http.Request;
import com.duowan.ark.http.v2.HttpFunction;
import com.duowan.jce.wup.UniPacket;

import java.util.HashMap;
import java.util.Map;

public abstract class UniPacketFunction<Req, Rsp> extends HttpFunction<Rsp> implements ServiceParams {
    private static final String PROTOCOL_CONTENT_TYPE = "application/multipart-formdata";
    private Req mReq;

    public UniPacketFunction(Req req) {
        this.mReq = req;
    }

    @Override
    public byte[] encodeBody() {
        // A new packet is built on every call. In WupFunction this also takes a new request id
        // each time.
        return parseRequestToUniPacket(getRequest()).encode();
    }

    @Override
    public String getCacheKey() {
        // Only the function name is used here. WupFunction overrides this and adds the servant
        // name.
        return getFuncName();
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is returned on each call, so callers may change it freely.
        return new HashMap<String, String>() {
            {
                put("Accept-Encoding", "gzip");
                put("Content-Encoding", "gzip");
            }
        };
    }

    @Override
    public final Map<String, String> getParams() {
        return super.getParams();
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.NORMAL;
    }

    public Req getRequest() {
        return mReq;
    }

    public UniPacket getUniPacketBody() {
        return parseRequestToUniPacket(getRequest());
    }

    @Override
    public Rsp onReadResponse(HttpResult result) {
        // 106: decoding starts
        onProducerEvent(106);
        UniPacket data;
        // A UniPacketResponse already holds a decoded packet. Any other response is cast to
        // NetworkResponse, and its bytes are decoded here.
        if (result.response instanceof UniPacketResponse) {
            data = ((UniPacketResponse) result.response).packet;
        } else {
            data = new UniPacket();
            data.decode(((NetworkResponse) result.response).data);
        }
        // 107: decoding finished
        onProducerEvent(107);
        // readResponseFromUniPacket may throw, for example WupError in WupFunction. In that case
        // event 108 is not fired.
        Rsp rsp = readResponseFromUniPacket(data);
        // 108: result is about to be delivered
        onProducerEvent(108);
        return rsp;
    }

    protected String requestToString(Req req) {
        return String.valueOf(req);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("url = ")
                .append(getUrl())
                .append(", servantName = ")
                .append(getServantName())
                .append(", funcName = ")
                .append(getFuncName());

        Req req = getRequest();

        // A null request leaves the request line out.
        if (null != req) {
            sb.append("\nrequest --- ")
                    .append(requestToString(req));
        }

        sb.append("\n[addr:")
                .append(super.toString())
                .append("]");

        return sb.toString();
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    public abstract String getFuncName();

    @Override
    public int getMethod() {
        return 1;
    }

    public abstract String getServantName();

    protected abstract UniPacket parseRequestToUniPacket(Req req);

    protected abstract Rsp readResponseFromUniPacket(UniPacket packet);
}
