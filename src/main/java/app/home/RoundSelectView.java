/*
 * Linear layout that paints its own pill-shaped background: when selected, a red fill over the
 * whole view, then a shape inset by 2 dp in the color from setColor. Both setters invalidate to
 * repaint.
 */
package app.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.LinearLayout;

import app.toast.DensityUtils;

public class RoundSelectView extends LinearLayout {

    public Paint fillPaint;
    public Paint strokePaint;
    public boolean selected = false;
    public RoundSelectView(Context context) {
        super(context, null, 0);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.parseColor("#E4463C"));
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setAntiAlias(true);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (selected) {
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()),
                    getWidth() / 2, getHeight() / 2, fillPaint);
        }
        // Drawn over the fill, the inset shape leaves a 2 dp red band when selected; at density 2,
        // a 100x40 view gets a 4 px inset, a rect from 4..96 by 4..36, and radii 46 and 16.
        int inset = DensityUtils.dpToPx(2.0F, getContext());
        canvas.drawRoundRect(new RectF(inset, inset, getWidth() - inset, getHeight() - inset),
                getWidth() / 2 - inset, getHeight() / 2 - inset, strokePaint);
    }

    public void setColor(int color) {
        strokePaint.setColor(color);

        invalidate();
    }

    public void setSel(boolean sel) {
        this.selected = sel;
        invalidate();
    }
}
