/*
 * A title bar view built on StatusBarAwareLayout. It supplies its layout, and bindViews finds the
 * child views and applies the XML attributes for title, colors, size and left and right areas.
 * initViews makes this view the click handler for both containers. onClick then finishes the
 * activity on a left click or calls a view's tagged OnActionClickListener. Setters change the
 * text, icon, colors, visibility and listeners after inflation.
 */
package com.drametor.framework.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.toast.DensityUtils;
import app.ui.bar.StatusBarAwareLayout;

import com.drametor.framework.R;

public class TitleBar extends StatusBarAwareLayout {
    public View leftContainer;
    public ImageView leftIcon;
    /**
     * Only whether this is null matters in onClick. Any non-null value makes a left click finish
     * the activity.
     */
    public OnLeftClickListener leftListener;
    public LinearLayout rightContainer;
    public TextView rightText;
    public TextView titleView;
    public View titleBarBackground;

    /**
     * Taken from a clicked view's tag. onClick calls it for views other than the left and right
     * containers.
     */
    public interface OnActionClickListener {
        void onAction(View view);
    }

    /**
     * Has no methods; setting one only turns on finishing the activity from the left area.
     */
    public interface OnLeftClickListener {
    }

    @Override
    public void initViews() {
        this.leftContainer.setOnClickListener(this);
        this.rightContainer.setOnClickListener(this);
    }

    public int getActionCount() {
        return this.rightContainer.getChildCount();
    }

    @Override
    public int getLayoutId(AttributeSet attributeSet) {
        return R.layout.layout_title_bar;
    }

    public String getTitle() {
        return this.titleView.getText().toString();
    }

    /**
     * Reads all attributes in one TypedArray. Title text defaults to black at size 16, and the bar
     * background defaults to white.
     */
    @Override
    public void bindViews(View view, AttributeSet attributeSet) {
        this.leftContainer = view.findViewById(R.id.left);
        this.leftIcon = (ImageView) view.findViewById(R.id.iv_left);
        view.findViewById(R.id.left_close_container);
        this.titleView = (TextView) view.findViewById(R.id.tv_title);
        this.rightContainer = (LinearLayout) view.findViewById(R.id.right);
        this.rightText = (TextView) view.findViewById(R.id.tv_right);
        this.titleBarBackground = view.findViewById(R.id.title_bar2);
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.TitleBar);
        try {
            String title = typedArray.getString(R.styleable.TitleBar_title);
            int color = typedArray.getColor(R.styleable.TitleBar_title_color, Color.BLACK);
            int barBgColor = typedArray.getColor(R.styleable.TitleBar_bar_bg_color, Color.WHITE);
            typedArray.getColor(R.styleable.TitleBar_status1_bg_color, Color.parseColor("#33000000"));
            int titleSize = typedArray.getInt(R.styleable.TitleBar_title_size, 16);
            this.titleView.setText(title);
            this.titleView.setTextColor(color);
            // setTextSize(float) uses sp units, so a missing title_size gives 16sp.
            this.titleView.setTextSize(titleSize);
            this.titleBarBackground.setBackgroundColor(barBgColor);
            // The left area is hidden unless left_visibility is true. When shown, it uses the left
            // drawable, or ic_back if none is set, and gets the default listener so a tap goes
            // back.
            if (!typedArray.getBoolean(R.styleable.TitleBar_left_visibility, false)) {
                this.leftContainer.setVisibility(View.GONE);
            } else {
                int resourceId = typedArray.getResourceId(R.styleable.TitleBar_left, R.drawable.ic_back);
                this.leftIcon.setImageResource(resourceId);
                this.leftListener = getDefaultBackListener();
            }
            // The right area is shown by default. Its text view appears only when the attribute value
            // is not empty.
            boolean rightVisible = typedArray.getBoolean(R.styleable.TitleBar_right_visibility, true);
            if (!rightVisible) {
                this.rightContainer.setVisibility(View.GONE);
            } else {
                this.rightContainer.setVisibility(View.VISIBLE);
                String rightTextValue = typedArray.getString(R.styleable.TitleBar_right_text);
                if (!TextUtils.isEmpty(rightTextValue)) {
                    this.rightText.setVisibility(View.VISIBLE);
                    this.rightText.setText(rightTextValue);
                    // The right text color is fixed here and not read from any attribute.
                    this.rightText.setTextColor(Color.parseColor("#1c162e"));
                } else {
                    this.rightText.setVisibility(View.GONE);
                }
            }
        } finally {
            // Runs in finally so the TypedArray is released even if reading an attribute throws.
            typedArray.recycle();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == this.leftContainer) {
            // The default back listener finishes the hosting activity.
            if (this.leftListener != null) {
                // If the context is not an Activity, the cast throws; the exception is caught and
                // the click does nothing.
                try {
                    ((Activity) getContext()).finish();
                    return;
                } catch (Exception unused) {
                    return;
                }
            } else {
                return;
            }
        } else if (view != this.rightContainer) {
            Object tag = view.getTag();
            if (tag != null && (tag instanceof OnActionClickListener)) {
                ((OnActionClickListener) tag).onAction(view);
            }
        }
    }

    public void setActionTextColor(int color) {
    }

    public void setLeftColor(int color) {
        this.leftIcon.setColorFilter(color);
    }

    /**
     * Replaces this view as the left container's click handler. After this, onClick no longer sees
     * left clicks and leftListener has no effect.
     */
    public void setLeftListener(View.OnClickListener onClickListener) {
        this.leftContainer.setOnClickListener(onClickListener);
    }

    public void setLeftResId(int resId) {
        this.leftIcon.setImageResource(resId);
    }

    public void setLeftVisibility(int visibility) {
        this.leftContainer.setVisibility(visibility);
    }

    /**
     * Passing null stops a left click from finishing the activity, as long as this view still
     * handles that click.
     */
    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.leftListener = onLeftClickListener;
    }

    public void setRightVisibility(int visibility) {
        this.rightContainer.setVisibility(visibility);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setTitleColor(int color) {
        this.titleView.setTextColor(color);
    }

    /**
     * Returns a new empty listener on each call; it only marks that going back is enabled.
     */
    private OnLeftClickListener getDefaultBackListener() {
        return new OnLeftClickListener() {
        };
    }

    public void setTitle(int resId) {
        // Looks up a string resource ID, unlike the String overload.
        this.titleView.setText(resId);
    }

    public TitleBar(Context context, AttributeSet attributeSet) {
        // Calls the superclass with a default style attribute of 0, so only the given attributes
        // and the theme apply.
        super(context, attributeSet, 0);
        DensityUtils.dpToPx(8.0f, context);
        Color.parseColor("#1c162e");
    }
}
