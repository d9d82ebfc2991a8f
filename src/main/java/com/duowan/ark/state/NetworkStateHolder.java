package com.duowan.ark.state;

import com.duowan.ark.bind.DependencyProperty;

/**
 * The network state as the network module last saw it.
 */
public final class NetworkStateHolder {

    public static final DependencyProperty<Boolean> available = new DependencyProperty<>(true);
    public static final DependencyProperty<String> networkType = new DependencyProperty<>("");

    private NetworkStateHolder() {
    }
}
