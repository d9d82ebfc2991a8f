/*
 * Loads bitmaps from http(s) URLs, base64 data URIs or local file paths, and caches decoded
 * bitmaps in memory keyed by the exact url string. loadImage answers empty urls and cache hits
 * directly; otherwise it hands decode to a three-thread pool, caches the result and reports it.
 * succeed and fail send results through runOnMain to the callback's deliver methods. The loader
 * only passes imageView along and never sets a bitmap on it.
 */
package com.dalterio.framework.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：http(s) 地址在后台下载，也接受 data:image/...;base64, 内容和本地文件路径。
 * 解码后的图片按地址放进内存缓存，所以预加载（imageView 为 null）过的图片之后立即可用。
 * 结果在主线程交给 {@link ImageLoadCallback}。
 */
public class ImageLoader2 {

    private static final int TIMEOUT_MS = 15000;
    private static volatile ImageLoader2 instance;

    private final LruCache<String, Bitmap> cache;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader2() {
        // The cache budget is one eighth of the heap limit in KB, the same unit sizeOf returns. A
        // 256 MB limit gives 262144 / 8 = 32768 KB, room for about four 1080x1920 ARGB_8888
        // bitmaps of 8100 KB each.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static ImageLoader2 getInstance(Context context) {
        // Double-checked locking on the volatile field creates a single shared loader, even when
        // several threads make the first call at once.
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2();
                }
            }
        }
        return instance;
    }

    public static ImageLoader2 with(Context context) {
        return getInstance(context);
    }

    public void load(String url, ImageView imageView, ImageLoadCallback callback) {
        loadImage(url, imageView, callback);
    }

    public void loadImage(final String url, final ImageView imageView, final ImageLoadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            fail(imageView, url, "empty image url", callback);
            return;
        }
        // On the main thread, a cache hit or an empty url calls back before loadImage returns.
        // Only hits skip the pool, so two loads of the same uncached url both decode it, and the
        // later put replaces the earlier one.
        Bitmap cached = cache.get(url);
        if (cached != null) {
            succeed(imageView, cached, url, callback);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                try {
                    bitmap = decode(url);
                } catch (Exception e) {
                    // Any thrown failure ends here with its message, for example "http 404" or a
                    // bad base64 payload; String.valueOf turns a null message into "null".
                    fail(imageView, url, String.valueOf(e.getMessage()), callback);
                    return;
                }
                // BitmapFactory returns null for undecodable bytes or a missing file; nothing is
                // cached, so a later load tries again.
                if (bitmap == null) {
                    fail(imageView, url, "image decode failed", callback);
                    return;
                }
                cache.put(url, bitmap);
                succeed(imageView, bitmap, url, callback);
            }
        });
    }

    private static Bitmap decode(String url) throws IOException {
        if (url.startsWith("data:")) {
            // Everything after the first comma is decoded; with no comma, indexOf gives -1 and the
            // whole string is decoded.
            int comma = url.indexOf(',');
            byte[] bytes = Base64.decode(url.substring(comma + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return BitmapFactory.decodeFile(url);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setInstanceFollowRedirects(true);
        try {
            int code = connection.getResponseCode();
            // Only 200 is accepted once redirects are followed; any other status becomes an
            // IOException.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + code);
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private void succeed(final ImageView imageView, final Bitmap bitmap, final String url, final ImageLoadCallback callback) {
        if (callback == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.deliverSuccess(imageView, bitmap, url);
            }
        });
    }

    private void fail(final ImageView imageView, final String url, final String message, final ImageLoadCallback callback) {
        if (callback == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.deliverFailure(imageView, url, message);
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        // Runs inline on the main thread and posts otherwise, so deliver always runs on the main
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
