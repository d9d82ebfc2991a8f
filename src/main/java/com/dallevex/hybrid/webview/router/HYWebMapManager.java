package com.dallevex.hybrid.webview.router;

import com.dallevex.hybrid.webview.fragment.HYWebFragment;

/**
 * Where the web activities look up the fragment that the intent's long extra "hyWebFragment"
 * names. Nothing in this program hands a fragment over this way, so no id has one.
 */
public final class HYWebMapManager {

    private static final HYWebMapManager INSTANCE = new HYWebMapManager();

    private HYWebMapManager() {
    }

    public static HYWebMapManager get() {
        return INSTANCE;
    }

    public HYWebFragment getFragment(long id) {
        return null;
    }
}
