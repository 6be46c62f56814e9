/*
 * Lays out equal-width columns, each with a count above a description. addItems creates the
 * columns and keeps the count TextViews in creation order. updateItems later rewrites those counts
 * in place and greys out zeros, but only when it gets exactly one value per column. Columns are
 * never removed, so repeated addItems calls keep adding to the same list.
 */
package cn.renleno.manage.nurse.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.renleno.manage.nurse.R;
import cn.renleno.manage.nurse.helper.ResourceUtil;

import java.util.ArrayList;

public class PeopleStatisticView extends LinearLayout {
    /**
     * Holds one entry per column across all addItems calls, so updateItems must get the total
     * count.
     */
    public ArrayList<TextView> mTvCounts = new ArrayList<>();

    public PeopleStatisticView(Context context) {
        super(context);
        init();
    }

    public PeopleStatisticView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PeopleStatisticView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    public void updateItems(String[] counts) {
        // A mismatch updates nothing; for example, three columns and four counts leave every
        // column unchanged.
        if (counts == null || counts.length != mTvCounts.size()) {
            return;
        }

        for (int i = 0; i < counts.length; i++) {
            mTvCounts.get(i).setText(counts[i]);
            // Only the exact string "0" is greyed; a null count, for example, shows black. Unlike
            // addItem, no "-" is put in for an empty value.
            if (TextUtils.equals(counts[i], "0")) {
                mTvCounts.get(i).setTextColor(ResourceUtil.getColor(R.color.black_88));
            } else {
                mTvCounts.get(i).setTextColor(ResourceUtil.getColor(R.color.black));
            }
        }
    }

    public void addItems(String[] counts, String[] describes) {
        // describes is dereferenced here, so it must be non-null whenever counts is. A length
        // mismatch adds no columns.
        if (counts == null || counts.length != describes.length) {
            return;
        }

        for (int i = 0; i < counts.length; i++) {
            addItem(counts[i], describes[i]);
        }
    }

    private void addItem(String count, String describe) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        TextView tvCountView = new TextView(getContext());
        TextView tvDescribeView = new TextView(getContext());

        // A zero width with weight 1 splits the strip evenly; for example, four columns in 800px
        // get 200px each.
        LayoutParams layoutParams1 = new LayoutParams(
                0, LayoutParams.MATCH_PARENT);
        layoutParams1.weight = 1;

        LayoutParams layoutParams2 = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        tvCountView.setGravity(Gravity.CENTER);
        tvDescribeView.setGravity(Gravity.CENTER);
        tvCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);
        tvDescribeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);

        tvCountView.setTextColor(getResources().getColor(R.color.black));
        tvDescribeView.setTextColor(getResources().getColor(R.color.black));
        // A null or empty count shows "-", and the first color is always black whatever the value.
        tvCountView.setText(TextUtils.isEmpty(count) ? "-" : count);
        tvDescribeView.setText(describe);
        tvCountView.setPadding(0, 0, 0, 8);
        tvDescribeView.setPadding(0, 8, 0, 0);

        addView(linearLayout, layoutParams1);
        linearLayout.addView(tvCountView, layoutParams2);
        linearLayout.addView(tvDescribeView, layoutParams2);

        // Only the count view is kept, since updateItems rewrites counts alone.
        mTvCounts.add(tvCountView);
    }
}
