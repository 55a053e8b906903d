package com.drametor.framework;

import android.app.Application;

import f.q.y;
import f.q.z;

public class FrameApplication extends Application implements z {
    /**
     * Created once and returned by every getViewModelStore call, so its contents live as long as
     * the application.
     */
    public final y viewModelStore = new y();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public y getViewModelStore() {
        return this.viewModelStore;
    }
}
