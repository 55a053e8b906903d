/*
 * An Application that is also a ViewModelStoreOwner. Its one ViewModelStore lives as long as the
 * application object, so view models scoped to it outlive any single activity.
 */
package com.drametor.framework;

import android.app.Application;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class FrameApplication extends Application implements ViewModelStoreOwner {
    public final ViewModelStore viewModelStore = new ViewModelStore();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return this.viewModelStore;
    }
}
