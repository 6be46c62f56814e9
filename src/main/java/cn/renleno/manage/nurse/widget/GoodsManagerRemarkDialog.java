/*
 * Shows a read-only remark in a dialog sized to 30 percent of the screen's width and height, with
 * a close control that dismisses it. The remark text is fixed when the dialog is constructed.
 */
package cn.renleno.manage.nurse.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renleno.manage.nurse.MyApplication;
import cn.renleno.manage.nurse.R;
import cn.renleno.manage.nurse.util.ScreenUtil;
import cn.renleno.manage.nurse.widget.dialog.BaseDialog;

public class GoodsManagerRemarkDialog extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.shut_down)
    TextView mImgBack;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;

    public GoodsManagerRemarkDialog(Context context, String remark) {
        super(context, R.style.dialogstyle);
        init(remark);
    }

    private void init(String remark) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_goodsmanager_remark, null);

        ViewGroup.LayoutParams tempLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width and height are each 30 percent of the screen, truncated, and replace the
        // WRAP_CONTENT values set just above; for example, a 1080 x 1920 screen gives 324 x 576.
        tempLayoutParams.height = (int) (ScreenUtil.getScreenHeight(MyApplication.sApp) * 0.3f);
        tempLayoutParams.width = (int) (ScreenUtil.getScreenWidth(MyApplication.sApp) * 0.3f);
        setContentView(rootView, tempLayoutParams);
        ButterKnife.bind(this, rootView);
        mImgBack.setOnClickListener(this);

        // A null or empty remark shows a fixed placeholder instead of blank text.
        mTvRemark.setText(TextUtils.isEmpty(remark) ? "无备注" : remark);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shut_down:
                dismiss();
                break;
        }
    }
}
