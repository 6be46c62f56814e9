/*
 * Shows a password entry dialog that hands the trimmed text to a registered listener when confirm
 * is tapped, while the close view dismisses it. The constructor inflates the layout, sets it as
 * content, binds the views and then attaches click handling, so every field is usable once
 * construction returns. Confirm leaves the dialog open; the caller decides whether to dismiss it
 * or show the tip view.
 */
package cn.renleno.manage.nurse.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renleno.manage.nurse.R;
import cn.renleno.manage.nurse.widget.dialog.BaseDialog;

public class PasswordDialog extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.shut_down) TextView mImgBack;
    @BindView(R.id.edit_password) EditText mEditPassword;
    @BindView(R.id.tv_confirm) TextView mTvConfirm;
    @BindView(R.id.tv_tip) TextView mTvTip;

    ViewGroup mContentView;

    private OnChooseListener onChooseListener;

    public PasswordDialog(Context context) {
        this(context, R.style.dialogstyle);
    }

    public PasswordDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        // Inflated with a null parent, so the layout_ attributes on the XML root are not applied.
        mContentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dialog_password, null);
        setContentView(mContentView);
        // Must follow setContentView and come before the listener wiring below, because the bound
        // fields are null until this returns.
        ButterKnife.bind(this, mContentView);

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
                    // With no listener set, confirm does nothing. An empty field yields an empty
                    // string, and surrounding spaces are removed, e.g. " ab1 " arrives as "ab1".
                    onChooseListener.confirm(mEditPassword.getText().toString().trim());
                }
                break;
        }
    }

    public interface OnChooseListener {
        void confirm(String password);
    }

    public void setOnChooseListener(OnChooseListener listener) {
        onChooseListener = listener;
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setTipViewVisibility(int visibility) {
        mTvTip.setVisibility(visibility);
    }
}
