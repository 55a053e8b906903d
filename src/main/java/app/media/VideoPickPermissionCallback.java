/*
 * After storage permission is granted, this opens the picture selector on video files, styled like
 * the audio picker. The result is routed to VideoPickResultListener, and from there to
 * VideoPickPostRunnable, which reads this object's activity and request id to decide whether the
 * pick is still current.
 */
package app.media;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.drametor.tishi.App;
import com.drametor.tishi.R;
import com.drametor.tishi.base.BaseActivity;

import app.image.ImageLoader;

// 选视频 SuccessCallback
public final class VideoPickPermissionCallback implements SuccessCallback {
    public final BaseActivity activity;
    public final int requestId;

    public VideoPickPermissionCallback(BaseActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess() {
        // This uses the same style as the audio picker: main-color status and title bars and the
        // app's own button labels.
        PictureSelectorUIStyle uiStyle = PictureSelectorUIStyle.ofDefaultStyle();
        uiStyle.picture_statusBarBackgroundColor =
                App.app.getResources().getColor(R.color.main);
        uiStyle.picture_top_titleBarBackgroundColor =
                App.app.getResources().getColor(R.color.main);
        uiStyle.picture_bottom_previewNormalText = R.string.yl;
        uiStyle.picture_bottom_completeNormalText = R.string.confirm;

        // The selector shows video only, with no camera entry and at most one video;
        // selectionMode(1) is passed as is. Only the first result is used later.
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofVideo())
            .imageEngine(ImageLoader.getInstance())
            .selectionMode(1)
            .isCamera(false)
            .maxVideoSelectNum(1)
            .setPictureUIStyle(uiStyle)
            .forResult(new VideoPickResultListener(this));
    }
}  // end class VideoPickPermissionCallback
