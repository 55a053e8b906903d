package com.drametor.tishi.view;

import android.content.Context;
import android.util.AttributeSet;

import com.drametor.tishi.R;

import h.a.y;

public class MyJzvd extends y {
    public MyJzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video;
    }
}
