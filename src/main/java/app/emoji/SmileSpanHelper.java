/*
 * Turns emoticon codes in text into inline images. replaceSmilesWithSize finds each "/{" marker,
 * and replaceSmileAt tries the 4-character and then the 5-character text there as a key in the
 * SmileRegistry map. A hit loads the asset image, scales it to a square and attaches a
 * SmileImageSpan over the key. Decoded and scaled bitmaps share one static LruCache, and the span
 * draws its image centred vertically in the line.
 */
package app.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.LruCache;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.mtp.utils.DensityUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class SmileSpanHelper {
    /**
     * There is no sizeOf override, so LruCache counts each entry as 1. The cache therefore holds
     * up to 1,048,576 bitmaps, not a byte limit.
     */
    private static LruCache<String, Bitmap> smileCache = new LruCache<>(1 << 20);

    /**
     * The default edge length is 20 dp, converted to pixels.
     */
    private static final int smileSize = DensityUtils.dp2px(ArkValue.gContext, 20.0F);

    private static final Map<String, String> smileMap = SmileRegistry.getSmileMap();
    static {
        SmileRegistry.init();
        SmileRegistry.getSmileMap();
        SmileRegistry.getSmileMap();
    }

    public static void replaceSmiles(Context context, SpannableString spannableString) {
        replaceSmilesWithSize(context, spannableString, smileSize);
    }

    private static ImageSpan createSmileSpan(Context context, String key, int size) {
        Bitmap bitmap = loadScaledSmile(context, key, size);
        if (bitmap == null) return null;

        return new SmileImageSpan(context, bitmap);
    }

    public static void replaceSmilesWithSize(Context context, SpannableString spannableString, int size) {
        String str = spannableString.toString();
        int startIndex = 0;
        int index;
        while ((index = str.indexOf("/{", startIndex)) != -1) {
            // Each step moves past what replaceSmileAt consumed. For "a/{dx b", the marker at 1
            // first tries "/{dx": on a match the span covers 1 to 5 and the search resumes at 5.
            // Otherwise "/{dx " is tried, and if that also fails the search resumes at 3. Spans
            // leave the text unchanged, so str stays aligned.
            startIndex = index + replaceSmileAt(context, spannableString, index, size);
        }
    }

    private static Bitmap loadScaledSmile(Context context, String key, int size) {
        // Scaled bitmaps are cached per key and size, e.g. "/{dx" at 60 px is stored under
        // "/{dxadjust60".
        String cachedKey = key + "adjust" + size;
        Bitmap b = smileCache.get(cachedKey);
        if (b != null) {
            return b;
        }

        Bitmap sizedSmiled = loadSmile(context, key);
        if (sizedSmiled == null) return null;

        // This stretches the image to a size-by-size square without filtering. The size must be
        // positive, or createScaledBitmap throws.
        Bitmap adjustedSmiled = Bitmap.createScaledBitmap(sizedSmiled, size, size, false);
        smileCache.put(cachedKey, adjustedSmiled);
        return adjustedSmiled;
    }

    /**
     * Returns the unscaled image for a key. It returns null if the key is unmapped, the asset
     * can't be opened or the data doesn't decode. Successful decodes are cached under the bare
     * key.
     */
    public static Bitmap loadSmile(Context context, String key) {
        String cachedKey = key + "adjust";
        Bitmap b = smileCache.get(cachedKey);
        if (b != null) {
            return b;
        }

        Bitmap smile = null;
        String filename = smileMap.get(key);
        if (filename == null) {
            return null;
        }

        try {
            InputStream is = context.getAssets().open("image/smile/" + filename);
            smile = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            L.error(context, "getSmile | %s | %s", key, e);
        }

        if (smile == null) return null;

        smileCache.put(key, smile);
        return smile;
    }

    private static int replaceSmileAt(Context context, SpannableString spannableString, int startIndex, int size) {
        String str = spannableString.toString();
        // smile keys start with "/{" and are 4 or 5 chars long
        for (int length  = 4; length <= 5; length ++) {
            // The loop stops once a candidate would run past the end of the text. A marker in the
            // last three characters therefore never matches.
            if (str.length() < startIndex + length) {
                break;
            }

            String smileKey = str.substring(startIndex, startIndex + length);

            ImageSpan imageSpan = createSmileSpan(context, smileKey, size);
            if (imageSpan != null) {
                spannableString.setSpan(imageSpan, startIndex, startIndex + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                return length;
            }
        }

        // No key matched, so only the two marker characters are skipped.
        return 2;
    }

    private static class SmileImageSpan extends ImageSpan {

        public SmileImageSpan(Context context, Bitmap b) {
            super(context, b);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            canvas.save();
            // Centres the image in the line box. For example, top 0, bottom 60 and a 40 px image
            // give a vertical offset of 10.
            int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            // Reshapes the line metrics around the image, centred a quarter of the font height
            // above the baseline. For example, a 40 px image with a 32 px font gives ascent -28
            // and descent 12. When fm is null, only the width is returned.
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;
                int centerY = drHeight / 2;

                int fontDis = fontHeight / 4;

                int halfDis = centerY - fontDis;

                fm.ascent = -(centerY + fontDis);
                fm.top = fm.ascent;

                fm.bottom = halfDis;
                fm.descent = halfDis;
            }
            return rect.right;
        }
    }

}
