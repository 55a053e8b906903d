package app.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.drametor.framework.base.FrameVmActivity;

/**
 * Base for custom layouts that inflate their own XML into themselves. Subclasses supply the layout
 * id, bind the views, then initialize them.
 */
public abstract class BaseInflatedLayout extends RelativeLayout implements View.OnClickListener {

    public BaseInflatedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(attrs);
    }

    public BaseInflatedLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflateLayout(attrs);
     }

    /**
     * Runs inside the superclass constructor, before any subclass constructor body or field
     * initializer, so subclass fields are still unset in these three callbacks.
     */
    public void inflateLayout(AttributeSet attrs) {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        int layoutID = getLayoutId(attrs);
        View rootView = null;

        // A zero id skips inflation, and bindViews then gets null.
        if (layoutID != 0) {
            rootView = li.inflate(layoutID, this);
        }
        bindViews(rootView, attrs);
        initViews();
    }

    public FrameVmActivity getAct(){
        // Throws ClassCastException if the view's context is not a FrameVmActivity.
        return (FrameVmActivity) getContext();
    }

    @Override
    public void onClick(View v) {

    }

    // This gets the layout resource ID to inflate for this view. If
    // returning 0, then we won't have an XML layout.
    public abstract int getLayoutId(AttributeSet attrs);

    // Do all of your findViewByID calls to the inflated rootView here.
    public abstract void bindViews(View inflatedRootView, AttributeSet attrs);

    // Will be called after bindViews.
    public abstract void initViews();
}
