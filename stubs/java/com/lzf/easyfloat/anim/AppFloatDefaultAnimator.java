// Stand-in for EasyFloat's AppFloatDefaultAnimator (EasyFloat is not served): fades an app float in.
package com.lzf.easyfloat.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AppFloatDefaultAnimator {
    public Animator enterAnim(View view) {
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(300);
    }
}
