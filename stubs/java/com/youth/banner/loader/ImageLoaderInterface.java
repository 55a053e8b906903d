// Stand-in for Banner 1.4's ImageLoaderInterface (not served in 1.4): makes a page view and loads one image item into it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
