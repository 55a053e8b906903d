/*
 * Builds and shows an alert or action sheet inside the activity's window. The constructor copies a
 * Builder, merges destructive titles and then other titles into buttonTitles, and inflates views
 * into the activity's content view. It lays the buttons out either side by side or in a ListView
 * backed by AlertAdapter. show() attaches the container and plays the in-animation. A button click
 * reports its index to the OnAlertItemClickListener, using -1 for cancel, and then calls
 * dismiss(); the out-animation's listener detaches the container and clears isShowing.
 */
package ui.alert;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.alertview.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {

    public enum Style {ActionSheet, Alert}

    /**
     * Replaced by builder.style in the constructor, where the switch chooses gravity, margins and
     * layout from it.
     */
    public Style style =   Style.Alert;//默认为Alert样式
    public String title;
    public String message;
    public String cancelTitle;
    public String[] otherTitles;
    public String[] destructiveTitles;

    /**
     * Reported indices count destructive titles first and other titles after them; a cancel title
     * inserted at position 0 reports -1 instead.
     */
    public ArrayList<String> buttonTitles = new ArrayList<String>();

    public List<String> otherList;
    public List<String> destructiveList;

    public OnAlertItemClickListener itemClickListener;

    /**
     * Held weakly so the alert does not keep the context alive; each use reads it again and skips
     * work once it has been cleared.
     */
    public WeakReference<Context> contextRef;

    //Views
    public ViewGroup parentView;//用于显示AlterView的父View
    public ViewGroup alertContainer;
    public ViewGroup contentContainer;
    /**
     * Shared params for contentContainer; both style cases overwrite its gravity and margins
     * before it is used.
     */
    public final FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);//默认为Actionsheet，底部显示
    /**
     * Selects the in and out animations at the end of the constructor: BOTTOM for ActionSheet,
     * CENTER for Alert.
     */
    public int gravity = Gravity.CENTER;

    public Animation inAnimation;
    public Animation outAnimation;
    /**
     * True from show() until the out-animation ends, so a show() during a running dismissal is
     * ignored.
     */
    public boolean isShowing;

    public AlertView (Builder builder) {
        contextRef = new WeakReference<Context>(builder.context);
        this.style = builder.style;
        this.title = builder.title;
        this.message = builder.message;
        this.cancelTitle = builder.cancelTitle;
        this.destructiveTitles = builder.destructiveTitles;
        this.otherTitles = builder.otherTitles;
        this.itemClickListener = builder.itemClickListener;

        title = builder.title;
        message = builder.message;
        // Destructive titles are added before other titles, which gives them the lower indices and
        // puts them first on screen.
        if (destructiveTitles != null) {
            this.destructiveList = Arrays.asList(destructiveTitles);
            buttonTitles.addAll(destructiveList);
        }
        if (otherTitles != null) {
            this.otherList = Arrays.asList(otherTitles);
            buttonTitles.addAll(otherList);
        }
        if (cancelTitle != null) {
            this.cancelTitle = cancelTitle;
            // Only a short Alert puts cancel inline at the front: one other title gives [cancel,
            // other], while two or more titles leave cancel for the ListView footer. ActionSheet
            // never adds it, because its layout has its own cancel view.
            if ((style == Style.Alert) && (buttonTitles.size() < 2))
                buttonTitles.add(0, cancelTitle);
        }

        Context context = contextRef.get();
        if (context != null) {
            LayoutInflater inflater = LayoutInflater.from(context);

            // The context must be an Activity; the alert is attached to its window's content view
            // rather than shown in a separate dialog window.
            parentView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            alertContainer = (ViewGroup) inflater.inflate(R.layout.layout_alertview, parentView, false);
            // Match-parent params make the container cover the whole content area once it is
            // added.
            alertContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            contentContainer = (ViewGroup) alertContainer.findViewById(R.id.content_container);
            switch (style) {
                case ActionSheet:
                    //位置&宽度
                    contentLayoutParams.gravity = Gravity.BOTTOM;
                    int margin = context.getResources().getDimensionPixelSize(R.dimen.margin_actionsheet_left_right);
                    // Margins go on the sides and bottom but not the top, keeping the sheet off
                    // the lower and side edges.
                    contentLayoutParams.setMargins(margin, 0, margin, margin);
                    contentContainer.setLayoutParams(contentLayoutParams);
                    gravity = Gravity.BOTTOM;

                    // Passing contentContainer as root attaches the header layout to it, so the
                    // views it contains become reachable through contentContainer.
                    ViewGroup loAlertHeader = (ViewGroup) inflater.inflate(R.layout.layout_alertview_actionsheet, contentContainer);
                    setupHeader(loAlertHeader);
                    setupButtons();
                    //取消按钮
                    TextView tvAlertCancel = (TextView) contentContainer.findViewById(R.id.tvAlertCancel);
                    // Visibility changes only when a cancel title exists, but the listener below
                    // is attached either way and reports -1.
                    if (cancelTitle != null) {
                        tvAlertCancel.setVisibility(View.VISIBLE);
                        tvAlertCancel.setText(cancelTitle);
                    }
                    tvAlertCancel.setOnClickListener(new ButtonClickListener(-1));
                    break;
                case Alert:
                    //位置
                    contentLayoutParams.gravity = Gravity.CENTER;
                    int alertMarginLeftRight = context.getResources().getDimensionPixelSize(R.dimen.margin_alert_left_right);
                    contentLayoutParams.setMargins(alertMarginLeftRight, 0,
                            alertMarginLeftRight, 0);
                    contentContainer.setLayoutParams(contentLayoutParams);
                    gravity = Gravity.CENTER;

                    // Reads the reference again; the header and buttons are built only while it is
                    // still set.
                    Context contextDialog = contextRef.get();
                    if (contextDialog != null) {
                        ViewGroup loAlertHeaderDialog = (ViewGroup) inflater.inflate(R.layout.layout_alertview_alert, contentContainer);
                        setupHeader(loAlertHeaderDialog);

                        // Up to two buttons sit side by side, the cancel title among them when it
                        // went inline. More, or a cancel title left to the footer, go into a list.
                        if (buttonTitles.size() <= 2 && (cancelTitle == null || buttonTitles.get(0) == cancelTitle)) {
                            //按钮
                            ViewStub vsHorizontal = (ViewStub) contentContainer.findViewById(R.id.viewStubHorizontal);
                            // Reached when there are at most two buttons and cancel is absent or
                            // inline at position 0. A null cancel with no titles leaves an empty
                            // row.
                            vsHorizontal.inflate();
                            LinearLayout loAlertButtons = (LinearLayout) contentContainer.findViewById(R.id.loAlertButtons);
                            // horIndex is the index each button reports. Trace for [cancel,
                            // other]: cancel lowers horIndex to -1 and gets -1, the increment
                            // brings it back to 0, and other gets 0. This matches the ListView
                            // path, where cancel is not in the list.
                            int horIndex = 0;
                            for (int i = 0; i < buttonTitles.size(); i++) {
                                // A divider goes before every button except the first, so n
                                // buttons get n - 1 dividers.
                                if (i != 0) {
                                    //加Button间的分割线
                                    View divier = new View(contextDialog);
                                    divier.setBackgroundColor(contextDialog.getResources().getColor(R.color.bgColor_divier));
                                    loAlertButtons.addView(divier, new LinearLayout.LayoutParams((int) contextDialog.getResources().getDimension(R.dimen.size_divier), ViewGroup.LayoutParams.MATCH_PARENT));
                                }
                                View btnView = LayoutInflater.from(contextDialog).inflate(R.layout.item_alertbutton, null);
                                TextView tvBtnAlert = (TextView) btnView.findViewById(R.id.tvAlert);
                                tvBtnAlert.setClickable(true);
                                // A lone button takes the bottom background; with two buttons, the
                                // first takes the left background and the last the right one.
                                if (buttonTitles.size() == 1) {
                                    tvBtnAlert.setBackgroundResource(R.drawable.bg_alertbutton_bottom);
                                } else {
                                    if (i == 0) {
                                        tvBtnAlert.setBackgroundResource(R.drawable.bg_alertbutton_left);
                                    } else if (i == buttonTitles.size() - 1) {
                                        tvBtnAlert.setBackgroundResource(R.drawable.bg_alertbutton_right);
                                    }
                                }
                                String title = buttonTitles.get(i);
                                tvBtnAlert.setText(title);
                                // Identity comparison: true only for the very object held in
                                // cancelTitle, which is the one inserted at position 0.
                                if (title == cancelTitle) {
                                    tvBtnAlert.setTypeface(Typeface.DEFAULT_BOLD);
                                    tvBtnAlert.setTextColor(contextDialog.getResources().getColor(R.color.textColor_alert_button_cancel));
                                    tvBtnAlert.setOnClickListener(new ButtonClickListener(-1));
                                    horIndex--;
                                } else if ((destructiveList != null) && (destructiveList.contains(title))) {
                                    tvBtnAlert.setTextColor(contextDialog.getResources().getColor(R.color.textColor_alert_button_destructive));
                                }
                                // Replaces any listener set above, so the cancel button's index
                                // comes from horIndex, which is -1 at that point.
                                tvBtnAlert.setOnClickListener(new ButtonClickListener(horIndex));
                                horIndex++;
                                // Equal weights give each button the same share of the row.
                                loAlertButtons.addView(btnView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                            }
                        } else {
                            ViewStub vsVertical = (ViewStub) contentContainer.findViewById(R.id.viewStubVertical);
                            // More than two buttons, or a cancel title that is not inline, use the
                            // vertical ListView that setupButtons fills.
                            vsVertical.inflate();
                            setupButtons();
                        }
                    }
                    break;
            }

        }

        context = contextRef.get();
        // Animations load after the layout because gravity is only final once the style switch has
        // run; with a cleared context they stay null.
        inAnimation = (context == null) ? null : AnimationUtils.loadAnimation(context, AlertAnimateUtil.getAnimationResource(gravity, true));
        context = contextRef.get();
        outAnimation = (context == null) ? null : AnimationUtils.loadAnimation(context, AlertAnimateUtil.getAnimationResource(gravity, false));
    }

    /**
     * Adds the alert over the activity's content and plays the in-animation; a second call while
     * it shows does nothing.
     */
    public void show() {
        // Prevents adding alertContainer to parentView a second time.
        if (isShowing) {
            return;
        }
        isShowing = true;
        parentView.addView(alertContainer);
        // Only contentContainer is animated; the full-size alertContainer appears at once.
        contentContainer.startAnimation(inAnimation);
    }

    public void dismiss() {
        //Animation
        outAnimation.setAnimationListener(animationListener);
        // The container stays attached until animationListener's onAnimationEnd removes it.
        contentContainer.startAnimation(outAnimation);
    }

    /**
     * Set on outAnimation by dismiss(); only onAnimationEnd acts.
     */
    public Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Detaching the container and clearing isShowing together lets a later show() attach
            // the same container again.
            parentView.removeView(alertContainer);
            isShowing = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Fills in title and message and hides each TextView whose value is null, so an alert with
     * only a message shows no empty title line.
     */
    public void setupHeader(ViewGroup loAlertHeader) {
        ViewGroup alertHeader = (ViewGroup) loAlertHeader.findViewById(R.id.loAlertHeader);
        TextView tvAlertTitle = (TextView) loAlertHeader.findViewById(R.id.tvAlertTitle);
        TextView tvAlertMsg = (TextView) loAlertHeader.findViewById(R.id.tvAlertMsg);

        if (title != null) tvAlertTitle.setText(title);
        else                tvAlertTitle.setVisibility(View.GONE);

        if (message != null) tvAlertMsg.setText(message);
        else                tvAlertMsg.setVisibility(View.GONE);
    }

    /**
     * Shared handler for the buttons outside the ListView: the horizontal buttons and both kinds
     * of cancel view.
     */
    public class ButtonClickListener implements View.OnClickListener {

        public int buttonIndex;

        public ButtonClickListener(int buttonIndex) {
            this.buttonIndex = buttonIndex;
        }

        @Override
        public void onClick(View v) {
            if (null != itemClickListener) {
                // The listener is optional; without one, the click still dismisses the alert.
                itemClickListener.onAlertItemClick(AlertView.this, buttonIndex);
            }
            AlertView.this.dismiss();
        }
    }

    /**
     * Fills the ListView from buttonTitles through AlertAdapter; both ActionSheet and the vertical
     * Alert path use it.
     */
    public void setupButtons() {
        Context context = contextRef.get();
        if (context == null) return;
        ListView mAlertButtonListView = (ListView) contentContainer.findViewById(R.id.alertButtonListView);
        // Only the Alert style adds cancel as a bold footer row, whose own click listener reports
        // -1; ActionSheet shows cancel in its separate view.
        if (cancelTitle != null && style == Style.Alert) {
            View cancelView = LayoutInflater.from(context).inflate(R.layout.item_alertbutton, null);
            TextView tvAlert = (TextView) cancelView.findViewById(R.id.tvAlert);
            tvAlert.setText(cancelTitle);
            tvAlert.setClickable(true);
            tvAlert.setTypeface(Typeface.DEFAULT_BOLD);
            tvAlert.setTextColor(context.getResources().getColor(R.color.textColor_alert_button_cancel));
            tvAlert.setBackgroundResource(R.drawable.bg_alertbutton_bottom);
            tvAlert.setOnClickListener(new ButtonClickListener(-1));
            mAlertButtonListView.addFooterView(cancelView);
        }
        // The adapter receives the buttonTitles list object itself, not a copy, and colours rows
        // from destructiveList.
        mAlertButtonListView.setAdapter(new AlertAdapter(buttonTitles, destructiveList));
        mAlertButtonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                if (null != itemClickListener) {
                    // position is the row index and matches the title's index in buttonTitles; the
                    // cancel footer reports -1 through its own ButtonClickListener.
                    itemClickListener.onAlertItemClick(AlertView.this, position);
                }
                AlertView.this.dismiss();

            }

        });
    }

    /**
     * Plain holder of constructor inputs with fields set directly; context must be an Activity and
     * style must be set before construction.
     */
    public static class Builder {
        public Context context;
        public Style style;
        public String title;
        public String message;
        public String cancelTitle;
        public String[] destructiveTitles;
        public String[] otherTitles;
        public OnAlertItemClickListener itemClickListener;
    }
}
