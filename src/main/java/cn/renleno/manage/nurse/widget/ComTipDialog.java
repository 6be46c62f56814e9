/*
 * Shows a tip dialog with one message, a close control and a confirm control. The close control
 * dismisses the dialog; confirm only calls the listener set through setOnChooseListener and leaves
 * the dialog open. The message comes from the constructor and can be replaced later with
 * setTvTipText.
 */
package cn.renleno.manage.nurse.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renleno.manage.nurse.R;
import cn.renleno.manage.nurse.helper.ResourceUtil;
import cn.renleno.manage.nurse.widget.dialog.BaseDialog;

public class ComTipDialog extends BaseDialog implements View.OnClickListener{

    @BindView(R.id.shut_down)
    TextView mImgBack;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    ViewGroup mContentView;
    private PermissionTipDialog.OnChooseListener onChooseListener;

    public ComTipDialog(Context context,String tip) {
        super(context,R.style.dialogstyle);
        init(tip);
    }

    private void init(String tip) {
        mContentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dialog_common_tip, null);
        ViewGroup.LayoutParams tempLayoutParams = new ViewGroup.LayoutParams(ResourceUtil.getDimen(R.dimen.permission_dialog_width),ViewGroup.LayoutParams.WRAP_CONTENT);
        // The content must be set before binding so the bound ids exist in mContentView. The width
        // comes from a dimension resource and the height wraps the content.
        setContentView(mContentView,tempLayoutParams);
        ButterKnife.bind(this, mContentView);
        mTvTip.setText(tip);
        mImgBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shut_down:
                dismiss();
                break;
            case R.id.tv_confirm:
                // With no listener set, confirm does nothing.
                if (onChooseListener != null) {
                    onChooseListener.confirm();
                }
                break;
        }
    }

    public void setTvTipText(String text){
        // This works any time after construction, because init has already bound mTvTip.
        mTvTip.setText(text);
    }

    public interface OnChooseListener {
        void confirm();
    }

    public void setOnChooseListener(PermissionTipDialog.OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }
}
