/*
 * Maps the IImageLoader calls onto the Universal Image Loader singleton. Each call first passes
 * through loader(), which sets up that singleton with the library's default configuration unless
 * the app has already initialised it. It then builds display options that cache in memory and on
 * disk.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.dallevex.live.utils.image.IImageLoader;
import com.dallevex.live.utils.image.IconListLoader;
import com.dallevex.live.utils.image.ImageLoaderListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The app's image loading (what ImageLoaderProxy hands on to), done by Universal Image Loader with
 * the configuration the app sets up, or its default one when none is set.
 */
public class UniversalImageLoader implements IImageLoader {

    /**
     * The check keeps an app-supplied configuration from being replaced. The application context
     * is used so that the singleton holds no activity.
     */
    private static ImageLoader loader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }

    /**
     * A defaultImageRes of 0 means no placeholder at all. Any other resource is shown while
     * loading, for an empty url and on failure alike.
     */
    private static DisplayImageOptions options(int defaultImageRes) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
        if (defaultImageRes != 0) {
            builder.showImageOnLoading(defaultImageRes).showImageForEmptyUri(defaultImageRes)
                    .showImageOnFail(defaultImageRes);
        }
        return builder.build();
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int defaultImageRes,
            ImageLoaderListener imageLoaderListener) {
        loader(context).displayImage(url, imageView, options(defaultImageRes));
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, ImageLoaderListener imageLoaderListener,
            int width, int height) {
        // The ImageSize sets the target decode size, so the bitmap is scaled to width by height,
        // with no placeholder.
        loader(context).displayImage(url, new ImageViewAware(imageView), options(0), new ImageSize(width, height),
                null, null);
    }

    /**
     * Fetches the icon into the loader's caches; the icon list takes no result back.
     */
    @Override
    public void loadIcons(Context context, String url, IconListLoader listLoader) {
        // Loading without a view fills the caches, so a later display of the same url can be
        // served from them.
        loader(context).loadImage(url, options(0), new SimpleImageLoadingListener());
    }
}
