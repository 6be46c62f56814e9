/*
 * Builds a fixed-width message dialog. The constructor inflates the layout, sizes it from a
 * dimension resource, binds the views, fills in the message and wires click handling, in that
 * order. The message can be replaced later through setTvTipText, and one listener slot receives
 * confirm taps.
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

/**
 * Tip dialog showing a caller-supplied message. Confirm notifies the listener and does not
 * dismiss; the close view dismisses.
 */
public class PermissionTipDialog extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.shut_down) TextView mImgBack;
    @BindView(R.id.tv_tip) TextView mTvTip;
    @BindView(R.id.tv_confirm) TextView mTvConfirm;

    ViewGroup mContentView;

    private OnChooseListener onChooseListener;

    public PermissionTipDialog(Context context, String tip) {
        super(context, R.style.dialogstyle);
        init(tip);
    }

    private void init(String tip) {
        mContentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dialog_permission_tip, null);
        // Width comes from a dimension resource and height wraps the content. These params are
        // passed to setContentView because the null-parent inflate above drops the root's own
        // layout attributes.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ResourceUtil.getDimen(R.dimen.permission_dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mContentView, layoutParams);
        ButterKnife.bind(this, mContentView);
        // Must come after binding, since mTvTip is null until ButterKnife.bind returns.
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
                if (onChooseListener != null) {
                    // When no listener is registered, a confirm tap has no effect.
                    onChooseListener.confirm();
                }
                break;
        }
    }

    public interface OnChooseListener {
        void confirm();
    }

    /**
     * Usable any time after construction, because the views are bound in the constructor.
     */
    public void setTvTipText(String tipText) {
        mTvTip.setText(tipText);
    }

    public void setOnChooseListener(OnChooseListener listener) {
        onChooseListener = listener;
    }
}
