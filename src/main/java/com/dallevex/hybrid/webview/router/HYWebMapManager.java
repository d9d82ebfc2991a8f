package com.dallevex.hybrid.webview.router;

import com.dallevex.hybrid.webview.fragment.HYWebFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Hands a web fragment to the activity that will show it: the caller puts the fragment here and
 * passes the returned id as the intent's long extra "hyWebFragment". Ids start at 1, so 0 means
 * none.
 */
public final class HYWebMapManager {

    private static final HYWebMapManager INSTANCE = new HYWebMapManager();

    private final AtomicLong mNextId = new AtomicLong(1);
    private final Map<Long, HYWebFragment> mFragments = new HashMap<>();

    private HYWebMapManager() {
    }

    public static HYWebMapManager get() {
        return INSTANCE;
    }

    public synchronized long putFragment(HYWebFragment fragment) {
        long id = mNextId.getAndIncrement();
        mFragments.put(id, fragment);
        return id;
    }

    /**
     * Each id is handed out once: the entry is removed when it is read.
     */
    public synchronized HYWebFragment getFragment(long id) {
        return mFragments.remove(id);
    }
}
