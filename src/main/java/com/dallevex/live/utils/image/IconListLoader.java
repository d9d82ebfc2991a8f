/*
 * Starts loading icons for a list of URLs by passing the first URL and this loader to the shared
 * ImageLoaderProxy. An empty list sends null straight to the listener instead.
 */
package com.dallevex.live.utils.image;

import android.graphics.Bitmap;

import com.duowan.auk.ArkValue;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;
import java.util.List;

public class IconListLoader {

    private List<String> iconUrls = null;
    private Listener listener = null;

    public IconListLoader(List<String> iconUrls, Listener listener) {
        new ArrayList<>();
        this.iconUrls = iconUrls;
        this.listener = listener;
    }

    public void load() {
        if (FP.empty(iconUrls)) {
            if (listener != null) {
                // Callers get null, not an empty list, when there is nothing to load.
                listener.onIconsLoaded(null);
            }
            return;
        }
        // Only the first URL is passed on here.
        String iconUrl = iconUrls.get(0);
        ImageLoaderProxy.getInstance().loadIcons(ArkValue.gContext, iconUrl, this);
    }

    public static interface Listener {
        void onIconsLoaded(List<Bitmap> iconList);
    }
}
