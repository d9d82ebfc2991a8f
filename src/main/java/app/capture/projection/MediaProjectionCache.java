/*
 * Keeps one process-wide screen projection grant. A caller stores the permission result Intent
 * first, and later calls turn it into a MediaProjection that is created lazily and reused. All
 * three instance methods synchronize on the single instance, so setting, getting and releasing
 * never interleave. After release both the projection and the Intent are cleared, so a new Intent
 * must be set before another projection can be made.
 */
package app.capture.projection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

import com.dallevex.force.log.ForceLog;

/**
 * 用来缓存获取的媒介投影数据
 */
public class MediaProjectionCache {

    /**
     * Created from projectionData on the first successful getMediaProjection call, and kept until
     * release.
     */
    private MediaProjection projection;
    private Intent projectionData;


    public static MediaProjectionCache getInstance() {
        return Holder.instance;
    }


    synchronized public void setProjectionData(Intent data) {
        projectionData = data;
    }

    /**
     * 获取MediaProjection实例对象
     *
     * @return 如果设置过有效的Intent实例 则可以获取，在自己回收掉之前都是可以用的
     */
    synchronized public MediaProjection getMediaProjection(Context context) {

        // A cached projection wins even if setProjectionData has stored a newer Intent since it
        // was created.
        if (projection != null) {
            return projection;
        }

        if (projectionData == null) {
            // 还没有设置 获取的intent对象时，返回null
            return null;
        }


        MediaProjectionManager manager = (MediaProjectionManager) context.getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (null == manager) {
            ForceLog.error("MediaProjectionCache", "getMediaProjection,but the manager is null!!");
            return null;
        }

        try {
            // The result code is fixed to RESULT_OK, so the stored Intent is used as the data of a
            // granted request.
            projection = manager.getMediaProjection(Activity.RESULT_OK, projectionData);
            if (projection == null) {
                ForceLog.error("MediaProjectionCache", "getMediaProjection, getMediaProjection return null, data=" + projectionData);
                return null;
            }

            ForceLog.info("MediaProjectionCache", "getMediaProjection return:" + projection);
            return projection;
        } catch (Exception e) {
            // On failure projection stays null, so the next call tries again with the same Intent.
            ForceLog.error("MediaProjectionCache", "getMediaProjection, get MediaProjection error," + e);
        }

        return null;
    }


    /**
     * 释放本地缓存
     */
    synchronized public void release() {
        if (projection != null) {
            projection.stop();
            projection = null;
        }
        projectionData = null;
    }


    /**
     * JVM class initialization builds the instance once, on the first getInstance call.
     */
    private static class Holder {
        private static final MediaProjectionCache instance = new MediaProjectionCache();
    }
}
