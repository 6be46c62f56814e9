/*
 * Builds a vertical stack of shift cards from a list of ChangeShiftModel entries, one card per
 * shift, and lets callers show one card or all of them. setShiftItems rebuilds the child views and
 * the id-to-ViewHolder map together, and returns ShiftItems carrying the same ids, which
 * showOneShiftItem later takes. Each ViewHolder owns a card made of an inflated
 * PeopleStatisticView, whose header views it binds, above an AttentionItemLayout that lists
 * attention items. The statistic labels are read once at construction, and every holder shares
 * them.
 */
package cn.renleno.manage.nurse.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renleno.manage.nurse.R;
import cn.renleno.manage.nurse.bean.ShiftItem;
import cn.renleno.manage.nurse.helper.ResourceUtil;
import cn.renleno.manage.nurse.model.changeshift.ChangeShiftModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 班次的 容器ViewGroup
 */

public class ShiftContainerLayout extends LinearLayout {

    //班次底下 人员统计 的描述 eg:'小时人次'
    private String[] mShiftItemDescribes;

    //班次的每项 ViewHolder
    private SparseArray<ViewHolder> mViewHolders = new SparseArray<>();

    public ShiftContainerLayout(Context context) {
        this(context, null);
    }

    public ShiftContainerLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShiftContainerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Labels are loaded once. setShiftItemAndAttention sizes its value array by this array's
     * length and passes both arrays on together.
     */
    private void init() {
        mShiftItemDescribes = ResourceUtil.getStringArray(R.array.people_statistic_describe_array);
    }

    /**
     * 设置班次数据
     *
     * @param changeShiftModels
     */
    @SuppressLint("NewApi")
    public List<ShiftItem> setShiftItems(List<ChangeShiftModel> changeShiftModels) {
        // A null list returns null and leaves the current cards as they are. An empty list clears
        // every card and returns an empty list.
        if (changeShiftModels == null) return null;

        // Views and holders are cleared together, so the map never points at a card that is no
        // longer a child.
        removeAllViews();
        mViewHolders.clear();
        List<ShiftItem> shiftItems = new ArrayList<>();

        for (int i = 0; i < changeShiftModels.size(); i++) {
            ViewHolder tempViewHolder = new ViewHolder();
            tempViewHolder.setShiftItemAndAttention(changeShiftModels.get(i));

            LinearLayout.LayoutParams tempLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            tempLayoutParams.bottomMargin = ResourceUtil.getDimen(R.dimen.shift_item_margin_bottom);
            addView(tempViewHolder.getContentView(), tempLayoutParams);

            // Index + 2, since 1 is the "all" entry. The same shifts get the same ids again, so a
            // stored selection is still found in the new list.
            int viewId = i + 2;
            mViewHolders.put(viewId, tempViewHolder);
            // Example: a list of three shifts gives cards with ids 2, 3 and 4, and ShiftItems
            // carrying those ids along with each shift's name and nurse name.
            ShiftItem tempShiftItem = new ShiftItem(viewId, changeShiftModels.get(i).getShiftName(), changeShiftModels.get(i).getNurseName());
            shiftItems.add(tempShiftItem);
        }
        return shiftItems;
    }

    /**
     * 显示指定项
     *
     * @param id
     */
    public void showOneShiftItem(int id) {
        // Everything is hidden first, so an id with no holder, such as 1 or an id from an older
        // list, leaves every card hidden.
        hideAllShiftItem();
        ViewHolder tempViewHolder = mViewHolders.get(id);
        if (tempViewHolder != null) {
            tempViewHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示全部班次
     */
    public void showAllShiftItem() {
        // The loop walks by index and reads each key, because the keys start at 2 and are not
        // positions.
        for (int i = 0; i < mViewHolders.size(); i++) {
            int key = mViewHolders.keyAt(i);
            ViewHolder tempViewHolder = mViewHolders.get(key);
            if (tempViewHolder != null) {
                tempViewHolder.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 隐藏全部班次
     */
    public void hideAllShiftItem() {
        for (int i = 0; i < mViewHolders.size(); i++) {
            int key = mViewHolders.keyAt(i);
            ViewHolder tempViewHolder = mViewHolders.get(key);
            if (tempViewHolder != null) {
                tempViewHolder.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds one shift card: the vertical container, its statistic and attention children, and the
     * header views bound from the inflated statistic view. It is an inner class, so it uses the
     * outer layout's context and shared labels.
     */
    class ViewHolder {
        @BindView(R.id.img_shift)
        ImageView mImgShift;
        @BindView(R.id.tv_shift)
        TextView mTvShift;
        @BindView(R.id.tv_shift_periodOfTime)
        TextView mTvShiftPeriodOfTime;
        @BindView(R.id.llayout_attention_item_shift)
        LinearLayout mLlayoutAttentionItemShift;
        @BindView(R.id.tv_attention_count_shift)
        TextView mTvAttentionCountShift;
        List<ChangeShiftModel.WmChangeShiftDetailModel> mWmChangeShiftDetailModels;

        LinearLayout mContentView = new LinearLayout(getContext());
        PeopleStatisticView mPeopleStatisticView;
        AttentionItemLayout mAttentionItemLayout;

        public ViewHolder() {
            mContentView.setOrientation(LinearLayout.VERTICAL);

            mPeopleStatisticView = (PeopleStatisticView) LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_shift_item, null);
            // Binding against the inflated view fills the @BindView fields, so nothing may use
            // them before this line.
            ButterKnife.bind(this, mPeopleStatisticView);

            LinearLayout.LayoutParams tempLayoutParams1 = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mContentView.addView(mPeopleStatisticView, tempLayoutParams1);

            mAttentionItemLayout = new AttentionItemLayout(getContext());
            LinearLayout.LayoutParams tempLayoutParams2 = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The bottom padding is 1.5 times the card margin, truncated; for example, a 10 px
            // margin gives 15 px.
            mAttentionItemLayout.setPadding(0, 0, 0, (int) (ResourceUtil.getDimen(R.dimen.shift_item_margin_bottom) * 1.5f));
            mContentView.addView(mAttentionItemLayout, tempLayoutParams2);
        }

        public ViewGroup getContentView() {
            return mContentView;
        }

        public void setVisibility(int visibility) {
            mContentView.setVisibility(visibility);
            // Every visibility change, whether hiding or showing, also calls
            // resetAndCalculateHeight on the attention list.
            mAttentionItemLayout.resetAndCalculateHeight();
        }

        public void setShiftItemAndAttention(ChangeShiftModel changeShiftModel) {

            // The array is sized by the label array but filled at indices 0 to 15, so the labels
            // need at least 16 entries; any extra slots stay null.
            String[] tempInfo = new String[mShiftItemDescribes.length];
            tempInfo[0] = String.valueOf(changeShiftModel.getWardPatientCount());//病区患者总数
            tempInfo[1] = String.valueOf(changeShiftModel.getInHospitalCount());//当日住院
            tempInfo[2] = String.valueOf(changeShiftModel.getTurnInCount());//当日入科
            tempInfo[3] = String.valueOf(changeShiftModel.getTurnOutCount());//当日出科
            tempInfo[4] = String.valueOf(changeShiftModel.getDeathCount());//当日死亡
            tempInfo[5] = String.valueOf(changeShiftModel.getSeriouslyIllCount());//病危
            tempInfo[6] = String.valueOf(changeShiftModel.getBeforeOperationCount());//术前
            tempInfo[7] = String.valueOf(changeShiftModel.getAfterOperationCount());//术后
            tempInfo[8] = String.valueOf(changeShiftModel.getCriticallyIllCount());//病重
            tempInfo[9] = String.valueOf(changeShiftModel.getSuperNurseLevel());//特级护理
            tempInfo[10] = String.valueOf(changeShiftModel.getFirstNurseLevel());//一级护理
            tempInfo[11] = String.valueOf(changeShiftModel.getSecondNurseLevel());//二级护理
            tempInfo[12] = String.valueOf(changeShiftModel.getThirdNurseLevel());//三级护理
            tempInfo[13] = String.valueOf(changeShiftModel.getChildBirth());//产
            tempInfo[14] = String.valueOf(changeShiftModel.getBaby());//婴
            tempInfo[15] = String.valueOf(changeShiftModel.getAccompany());//陪
            // The attention count is the size of the detail list, so that list must be non-null. A
            // count of zero hides the attention toggle row below.
            int tempAttentionCount = changeShiftModel.getWmChangeShiftDetailModels().size();

            mPeopleStatisticView.addItems(tempInfo, mShiftItemDescribes);
            mLlayoutAttentionItemShift.setVisibility(tempAttentionCount == 0 ? View.GONE : View.VISIBLE);
            mTvShift.setText(changeShiftModel.getShiftName());//班次名称
            mTvAttentionCountShift.setText(String.valueOf(tempAttentionCount));//注意项数
            mTvShiftPeriodOfTime.setText(changeShiftModel.getPeriodOfTime());//时间

            mWmChangeShiftDetailModels = changeShiftModel.getWmChangeShiftDetailModels();
            mAttentionItemLayout.addItem(mWmChangeShiftDetailModels);
            //点击查看详情
            mLlayoutAttentionItemShift.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the attention list between expanded and collapsed, starting
                    // from its current state.
                    mAttentionItemLayout.expand(!mAttentionItemLayout.isExpandState());
                }
            });
            mImgShift.setImageDrawable(isDay(changeShiftModel.getPeriodOfTime()) ?
                    ResourceUtil.getDrawable(R.drawable.day_work) : ResourceUtil.getDrawable(R.drawable.night_work));
        }

        /**
         * 判断是昼夜班 小于5:00和大于17:00为晚班
         *
         * @param periodTime
         * @return
         */
        public boolean isDay(String periodTime) {
            try {
                String[] time = periodTime.split("-");
                String timeStartS[] = time[0].split(":");
                String timeStopS[] = time[1].split(":");
                if (time.length == 2) {
                    int startTime = Integer.parseInt(timeStartS[0]);
                    int stopTime = Integer.parseInt(timeStopS[0]);
                    int centerTime = 0;
                    // The midpoint uses only the start and stop hours and ignores minutes.
                    // Example: 08:00-16:00 gives 8 + 8/2 = 12, a day shift.
                    if (stopTime > startTime) {
                        centerTime = startTime + (stopTime - startTime) / 2;
                    } else {
                        // A shift that crosses midnight, or whose start and stop hours are equal,
                        // wraps through 24. Example: 20:00-08:00 gives (20 + 12/2) % 24 = 2, a
                        // night shift; 08:00-08:00 gives 20, also night.
                        centerTime = (startTime + (24 - startTime + stopTime) / 2) % 24;
                    }
                    // Midpoints from 5 through 17, both inclusive, count as day.
                    if (centerTime >= 5 && centerTime <= 17) {
                        return true;
                    }
                }
            } catch (Exception e) {
                // Any parse failure, such as a null string, no dash or a non-numeric hour, falls
                // back to the night icon.
                return false;
            }
            return false;
        }
    }
}
