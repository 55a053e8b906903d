/*
 * Home-screen footer that only inflates layout_main_footer; it binds no views, ignores clicks and
 * narrows getAct to BaseActivity with a cast that throws if the host is not one.
 */
package app.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.drametor.tishi.R;
import com.drametor.tishi.base.BaseActivity;

import app.ui.base.BaseInflatedLayout;

public class FooterView extends BaseInflatedLayout{
    public FooterView(Context context) {
        super(context, null, 0);
    }

    @Override
    public BaseActivity getAct() {
        return (BaseActivity) super.getAct();
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void bindViews(View root, AttributeSet attrs) {
    }

    @Override
    public int getLayoutId(AttributeSet attrs) {
        return R.layout.layout_main_footer;
    }
}
