/*
 * A base activity whose onCreate runs super.onCreate, then the required initView, then the
 * optional initData. Views are therefore set up before any data loading starts.
 */
package com.drametor.framework.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class FrameVmActivity extends AppCompatActivity {
    public abstract void initView();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void initData() {
    }
}
