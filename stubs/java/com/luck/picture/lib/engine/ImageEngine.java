// Stand-in for PictureSelector's ImageEngine (the served v2 cannot run on the served androidx): the caller's image loader, handed to the picker.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
