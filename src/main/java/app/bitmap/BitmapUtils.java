/*
 * Static helpers that decode, resize and encode images and read raw file bytes.
 * calculateInSampleSize turns image bounds into a downsampling factor. decodeSampledFile applies
 * that factor between a bounds-only decode and the real decode, so large files shrink while they
 * are read. Read and decode failures return null instead of throwing.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    private static final String TAG = "a";

    /**
     * 获取合适的采样率
     *
     * @param options   {@link BitmapFactory.Options}
     * @param reqWidth  reqWidth
     * @param reqHeight reqHeight
     * @return 采样率
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            float heightScale = (float) height / reqHeight;
            float widthScale = (float) width / reqWidth;
            // Truncating the smaller ratio keeps both decoded sides at or above the request. For
            // example, 4000 wide by 3000 high, asked for 1000x1000, gives ratios 4.0 and 3.0, so
            // the factor is 3.
            inSampleSize = (int) Math.min(heightScale, widthScale);
        }
        // If only one side exceeds the request, the other ratio is below 1 and the cast gives 0.
        // This clamp brings the factor back to 1, and it also covers the case where nothing
        // exceeds.
        return Math.max(inSampleSize, 1);
    }

    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels, so
        // calculateInSampleSize sees the real dimensions.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // This must be cleared, or the second decode would again return only bounds and no bitmap.
        options.inJustDecodeBounds = false;

        // 生成符合条件的Bitmap
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }

    /**
     * 放大或缩小 Bitmap
     *
     * @param bitmap    bitmap
     * @param reqWidth  reqWidth
     * @param reqHeight reqHeight
     * @return 缩放后的 Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int reqWidth, int reqHeight) {
        if (null == bitmap) {
            return null;
        }
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        Matrix matrix = new Matrix();
        if (h > reqHeight || w > reqWidth) {
            float scaleX = (float) reqHeight / h;
            float scaleY = (float) reqWidth / w;
            // 取较大的倍数
            float minScale = Math.max(scaleX, scaleY);
            matrix.setScale(minScale, minScale);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
    }

    /**
     * Bitmap 转为byte[]，必须是PNG形式。
     *
     * @param bitmap bitmap
     * @return byte array
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        if (null == bitmap) {
            return null;
        }
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return baos.toByteArray();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Any failure, such as a missing target or undecodable data, is printed and yields null. The
     * stream is closed afterwards in either case, and a failed close is only logged.
     */
    public static Bitmap decodeUri(Uri uri) {
        InputStream inputStream = null;
        try {
            inputStream = ArkValue.gContext.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    L.error(TAG, e);
                }
            }
        }
        return null;
    }


    /**
     * An empty file gives an empty array, while a missing or unreadable file gives null.
     */
    public static byte[] readFileBytes(String filePath) {
        FileInputStream inputStream = null;
        ByteArrayOutputStream baos = null;
        byte[] filebytes = null;
        try {
            File file = new File(filePath);
            inputStream = new FileInputStream(file);
            baos = new ByteArrayOutputStream();
            int len;
            byte[] bytes = new byte[1024];
            while ((len = inputStream.read(bytes)) != -1) {
                baos.write(bytes, 0, len);
            }
            // Closing a ByteArrayOutputStream has no effect, so toByteArray on the next line still
            // returns the collected bytes.
            baos.close();
            filebytes = baos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    L.error(TAG, e);
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    L.error(TAG, e);
                }
            }
        }
        return filebytes;
    }
}
