/*
 * Receives the selector's video result and posts VideoPickPostRunnable to the main handler 500 ms
 * later. A cancelled pick does nothing.
 */
package app.media;

import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

// 视频选择结果回调
public class VideoPickResultListener implements OnResultCallbackListener<LocalMedia> {
    public final VideoPickPermissionCallback permissionCallback;

    public VideoPickResultListener(VideoPickPermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        if (result != null) {
            Logger.d(result);
        }
        // A null result is passed through, and the runnable turns it into the empty-path toast.
        TranscribeHelper.mainHandler.postDelayed(new VideoPickPostRunnable(this, result), 500L);
    }

    @Override
    public void onCancel() {
    }
}  // end class VideoPickResultListener
