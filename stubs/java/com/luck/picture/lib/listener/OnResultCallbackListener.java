// Stand-in for PictureSelector's OnResultCallbackListener (the served v2 cannot run on the served androidx): gets the picked media, or a cancel.
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnResultCallbackListener<T> {
    void onResult(List<T> result);

    void onCancel();
}
