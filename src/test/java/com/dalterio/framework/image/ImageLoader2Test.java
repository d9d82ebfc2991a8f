package com.dalterio.framework.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class ImageLoader2Test {

    @Test
    public void deliversToTheOverriddenSchemeAndFailsOnAMissingImage() throws Exception {
        Bitmap source = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);
        String dataUrl = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);

        final Bitmap[] loaded = new Bitmap[1];
        final String[] failedUrl = new String[1];
        ImageLoadCallback callback = new ImageLoadCallback() {
            @Override
            public void onLoaded(ImageView imageView, Bitmap bitmap, String url) {
                loaded[0] = bitmap;
            }

            @Override
            public void onFail(ImageView imageView, String url, String reason) {
                failedUrl[0] = url;
            }
        };
        ImageLoader2 loader = ImageLoader2.getInstance(RuntimeEnvironment.getApplication());
        loader.loadImage(dataUrl, null, callback);
        loader.loadImage("http://localhost:1/ball.png", null, callback);
        long deadline = System.currentTimeMillis() + 5000;
        while ((loaded[0] == null || failedUrl[0] == null) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(loaded[0]);
        assertEquals(4, loaded[0].getWidth());
        assertEquals("http://localhost:1/ball.png", failedUrl[0]);
    }
}
