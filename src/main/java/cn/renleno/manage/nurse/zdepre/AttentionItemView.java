/*
 * A LinearLayout that inflates the same layout as the dialog into itself and shows change-shift
 * detail records as one text row each in a single-column list. It starts with no data, and callers
 * supply and later replace the records through updateData.
 */
package cn.renleno.manage.nurse.zdepre;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renleno.manage.nurse.R;
import cn.renleno.manage.nurse.model.changeshift.ChangeShiftModel;
import cn.renleno.manage.nurse.widget.recycleview.UniversalRecyclerAdapter;
import cn.renleno.manage.nurse.widget.recycleview.ViewHolder;

import java.util.List;

@Deprecated
public class AttentionItemView extends LinearLayout implements View.OnClickListener {

    UniversalRecyclerAdapter<ChangeShiftModel.WmChangeShiftDetailModel> mUniversalRecyclerAdapter;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.shut_down)
    TextView mBack;

    /**
     * Every constructor ends in init, so the view is set up however it is created or inflated.
     */
    public AttentionItemView(Context context) {
        super(context);
        init();
    }

    public AttentionItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AttentionItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates with this view as the parent and attaches the children, so
        // ButterKnife.bind(this) finds them among its own children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_attention_item, this);
        ButterKnife.bind(this);

        mBack.setOnClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Created with a null list, so getItemCount reports 0 until updateData supplies records.
        mUniversalRecyclerAdapter = new UniversalRecyclerAdapterImpl(R.layout.item_attention_rcv, getContext(), null);
        mRecyclerView.setAdapter(mUniversalRecyclerAdapter);

    }

    public void updateData(List<ChangeShiftModel.WmChangeShiftDetailModel> data) {
        // The list is kept by reference and every row is redrawn; null clears the rows.
        mUniversalRecyclerAdapter.changeData(data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private static class UniversalRecyclerAdapterImpl extends UniversalRecyclerAdapter<ChangeShiftModel.WmChangeShiftDetailModel> {

        public UniversalRecyclerAdapterImpl(int itemID, Context context, List<ChangeShiftModel.WmChangeShiftDetailModel> datas) {
            super(itemID, context, datas);
        }

        @Override
        public void setContent(ViewHolder viewHolder, ChangeShiftModel.WmChangeShiftDetailModel data, int position) {
            // Looks the text view up directly on the item view instead of through the holder's
            // cache.
            TextView tvContent = viewHolder.itemView.findViewById(R.id.tv_content);
            tvContent.setText(data.getDynamicRecord());
        }
    }
}
