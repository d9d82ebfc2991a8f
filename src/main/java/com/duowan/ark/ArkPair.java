/*
 * Generic pair of two values of one type, built by BasePair's constructor.
 */
package com.duowan.ark;

import com.duowan.ark.data.pair.BasePair;

public class ArkPair<T> extends BasePair<T> {
    public ArkPair(T l, T r) {
        super(l, r);
    }
}
