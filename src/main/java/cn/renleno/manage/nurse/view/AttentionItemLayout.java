/*
 * Builds a vertical list of numbered rows from change-shift detail records, with a one-pixel
 * divider after each row, and animates the whole list open or shut. addItem creates the rows and
 * then reads the laid-out height on a posted runnable. expand scales the view vertically from its
 * top edge and sets its layout height to the same fraction of that stored height on every frame.
 * The stored height must be captured by addItem or resetAndCalculateHeight before expand runs;
 * while it is zero, the animation holds the view at zero height.
 */
package cn.renleno.manage.nurse.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.renleno.manage.nurse.R;
import cn.renleno.manage.nurse.helper.ResourceUtil;
import cn.renleno.manage.nurse.model.changeshift.ChangeShiftModel;

import java.util.List;

public class AttentionItemLayout extends LinearLayout {

    /**
     * Starts true to match the fully shown list, and records the target of the latest expand call
     * once that call has started its animation.
     */
    private boolean isExpandState = true;
    /**
     * Set by the animator's start callback and cleared by its end callback; expand ignores calls
     * while it is set.
     */
    private boolean isAnimGoing = false;
    /**
     * The full laid-out height that each animation frame scales the layout height against.
     */
    private int wholeHeight;

    public AttentionItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AttentionItemLayout(Context context) {
        this(context, null);
    }

    public AttentionItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.shape_attention_item_layout_bgk);
    }

    /**
     * Each call appends to the rows already present, and numbering restarts at 1 for each call's
     * list. A null list adds nothing and leaves the stored height untouched.
     */
    public void addItem(List<ChangeShiftModel.WmChangeShiftDetailModel> wmChangeShiftDetailModels) {

        if (wmChangeShiftDetailModels == null) return;

        // Each record adds two children to this layout: a horizontal row and a divider.
        for (int i = 0; i < wmChangeShiftDetailModels.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(HORIZONTAL);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            TextView tvNumber = new TextView(getContext());
            TextView tvContent = new TextView(getContext());
            tvNumber.setTextColor(ResourceUtil.getColor(R.color.black_t));
            tvContent.setTextColor(ResourceUtil.getColor(R.color.black_t));

            tvNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, 23);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, 23);

            tvNumber.setGravity(Gravity.CENTER);
            tvContent.setGravity(Gravity.CENTER_VERTICAL);
            tvContent.setPadding(0,
                    ResourceUtil.getDimen(R.dimen.attention_item_padding_top_or_bottom),
                    0,
                    ResourceUtil.getDimen(R.dimen.attention_item_padding_top_or_bottom));

            // With zero widths, the weights 1 and 20 split the row 1:20. A 420px row gives the
            // number column 20px and the content column 400px.
            LayoutParams textParams = new LayoutParams(
                    0, LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER;
            textParams.weight = 1;

            LayoutParams tvContentParams = new LayoutParams(
                    0, LayoutParams.WRAP_CONTENT);
            tvContentParams.gravity = Gravity.CENTER;
            tvContentParams.weight = 20;
            tvNumber.setText(String.valueOf(i + 1));
            tvContent.setText(wmChangeShiftDetailModels.get(i).getDynamicRecord());

            tvContent.setLineSpacing(0, 1.3f);

            View dividerView = new View(getContext());
            dividerView.setBackground(new ColorDrawable(ResourceUtil.getColor(R.color.black_11)));
            LayoutParams dividerParam = new LayoutParams(LayoutParams.MATCH_PARENT, 1);

            linearLayout.addView(tvNumber, textParams);
            linearLayout.addView(tvContent, tvContentParams);
            addView(linearLayout, params);
            addView(dividerView, dividerParam);
        }

        // The height is not known until a layout pass has run, so it is read on a posted runnable,
        // and each call overwrites it.
        post(() -> {
            wholeHeight = getHeight();
            Log.e("gggg", "wholeHeight " + wholeHeight);
        });

        // A pivot at the top makes scaleY shrink toward the top edge, in step with the shrinking
        // layout height.
        setPivotY(0);
    }

    /**
     * Keeps a height that has already been captured and only measures when it is still zero, then
     * plays the opening animation from zero to full height.
     */
    public void resetAndCalculateHeight() {
        post(() -> {
            if (wholeHeight == 0) {
                wholeHeight = getHeight();
            }
            expand(true);
            Log.e("gggg", "resetAndCalculateHeight wholeHeight " + wholeHeight);
        });
    }

    public boolean isExpandState() {
        return isExpandState;
    }

    /**
     * Needs layout params, so the view must already have a parent. Both the scale and the layout
     * height follow the same animated fraction.
     */
    public void expand(boolean isExpand) {
        if (isAnimGoing) return;

        ObjectAnimator scaleAnimator;

        if (isExpand) {
            scaleAnimator = ObjectAnimator.ofFloat(
                    this, "scaleY", 0f, 1f);
        } else {
            scaleAnimator = ObjectAnimator.ofFloat(
                    this, "scaleY", 1f, 0f);
        }

        // The same params object is changed and reapplied on every frame.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // With a stored height of 600 and an animated value of 0.5, the height becomes
                // 300.
                layoutParams.height = (int) (wholeHeight * (Float) animation.getAnimatedValue());

                setLayoutParams(layoutParams);
            }
        });

        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimGoing = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimGoing = true;
            }
        });

        scaleAnimator.setDuration(300);
        scaleAnimator.start();

        // This is set right after start() rather than in the end callback.
        isExpandState = isExpand;
    }
}
