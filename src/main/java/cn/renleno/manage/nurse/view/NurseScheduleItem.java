/*
 * Shows schedule shift names in a horizontal RecyclerView inside an inflated row layout. Every
 * touch is intercepted here, so the list's children never receive touches. Rows come from
 * changeData, which forwards the list to the adapter built in the constructor.
 */
package cn.renleno.manage.nurse.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.renleno.manage.nurse.R;
import cn.renleno.manage.nurse.model.nurseschedule.NurseScheduleInfo;
import cn.renleno.manage.nurse.widget.recycleview.UniversalRecyclerAdapter;
import cn.renleno.manage.nurse.widget.recycleview.ViewHolder;

import java.util.List;

/**
 * 横向排列的护士排班班次列表
 */
public class NurseScheduleItem extends LinearLayout {

    private Context mContext;
    private RecyclerView recyclerView;
    private UniversalRecyclerAdapter<NurseScheduleInfo> adapter;

    public NurseScheduleItem(Context context) {
        this(context, null);
    }

    public NurseScheduleItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NurseScheduleItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inflate(context, R.layout.nurse_schedule_row_item, this);
        initView();
    }

    /**
     * Returning true for every event, including ACTION_DOWN, means the RecyclerView neither
     * scrolls nor gets clicks; the whole gesture goes to this view's own onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true; // 拦截子View的触摸事件
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter starts with no data. Rows appear only after changeData.
        adapter = new UniversalRecyclerAdapter<NurseScheduleInfo>(R.layout.nurse_schedule_item, mContext, null) {
            @Override
            public void setContent(ViewHolder viewHolder, NurseScheduleInfo data, int layoutPosition) {
                TextView textView = viewHolder.itemView.findViewById(R.id.tv_text);
                textView.setText(data == null ? "" : data.getDic_name());
            }
        };

        recyclerView.setAdapter(adapter);
    }

    /**
     * The adapter is created in the constructor, so it is set whenever this can be called.
     */
    public void changeData(List<NurseScheduleInfo> scheduleInfoList) {
        adapter.changeData(scheduleInfoList);
    }
}
