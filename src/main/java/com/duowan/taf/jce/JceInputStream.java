/*
 * Decodes tagged jce fields from a byte buffer whose position only moves forward. Every typed read
 * first locates its tag with skipToTag, which peeks heads and skips whole fields until it meets
 * the tag, a larger tag or a struct end; the read then consumes the head, checks the type code and
 * takes the value. Sizes and lengths inside lists, maps and byte arrays are themselves int fields
 * at tag 0, so the same readers serve for them. Nested structs are read by their own readFrom and
 * then run to their end head, so unread trailing fields are skipped.
 */
package com.duowan.taf.jce;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads what JceOutputStream writes. Each read looks for its tag, skipping the fields before it;
 * tags come in ascending order, so a larger tag or the end of the struct means the tag is absent.
 * An absent tag gives the default passed in (null for strings, structs, lists and maps), or fails
 * when it is required.
 */
public class JceInputStream {

    /**
     * Holds the shared read position: reads advance it, while peeks work on a duplicate and leave
     * it in place.
     */
    private ByteBuffer bs;

    /** The type and tag of one head. */
    public static class HeadData {
        /**
         * The type is the low four bits of the head byte; the tag is the high four bits, or the
         * following byte when those bits are all ones.
         */
        public byte type;
        public int tag;
    }

    public JceInputStream() {
        bs = ByteBuffer.wrap(new byte[0]);
    }

    public JceInputStream(byte[] bytes) {
        warp(bytes);
    }

    public JceInputStream(byte[] bytes, int pos) {
        warp(bytes);
        bs.position(pos);
    }

    /**
     * A null array is read as empty, so every lookup then reports its tag absent and each required
     * read fails.
     */
    public void warp(byte[] bytes) {
        bs = ByteBuffer.wrap(bytes == null ? new byte[0] : bytes);
    }

    private int readHead(HeadData hd) {
        return readHead(hd, bs);
    }

    /**
     * Working on a duplicate keeps the shared position unchanged; the returned head length lets
     * skipToTag step past the head only once it decides to skip that field.
     */
    private int peekHead(HeadData hd) {
        return readHead(hd, bs.duplicate());
    }

    /**
     * Returns how many bytes the head used: head byte 0x23 gives type 3, tag 2 and length 1, while
     * 0xF0 0x14 gives type 0, tag 20 and length 2.
     */
    private static int readHead(HeadData hd, ByteBuffer buffer) {
        byte b = buffer.get();
        hd.type = (byte) (b & 0x0F);
        hd.tag = (b & 0xF0) >> 4;
        if (hd.tag == 15) {
            hd.tag = buffer.get() & 0xFF;
            return 2;
        }
        return 1;
    }

    /** Moves to the head of the field with this tag and returns true, or returns false if absent. */
    public boolean skipToTag(int tag) {
        try {
            HeadData hd = new HeadData();
            while (bs.hasRemaining()) {
                int len = peekHead(hd);
                // Tags are ascending, so meeting the struct end or a tag at or past the wanted one
                // ends the search; the position stays on that head, which the caller then reads
                // itself.
                if (hd.type == JceStruct.STRUCT_END || tag <= hd.tag) {
                    return tag == hd.tag && hd.type != JceStruct.STRUCT_END;
                }
                // skipField reads its sizes from the value bytes, so the head has to be stepped
                // over first.
                bs.position(bs.position() + len);
                skipField(hd.type);
            }
        } catch (BufferUnderflowException e) {
            throw new JceDecodeException("data cut short looking for tag " + tag);
        }
        return false;
    }

    /** Skips the rest of the current struct, its end head included. */
    public void skipToStructEnd() {
        // Loops until it has consumed a STRUCT_END head; a nested struct begin recurses through
        // skipField, so the inner end head is absorbed by that inner loop and does not stop this
        // one.
        HeadData hd = new HeadData();
        do {
            readHead(hd);
            skipField(hd.type);
        } while (hd.type != JceStruct.STRUCT_END);
    }

    private void skipField() {
        HeadData hd = new HeadData();
        readHead(hd);
        skipField(hd.type);
    }

    private void skip(int len) {
        bs.position(bs.position() + len);
    }

    private void skipField(byte type) {
        switch (type) {
            case JceStruct.BYTE:
                skip(1);
                break;
            case JceStruct.SHORT:
                skip(2);
                break;
            case JceStruct.INT:
            case JceStruct.FLOAT:
                skip(4);
                break;
            case JceStruct.LONG:
            case JceStruct.DOUBLE:
                skip(8);
                break;
            // STRING1 carries a one-byte length read unsigned, 0 to 255; STRING4 carries a
            // four-byte int length.
            case JceStruct.STRING1:
                skip(bs.get() & 0xFF);
                break;
            case JceStruct.STRING4:
                skip(bs.getInt());
                break;
            case JceStruct.MAP: {
                // The size is an int field at tag 0; a map then holds 2 * size fields, keys and
                // values alternating, each with its own head.
                int size = read(0, 0, true);
                for (int i = 0; i < size * 2; ++i) {
                    skipField();
                }
                break;
            }
            case JceStruct.LIST: {
                int size = read(0, 0, true);
                for (int i = 0; i < size; ++i) {
                    skipField();
                }
                break;
            }
            case JceStruct.SIMPLE_LIST: {
                // A simple list is a BYTE element head, an int length at tag 0, then that many raw
                // bytes with no heads.
                HeadData hd = new HeadData();
                readHead(hd);
                if (hd.type != JceStruct.BYTE) {
                    throw new JceDecodeException("simple list of type " + hd.type);
                }
                skip(read(0, 0, true));
                break;
            }
            case JceStruct.STRUCT_BEGIN:
                skipToStructEnd();
                break;
            case JceStruct.STRUCT_END:
            // Neither the end marker nor a zero value has any bytes after its head.
            case JceStruct.ZERO_TAG:
                break;
            default:
                throw new JceDecodeException("unknown type " + type);
        }
    }

    private boolean find(int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            return true;
        }
        if (isRequire) {
            throw new JceDecodeException("required tag " + tag + " not found");
        }
        return false;
    }

    /**
     * Returns the value sign-extended to long, and each caller casts back to its width. A type
     * code above maxType other than ZERO_TAG fails, ZERO_TAG yields 0 with no value bytes, and a
     * code that is not a whole-number type fails in the switch. For example, an int field stored
     * as BYTE with value byte 0x7F reads as 127.
     */
    private long readWhole(int tag, byte maxType) {
        HeadData hd = new HeadData();
        readHead(hd);
        if (hd.type > maxType && hd.type != JceStruct.ZERO_TAG) {
            throw new JceDecodeException("tag " + tag + " has type " + hd.type + ", not a whole number that fits");
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.BYTE:
                return bs.get();
            case JceStruct.SHORT:
                return bs.getShort();
            case JceStruct.INT:
                return bs.getInt();
            case JceStruct.LONG:
                return bs.getLong();
            default:
                throw new JceDecodeException("tag " + tag + " has type " + hd.type);
        }
    }

    public boolean read(boolean b, int tag, boolean isRequire) {
        // Booleans travel as bytes: the default maps to 1 or 0, and any nonzero byte reads as
        // true.
        return read((byte) (b ? 1 : 0), tag, isRequire) != 0;
    }

    public byte read(byte c, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (byte) readWhole(tag, JceStruct.BYTE) : c;
    }

    public short read(short n, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (short) readWhole(tag, JceStruct.SHORT) : n;
    }

    public int read(int n, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (int) readWhole(tag, JceStruct.INT) : n;
    }

    public long read(long n, int tag, boolean isRequire) {
        return find(tag, isRequire) ? readWhole(tag, JceStruct.LONG) : n;
    }

    public float read(float n, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return n;
        }
        HeadData hd = new HeadData();
        readHead(hd);
        if (hd.type == JceStruct.ZERO_TAG) {
            return 0;
        }
        if (hd.type != JceStruct.FLOAT) {
            throw new JceDecodeException("tag " + tag + " has type " + hd.type + ", not a float");
        }
        return bs.getFloat();
    }

    public double read(double n, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return n;
        }
        HeadData hd = new HeadData();
        readHead(hd);
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            // A double field also accepts a FLOAT value, widened, besides DOUBLE and ZERO_TAG.
            case JceStruct.FLOAT:
                return bs.getFloat();
            case JceStruct.DOUBLE:
                return bs.getDouble();
            default:
                throw new JceDecodeException("tag " + tag + " has type " + hd.type + ", not a double");
        }
    }

    public String readString(int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        HeadData hd = new HeadData();
        readHead(hd);
        int len;
        if (hd.type == JceStruct.STRING1) {
            len = bs.get() & 0xFF;
        } else if (hd.type == JceStruct.STRING4) {
            len = bs.getInt();
        } else {
            throw new JceDecodeException("tag " + tag + " has type " + hd.type + ", not a string");
        }
        // The length is checked against the bytes remaining before decoding, so a bad STRING4
        // length fails as a decode error instead of reading past the data.
        if (len < 0 || len > bs.remaining()) {
            throw new JceDecodeException("string length " + len + " at tag " + tag);
        }
        // Decodes straight from the backing array at arrayOffset plus position, which leaves the
        // position where it was, hence the skip that follows.
        String s = new String(bs.array(), bs.arrayOffset() + bs.position(), len, StandardCharsets.UTF_8);
        skip(len);
        return s;
    }

    /**
     * An absent tag gives s; a found tag always yields a non-null string that replaces it.
     */
    public String read(String s, int tag, boolean isRequire) {
        String read = readString(tag, isRequire);
        return read == null ? s : read;
    }

    /**
     * An absent tag gives null whatever l is; present bytes come either packed as a simple list or
     * as a LIST of individually headed bytes.
     */
    public byte[] read(byte[] l, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        HeadData hd = new HeadData();
        readHead(hd);
        if (hd.type == JceStruct.SIMPLE_LIST) {
            HeadData inner = new HeadData();
            readHead(inner);
            if (inner.type != JceStruct.BYTE) {
                throw new JceDecodeException("simple list of type " + inner.type);
            }
            int len = read(0, 0, true);
            if (len < 0 || len > bs.remaining()) {
                throw new JceDecodeException("byte array length " + len + " at tag " + tag);
            }
            byte[] out = new byte[len];
            bs.get(out);
            return out;
        }
        if (hd.type == JceStruct.LIST) {
            // Each element here is a full field with its own head, read as a byte at tag 0.
            int len = read(0, 0, true);
            byte[] out = new byte[len];
            for (int i = 0; i < len; ++i) {
                out[i] = read((byte) 0, 0, true);
            }
            return out;
        }
        throw new JceDecodeException("tag " + tag + " has type " + hd.type + ", not a byte array");
    }

    /** Reads a struct of the prototype's class into a new instance; null when absent. */
    public JceStruct read(JceStruct o, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        JceStruct ref;
        try {
            // The new instance comes from the prototype class's no-argument constructor, and a
            // failure to create it becomes a decode error.
            ref = o.getClass().newInstance();
        } catch (Exception e) {
            throw new JceDecodeException("cannot create " + o.getClass().getName() + ": " + e);
        }
        HeadData hd = new HeadData();
        readHead(hd);
        if (hd.type != JceStruct.STRUCT_BEGIN) {
            throw new JceDecodeException("tag " + tag + " has type " + hd.type + ", not a struct");
        }
        // readFrom reads the fields it knows; skipToStructEnd then consumes any later fields and
        // the end head, leaving the position just after the struct.
        ref.readFrom(this);
        skipToStructEnd();
        return ref;
    }

    /**
     * Reads a value shaped like the prototype: a boxed number, a String, a byte array, a struct,
     * a list whose first element gives the element type, or a map whose first entry gives the key
     * and value types. Absent tags give null for the object kinds and the prototype for numbers.
     */
    public <T> Object read(T o, int tag, boolean isRequire) {
        // The prototype only selects the case: absent numeric tags return 0 or false from the
        // defaults passed here, not the prototype's value. A Collection that is not a List is
        // copied into a list so its first element can give the element shape, and null or any
        // other class fails.
        if (o instanceof Byte) {
            return read((byte) 0, tag, isRequire);
        } else if (o instanceof Boolean) {
            return read(false, tag, isRequire);
        } else if (o instanceof Short) {
            return read((short) 0, tag, isRequire);
        } else if (o instanceof Integer) {
            return read(0, tag, isRequire);
        } else if (o instanceof Long) {
            return read(0L, tag, isRequire);
        } else if (o instanceof Float) {
            return read(0f, tag, isRequire);
        } else if (o instanceof Double) {
            return read(0d, tag, isRequire);
        } else if (o instanceof String) {
            return readString(tag, isRequire);
        } else if (o instanceof byte[]) {
            return read((byte[]) o, tag, isRequire);
        } else if (o instanceof JceStruct) {
            return read((JceStruct) o, tag, isRequire);
        } else if (o instanceof Map) {
            return readMap((Map<?, ?>) o, tag, isRequire);
        } else if (o instanceof List) {
            return readList((List<?>) o, tag, isRequire);
        } else if (o instanceof Collection) {
            return readList(new ArrayList<Object>((Collection<?>) o), tag, isRequire);
        }
        throw new JceDecodeException("no jce case for " + (o == null ? "null" : o.getClass().getName()));
    }

    private <K, V> HashMap<K, V> readMap(Map<K, V> proto, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        // The first entry is needed as the shape of every key and value, so an empty prototype map
        // fails even when the encoded map has no entries.
        if (proto.isEmpty()) {
            throw new JceDecodeException("map prototype at tag " + tag + " has no entry");
        }
        Map.Entry<K, V> en = proto.entrySet().iterator().next();
        HeadData hd = new HeadData();
        readHead(hd);
        if (hd.type != JceStruct.MAP) {
            throw new JceDecodeException("tag " + tag + " has type " + hd.type + ", not a map");
        }
        int size = read(0, 0, true);
        if (size < 0) {
            throw new JceDecodeException("map size " + size + " at tag " + tag);
        }
        HashMap<K, V> m = new HashMap<>();
        for (int i = 0; i < size; ++i) {
            // Keys are read at tag 0 and values at tag 1 within each entry; a repeated key keeps
            // the last value read.
            @SuppressWarnings("unchecked") K k = (K) read(en.getKey(), 0, true);
            @SuppressWarnings("unchecked") V v = (V) read(en.getValue(), 1, true);
            m.put(k, v);
        }
        return m;
    }

    private <E> ArrayList<E> readList(List<E> proto, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        // The element shape comes from index 0, so an empty prototype list fails; every element is
        // then read at tag 0.
        if (proto.isEmpty()) {
            throw new JceDecodeException("list prototype at tag " + tag + " has no element");
        }
        E elem = proto.get(0);
        HeadData hd = new HeadData();
        readHead(hd);
        if (hd.type != JceStruct.LIST) {
            throw new JceDecodeException("tag " + tag + " has type " + hd.type + ", not a list");
        }
        int size = read(0, 0, true);
        if (size < 0) {
            throw new JceDecodeException("list size " + size + " at tag " + tag);
        }
        ArrayList<E> l = new ArrayList<>(size);
        for (int i = 0; i < size; ++i) {
            @SuppressWarnings("unchecked") E e = (E) read(elem, 0, true);
            l.add(e);
        }
        return l;
    }
}
