/*
 * Slides the share button. On each animation frame, the animator's current Int value is copied
 * into the button's right margin, and the params are set again so the new margin is applied.
 */
package app.home.main

import android.animation.ValueAnimator
import android.widget.RelativeLayout

class ShareSlideListener(
    val fragment: MainFragment,
    val params: RelativeLayout.LayoutParams,
    val animator: ValueAnimator
    ) :
    ValueAnimator.AnimatorUpdateListener {
    public override fun onAnimationUpdate(animation: ValueAnimator) {
        params.rightMargin = animator.getAnimatedValue() as Int
        fragment.ivShare.setLayoutParams(params)
    }
}
