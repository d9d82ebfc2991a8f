/*
 * Writes and reads the two tracking messages by hand with protobuf's CodedOutputStream and
 * CodedInputStream. Each message treats 0 or "" as the unset value of a field: setters turn null
 * into "", toByteArray writes fields in ascending number and leaves out any field still at its
 * default, and parseFrom starts from a fresh instance, so an absent field reads back as that
 * default. TrackDispatcher Base64-encodes the bytes of both messages for its uploads.
 */
package com.dalterio.module.trackcore.bean;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The protobuf messages of the tracking uploads, in the protobuf wire format:
 * <pre>
 * message PbBasicInfo {
 *   int32 app_id = 1; int32 cch_id = 2; string md_id = 3; string sdk_ver = 4;
 *   string device_id = 5; string oaid = 6; string android_id = 7; string imei = 8; string mac = 9;
 *   string brand = 10; string model = 11; string os_ver = 12; string run_id = 13;
 *   string session_id = 14; int64 ts = 15;
 * }
 * message PbEventInfo { string event = 1; int64 ts = 2; string data = 3; }
 * </pre>
 * Unknown fields are skipped when read.
 */
public final class PbComm {

    private PbComm() {
    }

    /**
     * Keeps the two int32 ids and the timestamp in plain fields, and the twelve string fields in
     * texts, indexed by field number minus FIRST_TEXT.
     */
    public static final class PbBasicInfo {
        private int appId;
        private int cchId;
        /** Fields 3 to 14, in field order. */
        private final String[] texts = new String[12];
        private long ts;

        /**
         * Field number of texts[0]; field n lives at texts[n - 3], so field 14 is texts[11].
         */
        private static final int FIRST_TEXT = 3;

        public PbBasicInfo() {
            // No slot of texts is null from here on, since text(int, String) also stores null as
            // ""; toByteArray relies on this to call isEmpty.
            java.util.Arrays.fill(texts, "");
        }

        public static PbBasicInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            PbBasicInfo info = new PbBasicInfo();
            try {
                // A null array reads as empty, giving an instance with every field at its default.
                CodedInputStream in = CodedInputStream.newInstance(data == null ? new byte[0] : data);
                int tag;
                // readTag returns 0 at the end of the input, which ends the loop.
                while ((tag = in.readTag()) != 0) {
                    // A tag is the field number shifted left by 3, plus the wire type in the low 3
                    // bits: tag 42 is field 5 with wire type 2 (length-delimited), so it fills
                    // texts[2], the device id.
                    int field = tag >>> 3;
                    if (field == 1 && (tag & 7) == 0) {
                        info.appId = in.readInt32();
                    } else if (field == 2 && (tag & 7) == 0) {
                        info.cchId = in.readInt32();
                    } else if (field >= FIRST_TEXT && field < FIRST_TEXT + 12 && (tag & 7) == 2) {
                        info.texts[field - FIRST_TEXT] = in.readStringRequireUtf8();
                    } else if (field == 15 && (tag & 7) == 0) {
                        info.ts = in.readInt64();
                    } else if (!in.skipField(tag)) {
                        break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Rethrown as is, so the wrap below does not nest it; readStringRequireUtf8 throws
                // this for invalid UTF-8.
                throw e;
            } catch (IOException e) {
                // Other IOExceptions surface as InvalidProtocolBufferException, the only checked
                // exception parseFrom declares.
                throw new InvalidProtocolBufferException(e);
            }
            return info;
        }

        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                // Zero ids are not written: setAppId(0), from an unparsable id, leaves field 1 out
                // entirely.
                if (appId != 0) out.writeInt32(1, appId);
                if (cchId != 0) out.writeInt32(2, cchId);
                for (int i = 0; i < texts.length; i++) {
                    // Writes fields 3 to 14 in ascending order, skipping empty strings.
                    if (!texts[i].isEmpty()) out.writeString(FIRST_TEXT + i, texts[i]);
                }
                if (ts != 0) out.writeInt64(15, ts);
                // CodedOutputStream buffers, so without flush the byte stream could miss the tail
                // of the message.
                out.flush();
            } catch (IOException e) {
                // Writing to a ByteArrayOutputStream does not fail on I/O, so an IOException here
                // is made unchecked rather than declared.
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        /**
         * Takes the field number, not the array index.
         */
        private String text(int field) {
            return texts[field - FIRST_TEXT];
        }

        private PbBasicInfo text(int field, String value) {
            texts[field - FIRST_TEXT] = value == null ? "" : value;
            return this;
        }

        public int getAppId() {
            return appId;
        }

        public PbBasicInfo setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        public int getCchId() {
            return cchId;
        }

        public PbBasicInfo setCchId(int cchId) {
            this.cchId = cchId;
            return this;
        }

        public String getMdId() {
            return text(3);
        }

        public PbBasicInfo setMdId(String value) {
            return text(3, value);
        }

        public String getSdkVer() {
            return text(4);
        }

        public PbBasicInfo setSdkVer(String value) {
            return text(4, value);
        }

        public String getDeviceId() {
            return text(5);
        }

        public PbBasicInfo setDeviceId(String value) {
            return text(5, value);
        }

        public String getOaid() {
            return text(6);
        }

        public PbBasicInfo setOaid(String value) {
            return text(6, value);
        }

        public String getAndroidId() {
            return text(7);
        }

        public PbBasicInfo setAndroidId(String value) {
            return text(7, value);
        }

        public String getImei() {
            return text(8);
        }

        public PbBasicInfo setImei(String value) {
            return text(8, value);
        }

        public String getMac() {
            return text(9);
        }

        public PbBasicInfo setMac(String value) {
            return text(9, value);
        }

        public String getBrand() {
            return text(10);
        }

        public PbBasicInfo setBrand(String value) {
            return text(10, value);
        }

        public String getModel() {
            return text(11);
        }

        public PbBasicInfo setModel(String value) {
            return text(11, value);
        }

        public String getOsVer() {
            return text(12);
        }

        public PbBasicInfo setOsVer(String value) {
            return text(12, value);
        }

        public String getRunId() {
            return text(13);
        }

        public PbBasicInfo setRunId(String value) {
            return text(13, value);
        }

        public String getSessionId() {
            return text(14);
        }

        public PbBasicInfo setSessionId(String value) {
            return text(14, value);
        }

        public long getTs() {
            return ts;
        }

        public PbBasicInfo setTs(long ts) {
            this.ts = ts;
            return this;
        }
    }

    /**
     * The same scheme with three fields: event as field 1, ts as field 2 and data as field 3,
     * where TrackDispatcher puts the event's JSON.
     */
    public static final class PbEventInfo {
        private String event = "";
        private long ts;
        private String data = "";

        public static PbEventInfo parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            PbEventInfo info = new PbEventInfo();
            try {
                CodedInputStream in = CodedInputStream.newInstance(bytes == null ? new byte[0] : bytes);
                int tag;
                while ((tag = in.readTag()) != 0) {
                    int field = tag >>> 3;
                    // Each field is taken only with its expected wire type, 2 for the strings and
                    // 0 for ts; anything else goes to skipField.
                    if (field == 1 && (tag & 7) == 2) {
                        info.event = in.readStringRequireUtf8();
                    } else if (field == 2 && (tag & 7) == 0) {
                        info.ts = in.readInt64();
                    } else if (field == 3 && (tag & 7) == 2) {
                        info.data = in.readStringRequireUtf8();
                    } else if (!in.skipField(tag)) {
                        break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return info;
        }

        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (!event.isEmpty()) out.writeString(1, event);
                // A ts of 0 is left out and reads back as 0.
                if (ts != 0) out.writeInt64(2, ts);
                if (!data.isEmpty()) out.writeString(3, data);
                out.flush();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        public String getEvent() {
            return event;
        }

        public PbEventInfo setEvent(String event) {
            // null is kept as "", so toByteArray can test isEmpty.
            this.event = event == null ? "" : event;
            return this;
        }

        public long getTs() {
            return ts;
        }

        public PbEventInfo setTs(long ts) {
            this.ts = ts;
            return this;
        }

        /** The event's fields, as a JSON object. */
        public String getData() {
            return data;
        }

        public PbEventInfo setData(String data) {
            this.data = data == null ? "" : data;
            return this;
        }
    }
}
