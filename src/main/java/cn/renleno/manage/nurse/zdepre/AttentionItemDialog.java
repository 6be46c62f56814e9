/*
 * Shows a dialog that lists change-shift detail records as one text row each in a single-column
 * grid. The constructor sizes the window from the screen and the record count, then binds the
 * views. It then installs an adapter with no data and passes the records through updateData, which
 * callers also use to refresh the list later. The close button dismisses the dialog.
 */
package cn.renleno.manage.nurse.zdepre;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renleno.manage.nurse.R;
import cn.renleno.manage.nurse.model.changeshift.ChangeShiftModel;
import cn.renleno.manage.nurse.util.ScreenUtil;
import cn.renleno.manage.nurse.widget.dialog.BaseDialog;
import cn.renleno.manage.nurse.widget.recycleview.UniversalRecyclerAdapter;
import cn.renleno.manage.nurse.widget.recycleview.ViewHolder;

import java.util.List;

@Deprecated
public class AttentionItemDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Holds whatever list reference updateData last passed.
     */
    UniversalRecyclerAdapter<ChangeShiftModel.WmChangeShiftDetailModel> mUniversalRecyclerAdapter;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.shut_down)
    TextView mBack;

    public AttentionItemDialog(Context context, List<ChangeShiftModel.WmChangeShiftDetailModel> data) {
        this(context, R.style.dialogstyle, data);
    }

    public AttentionItemDialog(Context context, int theme, List<ChangeShiftModel.WmChangeShiftDetailModel> data) {
        super(context, theme);
        init(data);
    }

    private void init(List<ChangeShiftModel.WmChangeShiftDetailModel> data) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_attention_item, null);
        // The width is half the screen width.
        int width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.5f);
        float screenHeight = ScreenUtil.getScreenHeight(getContext());
        // data must be non-null, since its size is read here. More than five records take 90% of
        // the screen height and fewer take 50%; e.g. 6 records on a screen 1080 high give 972.
        float ratio = data.size() > 5 ? 0.9f : 0.5f;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, (int) (screenHeight * ratio));
        // The fixed size is supplied here because the layout was inflated with no parent and so
        // carries no usable layout params of its own.
        setContentView(root, layoutParams);
        // Binding happens after setContentView, so the BindView fields are set before the
        // listeners below use them.
        ButterKnife.bind(this, root);

        mBack.setOnClickListener(this);
        // A grid with one span lays the rows out as a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mUniversalRecyclerAdapter = new UniversalRecyclerAdapterImpl(R.layout.item_attention_rcv, getContext(), null);
        mRecyclerView.setAdapter(mUniversalRecyclerAdapter);

        updateData(data);

    }

    public void updateData(List<ChangeShiftModel.WmChangeShiftDetailModel> data) {
        mUniversalRecyclerAdapter.changeData(data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shut_down:
                dismiss();
                break;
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
