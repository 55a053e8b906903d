// Stand-in for EasyFloat's DefaultAnimator (EasyFloat is not served): slides a float in from the edge it sticks to.
package com.lzf.easyfloat.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.lzf.easyfloat.enums.SidePattern;

public class DefaultAnimator {
    public Animator enterAnim(View view, SidePattern sidePattern) {
        float distance = view.getResources().getDisplayMetrics().widthPixels / 4f;
        String property = sidePattern == SidePattern.BOTTOM ? "translationY" : "translationX";
        float from = sidePattern == null ? -distance : distance;
        return ObjectAnimator.ofFloat(view, property, from, 0f).setDuration(300);
    }
}
