/*
 * Marks objects with a lifecycle; isInitialized defaults to true.
 */
package com.duowan.ark.ui;

/**
 * 标识类，表示该对象是支持生命周期的。
 */
public interface LifeCycleHolder {

    default boolean isInitialized() {
        return true;
    }

}
