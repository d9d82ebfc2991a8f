/*
 * Gives the structs per-type equals and hashCode helpers, so a struct's equals can compare field
 * by field and its hashCode can add up per-field hashes. Floats and doubles compare by bit
 * pattern, and byte arrays compare and hash by content instead of by identity.
 */
package com.duowan.taf.jce;

import java.util.Arrays;

/**
 * The equals and hash helpers that the structs build their equals and hashCode from.
 */
public final class JceUtil {

    /**
     * Base added to every hash here; a null object hashes to it alone, so hashCode(null) is 37.
     */
    private static final int PRIME = 37;

    private JceUtil() {
    }

    public static boolean equals(boolean l, boolean r) {
        return l == r;
    }

    public static boolean equals(byte l, byte r) {
        return l == r;
    }

    public static boolean equals(short l, short r) {
        return l == r;
    }

    public static boolean equals(int l, int r) {
        return l == r;
    }

    public static boolean equals(long l, long r) {
        return l == r;
    }

    /**
     * Float.compare makes NaN equal to NaN and tells 0.0f from -0.0f, where == would not.
     */
    public static boolean equals(float l, float r) {
        return Float.compare(l, r) == 0;
    }

    public static boolean equals(double l, double r) {
        return Double.compare(l, r) == 0;
    }

    /** Null equals only null; arrays compare by content; everything else by its own equals. */
    public static boolean equals(Object l, Object r) {
        if (l == null || r == null) {
            return l == r;
        }
        // Byte arrays need Arrays.equals because an array's own equals is identity; other array
        // types fall through to that identity check.
        if (l instanceof byte[] && r instanceof byte[]) {
            return Arrays.equals((byte[]) l, (byte[]) r);
        }
        return l.equals(r);
    }

    public static int hashCode(boolean b) {
        return PRIME + (b ? 0 : 1);
    }

    public static int hashCode(byte b) {
        return PRIME + b;
    }

    public static int hashCode(short n) {
        return PRIME + n;
    }

    public static int hashCode(int n) {
        return PRIME + n;
    }

    public static int hashCode(long n) {
        // Folds the high 32 bits into the low 32: for 1L << 32 the shift gives 1, the xor leaves
        // low bits 1, so the result is 37 + 1 = 38.
        return PRIME + (int) (n ^ (n >>> 32));
    }

    public static int hashCode(float n) {
        return PRIME + Float.floatToIntBits(n);
    }

    public static int hashCode(double n) {
        // Goes through the long overload, so a double hashes as its 64-bit pattern folded to 32
        // bits, plus 37.
        return hashCode(Double.doubleToLongBits(n));
    }

    public static int hashCode(Object o) {
        if (o == null) {
            return PRIME;
        }
        if (o instanceof byte[]) {
            return PRIME + Arrays.hashCode((byte[]) o);
        }
        return PRIME + o.hashCode();
    }
}
