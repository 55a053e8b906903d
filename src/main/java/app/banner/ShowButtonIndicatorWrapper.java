package app.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.media.TranscribeHelper;

import com.drametor.tishi.base.BaseActivity;
import com.drametor.tishi.data.AdItem;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner page loader for the home header: shows an AdItem's picture (its local drawable, else its
 * image URL) and runs the item's deep link when the page is tapped.
 */
public final class ShowButtonIndicatorWrapper extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        final AdItem item = (AdItem) path;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (item.getImageResId() != 0) {
            imageView.setImageResource(item.getImageResId());
        } else {
            app.image.ImageLoader.getInstance().loadImage(context, item.getImageUrl(), imageView);
        }
        final BaseActivity activity = (BaseActivity) context;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranscribeHelper.handleDeepLink(activity, item.getAction());
            }
        });
    }
}
