/*
 * Builds its whole view in the constructor, so every setter writes straight to views and can be
 * chained before show. Button visibility comes from two flags combined with the alert type, and is
 * recomputed by each method that changes either. Clicks from both buttons come back to this
 * dialog, which forwards them to a listener or dismisses.
 */
package cn.renleno.manage.nurse.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.renleno.manage.nurse.R;

/**
 * Plain alert dialog with a title, a content text, a progress bar for PROGRESS_TYPE and cancel and
 * confirm buttons. The title colour tells the type apart. A button without a listener dismisses
 * the dialog.
 */
public class SweetAlertDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Type codes for changeAlertType; any other value, including the initial 0, gets the default
     * grey title.
     */
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    /**
     * Shows the progress bar and no buttons.
     */
    public static final int PROGRESS_TYPE = 4;

    /**
     * Filled once in init from dialog_sweet_alert and never replaced.
     */
    private ProgressBar mProgressBar;
    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnCancel;
    private Button mBtnConfirm;

    /**
     * One helper per dialog; as an inner class it reaches mProgressBar through this dialog.
     */
    private ProgressHelper mProgressHelper;
    /**
     * 0 until changeAlertType sets one of the types.
     */
    private int mAlertType;
    /**
     * Cancel starts hidden and confirm shown; updateButtons combines these with mAlertType.
     */
    private boolean isShowCancel;
    private boolean isShowConfirm = true;

    /**
     * Null means the matching button just dismisses the dialog.
     */
    private OnSweetClickListener mCancelClickListener;
    private OnSweetClickListener mConfirmClickListener;

    public SweetAlertDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Must precede setContentView, since the platform rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sweet_alert, null);
        setContentView(contentView);

        mProgressBar = contentView.findViewById(R.id.sweet_progress);
        mTvTitle = contentView.findViewById(R.id.sweet_title);
        mTvContent = contentView.findViewById(R.id.sweet_content);
        mBtnCancel = contentView.findViewById(R.id.sweet_cancel);
        mBtnConfirm = contentView.findViewById(R.id.sweet_confirm);
        mProgressHelper = new ProgressHelper();

        // Both buttons share this listener; onClick tells them apart by id.
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    public void changeAlertType(int alertType) {
        mAlertType = alertType;
        // Example: PROGRESS_TYPE shows the bar, gives the grey default title and hides both
        // buttons even if isShowConfirm is true.
        mProgressBar.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        switch (alertType) {
            case ERROR_TYPE:
                mTvTitle.setTextColor(Color.parseColor("#F27474"));
                break;
            case SUCCESS_TYPE:
                mTvTitle.setTextColor(Color.parseColor("#5CB85C"));
                break;
            case WARNING_TYPE:
                mTvTitle.setTextColor(Color.parseColor("#F0A04B"));
                break;
            default:
                mTvTitle.setTextColor(Color.parseColor("#575757"));
                break;
        }
        // Needed because button visibility depends on mAlertType, which has just changed.
        updateButtons();
    }

    public ProgressHelper getProgressHelper() {
        return mProgressHelper;
    }

    public SweetAlertDialog setTitleText(String text) {
        mTvTitle.setText(text);
        return this;
    }

    public SweetAlertDialog setTitleText(String text, float fontSize) {
        // The size is in sp, the unit TextView.setTextSize(float) uses; it is set before the text.
        mTvTitle.setTextSize(fontSize);
        return setTitleText(text);
    }

    public SweetAlertDialog setTitleText(String text, float fontSize, boolean isShowConfirm) {
        // Changes the confirm flag and its visibility, then passes on to the two-argument form for
        // size and text.
        this.isShowConfirm = isShowConfirm;
        updateButtons();
        return setTitleText(text, fontSize);
    }

    /**
     * An empty text hides the content line.
     */
    public SweetAlertDialog setContentText(String text) {
        mTvContent.setText(text);
        // Null counts as empty here too and hides the line.
        mTvContent.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setContentText(String text, float fontSize) {
        mTvContent.setTextSize(fontSize);
        return setContentText(text);
    }

    public SweetAlertDialog setConfirmText(String text) {
        mBtnConfirm.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text, float fontSize, boolean isShowConfirm) {
        mBtnConfirm.setTextSize(fontSize);
        // Same flag handling as the three-argument setTitleText, so either call can show or hide
        // confirm.
        this.isShowConfirm = isShowConfirm;
        updateButtons();
        return setConfirmText(text);
    }

    public SweetAlertDialog setCancelText(String text) {
        mBtnCancel.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text, float fontSize) {
        mBtnCancel.setTextSize(fontSize);
        return setCancelText(text);
    }

    public SweetAlertDialog showCancelButton(boolean isShow) {
        // Works before any changeAlertType: mAlertType 0 is not PROGRESS_TYPE, so the flag alone
        // decides.
        isShowCancel = isShow;
        updateButtons();
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    /**
     * The progress type shows no buttons whatever the flags say.
     */
    private void updateButtons() {
        boolean isProgress = mAlertType == PROGRESS_TYPE;
        mBtnCancel.setVisibility(isShowCancel && !isProgress ? View.VISIBLE : View.GONE);
        mBtnConfirm.setVisibility(isShowConfirm && !isProgress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Any click whose id is not the cancel button's is treated as confirm, since only the two
        // buttons are wired here.
        OnSweetClickListener listener = v.getId() == R.id.sweet_cancel ? mCancelClickListener : mConfirmClickListener;
        // A set listener replaces the default completely and must dismiss the dialog itself if it
        // should close.
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    /**
     * Colours the progress bar.
     */
    public class ProgressHelper {
        public void setBarColor(int color) {
            // mutate gives this bar its own drawable state so the filter does not reach other bars
            // sharing the drawable; SRC_IN keeps the shape and replaces its colour.
            mProgressBar.getIndeterminateDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public interface OnSweetClickListener {
        /**
         * Receives the dialog so the handler can change or dismiss it.
         */
        void onClick(SweetAlertDialog sweetAlertDialog);
    }
}
