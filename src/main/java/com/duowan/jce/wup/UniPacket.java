package com.duowan.jce.wup;

import com.duowan.taf.jce.JceDecodeException;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * A WUP packet: a request envelope (version, packet and message type, request id, servant and
 * function names, timeout, context and status) around a map of named jce values. In version 3
 * each value is kept as its own encoding (the value written at tag 0), and the map is written at
 * tag 0 of the envelope's buffer. encode() prefixes the envelope with its total length, 4 bytes
 * big-endian, which counts those 4 bytes too.
 */
public class UniPacket {

    private static final String EMPTY_KEY_PROTO = "";

    private short iVersion = 2;
    private byte cPacketType = 0;
    private int iMessageType = 0;
    private int iRequestId = 0;
    private String sServantName = "";
    private String sFuncName = "";
    private int iTimeout = 0;
    private Map<String, String> context = new HashMap<>();
    private Map<String, String> status = new HashMap<>();

    private HashMap<String, byte[]> data = new HashMap<>();

    public UniPacket() {
    }

    public void useVersion3() {
        iVersion = 3;
    }

    public short getVersion() {
        return iVersion;
    }

    public void setServantName(String servantName) {
        sServantName = servantName;
    }

    public String getServantName() {
        return sServantName;
    }

    public void setFuncName(String funcName) {
        sFuncName = funcName;
    }

    public String getFuncName() {
        return sFuncName;
    }

    public void setRequestId(int requestId) {
        iRequestId = requestId;
    }

    public int getRequestId() {
        return iRequestId;
    }

    public boolean containsKey(String name) {
        return data.containsKey(name);
    }

    /** Stores a value under a name; a null value removes the name. */
    public <T> void put(String name, T t) {
        if (name == null) {
            throw new IllegalArgumentException("put key can not be null");
        }
        if (t == null) {
            data.remove(name);
            return;
        }
        JceOutputStream out = new JceOutputStream();
        out.write(t, 0);
        data.put(name, out.toByteArray());
    }

    /**
     * Decodes the value stored under the name, shaped like the prototype (see
     * JceInputStream.read). Fails when the name is absent.
     */
    @SuppressWarnings("unchecked")
    public <T> T getByClass(String name, T proto) {
        byte[] bytes = data.get(name);
        if (bytes == null) {
            throw new JceDecodeException("no value named \"" + name + "\" in " + sServantName + "/" + sFuncName);
        }
        return (T) new JceInputStream(bytes).read(proto, 0, true);
    }

    /** Decodes the value stored under the name, or gives the default when it is absent. */
    public Object get(String name, Object proto, Object defaultValue) {
        if (!data.containsKey(name)) {
            return defaultValue;
        }
        return getByClass(name, proto);
    }

    public byte[] encode() {
        JceOutputStream buffer = new JceOutputStream(0);
        buffer.write(data, 0);
        JceOutputStream os = new JceOutputStream();
        os.write(iVersion, 1);
        os.write(cPacketType, 2);
        os.write(iMessageType, 3);
        os.write(iRequestId, 4);
        os.write(sServantName, 5);
        os.write(sFuncName, 6);
        os.write(buffer.toByteArray(), 7);
        os.write(iTimeout, 8);
        os.write(context, 9);
        os.write(status, 10);
        byte[] body = os.toByteArray();
        ByteBuffer out = ByteBuffer.allocate(4 + body.length);
        out.putInt(4 + body.length).put(body);
        return out.array();
    }

    public void decode(byte[] buffer) {
        if (buffer == null || buffer.length < 4) {
            throw new JceDecodeException("packet shorter than its length prefix");
        }
        int length = ByteBuffer.wrap(buffer, 0, 4).getInt();
        if (length != buffer.length) {
            throw new JceDecodeException("packet length " + buffer.length + " but prefix says " + length);
        }
        JceInputStream is = new JceInputStream(buffer, 4);
        iVersion = is.read(iVersion, 1, true);
        cPacketType = is.read(cPacketType, 2, true);
        iMessageType = is.read(iMessageType, 3, true);
        iRequestId = is.read(iRequestId, 4, true);
        sServantName = is.readString(5, true);
        sFuncName = is.readString(6, true);
        byte[] sBuffer = is.read(new byte[0], 7, true);
        iTimeout = is.read(iTimeout, 8, true);
        context = readStringMap(is, 9);
        status = readStringMap(is, 10);

        Map<String, byte[]> proto = new HashMap<>();
        proto.put(EMPTY_KEY_PROTO, new byte[0]);
        @SuppressWarnings("unchecked")
        Map<String, byte[]> read = (Map<String, byte[]>) new JceInputStream(sBuffer).read(proto, 0, false);
        data = read == null ? new HashMap<String, byte[]>() : new HashMap<>(read);
    }

    private static Map<String, String> readStringMap(JceInputStream is, int tag) {
        Map<String, String> proto = new HashMap<>();
        proto.put("", "");
        @SuppressWarnings("unchecked")
        Map<String, String> m = (Map<String, String>) is.read(proto, tag, false);
        return m == null ? new HashMap<String, String>() : m;
    }
}
