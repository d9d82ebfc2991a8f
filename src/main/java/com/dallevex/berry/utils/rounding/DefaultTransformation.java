/*
 * A Glide transformation that crops each bitmap to a circle at the requested output size.
 * Instances hold no state, so equals treats all of them as one, and hashCode and the disk cache
 * key both come from the fixed ID; Glide can then share cached results between instances.
 */
package com.dallevex.berry.utils.rounding;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * The default look of the SDK's loaded images (avatars): cropped to a circle.
 */
public class DefaultTransformation extends BitmapTransformation {

    private static final String ID = "com.dallevex.berry.utils.rounding.DefaultTransformation";

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Only the ID goes into the key, so a change to the crop needs a new ID, or cached images
        // made the old way keep being served.
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DefaultTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
