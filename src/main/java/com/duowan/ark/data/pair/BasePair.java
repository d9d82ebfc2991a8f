/*
 * A fixed pair of same-typed values, equal and hashed by both sides, so usable as a map key.
 */
package com.duowan.ark.data.pair;

/**
 * Two values of one type, left and right.
 */
public class BasePair<T> {
    public final T l;
    public final T r;

    public BasePair(T l, T r) {
        this.l = l;
        this.r = r;
    }

    @Override
    public boolean equals(Object o) {
        // Any BasePair can match whatever its type argument; Objects.equals makes two nulls equal.
        if (!(o instanceof BasePair)) {
            return false;
        }
        BasePair<?> other = (BasePair<?>) o;
        return java.util.Objects.equals(l, other.l) && java.util.Objects.equals(r, other.r);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(l, r);
    }
}
