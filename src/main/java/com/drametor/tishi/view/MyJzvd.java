/*
 * A standard Jzvd video player view that inflates the app's own layout_video layout in place of
 * the library's default layout.
 */
package com.drametor.tishi.view;

import android.content.Context;
import android.util.AttributeSet;

import com.drametor.tishi.R;

import cn.jzvd.JzvdStd;

public class MyJzvd extends JzvdStd {
    public MyJzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video;
    }
}
