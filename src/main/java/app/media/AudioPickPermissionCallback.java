/*
 * After storage permission is granted, this opens the picture selector on audio files, styled with
 * the app's main color and its own button labels. The activity and request id held here travel on
 * through AudioPickResultListener and AudioPickPostRunnable. Those read them back from this object
 * to check whether the pick is still the current request before any upload starts.
 */
package app.media;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.drametor.tishi.App;
import com.drametor.tishi.R;
import com.drametor.tishi.base.BaseActivity;

import app.image.ImageLoader;

// 选语音 SuccessCallback
public final class AudioPickPermissionCallback implements SuccessCallback {
    public final BaseActivity activity;
    public final int requestId;

    public AudioPickPermissionCallback(BaseActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess() {
        // The status bar and title bar both take the main color. The preview and complete buttons
        // get the app's own string resources.
        PictureSelectorUIStyle uiStyle = PictureSelectorUIStyle.ofDefaultStyle();
        uiStyle.picture_statusBarBackgroundColor =
                App.app.getResources().getColor(R.color.main);
        uiStyle.picture_top_titleBarBackgroundColor =
                App.app.getResources().getColor(R.color.main);
        uiStyle.picture_bottom_previewNormalText = R.string.yl;
        uiStyle.picture_bottom_completeNormalText = R.string.confirm;

        // The selector shows audio only, with audio preview, no camera entry and at most one item.
        // The post runnable reads just the first result.
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofAudio())
            .imageEngine(ImageLoader.getInstance())
            .isEnablePreviewAudio(true)
            .isCamera(false)
            .maxSelectNum(1)
            .setPictureUIStyle(uiStyle)
            .forResult(new AudioPickResultListener(this));
    }
}  // end class AudioPickPermissionCallback
