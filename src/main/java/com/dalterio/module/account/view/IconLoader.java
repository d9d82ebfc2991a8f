/*
 * Fills one ImageView from either of two icon strings. A value containing "http" is fetched
 * through ImageLoader2, falling back to the rsdk_fw_default_icon drawable if the load fails; any
 * other value is resolved as a drawable resource name. The two load methods differ only in which
 * string they use, and both write into the same view.
 */
package com.dalterio.module.account.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalterio.framework.image.ImageLoadCallback;
import com.dalterio.framework.image.ImageLoader2;
import com.dalterio.framework.utils.ResourceUtils;

public class IconLoader {

    private Context context;
    private ImageView imageView;
    private String secondaryIcon;
    private String primaryIcon;

    public IconLoader(Context context, ImageView imageView, String primaryIcon, String secondaryIcon) {
        this.context = context;
        this.imageView = imageView;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
    }

    // Icons given as URLs are downloaded; anything else is a drawable resource name
    public void loadSecondaryIcon() {
        // The test is a substring match, so a string containing "http" anywhere is treated as a
        // URL. A null icon string throws NullPointerException here.
        if (this.secondaryIcon.contains("http")) {
            ImageLoader2.getInstance(this.context).loadImage(this.secondaryIcon, this.imageView, new ImageLoadCallback() {
                @Override
                public void onLoaded(ImageView img, Bitmap bitmap, String url) {
                    // The bitmap is set on the view the callback hands back, which is the view
                    // passed to loadImage.
                    img.setImageBitmap(bitmap);
                }

                @Override
                public void onFailed(ImageView img, String error, String url) {
                    img.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_default_icon", IconLoader.this.context));
                }
            });
        } else {
            // The name is resolved through ResourceUtils.getDrawableId with this loader's context.
            this.imageView.setImageResource(ResourceUtils.getDrawableId(this.secondaryIcon, this.context));
        }
    }

    public void loadPrimaryIcon() {
        if (this.primaryIcon.contains("http")) {
            ImageLoader2.getInstance(this.context).loadImage(this.primaryIcon, this.imageView, new ImageLoadCallback() {
                @Override
                public void onLoaded(ImageView img, Bitmap bitmap, String url) {
                    img.setImageBitmap(bitmap);
                }

                @Override
                public void onFailed(ImageView img, String error, String url) {
                    img.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_default_icon", IconLoader.this.context));
                }
            });
        } else {
            // This is the same resource path as loadSecondaryIcon, applied to primaryIcon.
            this.imageView.setImageResource(ResourceUtils.getDrawableId(this.primaryIcon, this.context));
        }
    }
}
