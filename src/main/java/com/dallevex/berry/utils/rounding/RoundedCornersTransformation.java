package com.dallevex.berry.utils.rounding;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {
    private final float cornerRadius;

    /**
     * Converts a dp size to pixels with the system display density; for example 8 dp at density
     * 2.0 gives a radius of 16 px.
     */
    public RoundedCornersTransformation(int dpSize) {
        super();
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        cornerRadius = dpSize * scale;
    }

    /**
     * The output keeps the source size. A bitmap shader with clamp tiling paints the source into
     * one anti-aliased rounded rectangle, and a pooled ARGB_8888 bitmap is reused when the pool
     * has one.
     */
    private Bitmap roundBitmap(BitmapPool pool, Bitmap bmp) {
        if (bmp == null) {
            return null;
        }

        Bitmap dest = pool.get(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        if (null == dest) {
            dest = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(dest);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, bmp.getWidth(), bmp.getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        return dest;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
