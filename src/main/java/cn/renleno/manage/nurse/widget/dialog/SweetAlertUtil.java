/*
 * Keeps one shared SweetAlertDialog and rebuilds it for each progress, failure, warning or success
 * message, so this helper tracks at most one dialog at a time. Each show method gets a fresh
 * dialog from getSweetAlertDialog, which first dismisses the previous one, then sets the alert
 * type, texts and buttons, and shows it. The shorter overloads fill in the defaults of font size
 * 0, Gravity.CENTER and isShowConfirm true. A font size above 0.1 switches to the sized text
 * setters. dismissDialog closes the tracked dialog and forgets it.
 */
package cn.renleno.manage.nurse.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

public class SweetAlertUtil {

    /**
     * Created lazily in getInstance, which is synchronized so that concurrent first calls still
     * produce a single instance.
     */
    private static SweetAlertUtil instance = null;
    /**
     * The most recently built dialog, kept so that the next show call or dismissDialog can close
     * it; it is null once dismissed.
     */
    private SweetAlertDialog dialog = null;

    public static synchronized SweetAlertUtil getInstance() {
        if (instance == null) {
            instance = new SweetAlertUtil();
        }
        return instance;
    }

    private SweetAlertUtil() {
    }

    private synchronized SweetAlertDialog getSweetAlertDialog(Context context) {
        // Replacing the dialog closes the old one first, so a new message never stacks on top of
        // an earlier one from this helper.
        if (dialog!=null){
            dismissDialog();
        }
        // A new instance is built on every call because the dialog is tied to the Context passed
        // in, which can differ between calls.
        dialog = new SweetAlertDialog(context);
        return dialog;
    }

    public void showProgressDialog(Context context, String msg) {
        // A font size of 0 falls below the 0.1 threshold, so the default-size title setter is
        // used.
        showProgressDialog(context, msg, 0);
    }

    public void showProgressDialog(Context context, String msg, float fontSize) {
        showProgressDialog(context, msg, fontSize, Gravity.CENTER);
    }

    public void showProgressDialog(Context context, String msg, float fontSize, int gravity) {
        showProgressDialog(context, msg, fontSize, gravity, true);
    }

    public void showProgressDialog(Context context, String msg, float fontSize, int gravity, boolean isShowConfirm) {
        SweetAlertDialog pDialog = getSweetAlertDialog(context);

        pDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(msg);
        // The cut-off is 0.1F rather than 0, so any size at or below it, including the 0 from the
        // shorter overloads, keeps the default text size.
        if (fontSize > 0.1F) {
            pDialog.setTitleText(msg, fontSize, isShowConfirm);
        } else {
            pDialog.setTitleText(msg);
        }
        pDialog.getWindow().setGravity(gravity);
        // Unlike the failure, warning and success variants, this dialog is cancelable, so back or
        // an outside touch can close it.
        pDialog.setCancelable(true);
        pDialog.show();
    }

    public void showFailDialog(Context context, String msg, SweetAlertDialog.OnSweetClickListener listener) {
        showFailDialog(context, msg, 0, listener);
    }

    public void showFailDialog(Context context, String msg, float fontSize, final SweetAlertDialog.OnSweetClickListener listener) {
        showFailDialog(context, msg, fontSize, Gravity.CENTER, listener);
    }

    public void showFailDialog(Context context, String msg, float fontSize, int gravity, final SweetAlertDialog.OnSweetClickListener listener) {
        showFailDialog(context, msg, fontSize, gravity, true, listener);
    }

    public void showFailDialog(Context context, String msg, float fontSize, int gravity, boolean isShowConfirm, final SweetAlertDialog.OnSweetClickListener listener) {
        SweetAlertDialog pDialog = getSweetAlertDialog(context);
        pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        // Not cancelable, so back or an outside touch leaves the dialog open and the user has to
        // answer through its button.
        pDialog.setCancelable(false);
        if (fontSize > 0.1F) {
            pDialog.setTitleText(msg, fontSize);
            pDialog.setContentText("", fontSize);
            pDialog.setConfirmText("确认", fontSize, isShowConfirm);
        } else {
            pDialog.setTitleText(msg);
            pDialog.setContentText("");
            pDialog.setConfirmText("确认");
        }
        pDialog.getWindow().setGravity(gravity);
        // The listener is handed over as is, without the null guard that the two-button warning
        // adds.
        pDialog.setConfirmClickListener(listener);
        pDialog.show();
    }

    // cancel listener 与 confirm listener 均允许为 null
    public void showWarningDialog(Context context, String title, final SweetAlertDialog.OnSweetClickListener cancelListener, final SweetAlertDialog.OnSweetClickListener confirmListener) {
        // Uses font size 0 and isShowConfirm true; this two-button form takes no gravity argument.
        showWarningDialog(context, title, 0, true, cancelListener, confirmListener);
    }

    // cancel listener 与 confirm listener 均允许为 null
    public void showWarningDialog(Context context, String title, float fontSize, final SweetAlertDialog.OnSweetClickListener cancelListener, final SweetAlertDialog.OnSweetClickListener confirmListener) {
        showWarningDialog(context, title, fontSize, true, cancelListener, confirmListener);
    }

    // cancel listener 与 confirm listener 均允许为 null
    public void showWarningDialog(Context context, String title, float fontSize, boolean isShowConfirm, final SweetAlertDialog.OnSweetClickListener cancelListener, final SweetAlertDialog.OnSweetClickListener confirmListener) {
        // This form differs from the single-button warning: it shows a cancel button, skips null
        // callbacks through wrappers, and leaves the window gravity and the cancelable flag as the
        // new dialog has them.
        SweetAlertDialog pDialog = getSweetAlertDialog(context);
        pDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
        if (fontSize > 0.1F) {
            pDialog.setTitleText(title, fontSize);
            pDialog.setCancelText("取消", fontSize);
            pDialog.setConfirmText("确认", fontSize, isShowConfirm);
        } else {
            pDialog.setTitleText(title);
            pDialog.setCancelText("取消");
            pDialog.setConfirmText("确认");
        }

        // Each wrapper checks its callback for null, so a click with no callback does nothing in
        // this helper instead of calling through a null reference.
        pDialog.showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        if (cancelListener != null) {
                            cancelListener.onClick(sDialog);
                        }
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        if (confirmListener != null) {
                            confirmListener.onClick(sDialog);
                        }
                    }
                }).show();
    }

    public void showWarningDialog(Context context, String title, final SweetAlertDialog.OnSweetClickListener listener) {
        // Delegates with font size 0, Gravity.CENTER and isShowConfirm true.
        showWarningDialog(context, title, 0, Gravity.CENTER, true, listener);
    }

    public void showWarningDialog(Context context, String title, float fontSize, final SweetAlertDialog.OnSweetClickListener listener) {
        showWarningDialog(context, title, fontSize, Gravity.CENTER, true, listener);
    }

    public void showWarningDialog(Context context, String title, float fontSize, int gravity, final SweetAlertDialog.OnSweetClickListener listener) {
        showWarningDialog(context, title, fontSize, gravity, true, listener);
    }

    public void showWarningDialog(Context context, String title, float fontSize, int gravity, boolean isShowConfirm, final SweetAlertDialog.OnSweetClickListener listener) {
        SweetAlertDialog pDialog = getSweetAlertDialog(context);
        pDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setCancelable(false);
        if (fontSize > 0.1F) {
            pDialog.setTitleText(title, fontSize);
            pDialog.setConfirmText("确认", fontSize, isShowConfirm);
        } else {
            pDialog.setTitleText(title);
            pDialog.setConfirmText("确认");
        }
        // The gravity places the dialog window on screen; for example, Gravity.TOP moves it to the
        // top edge instead of the default center.
        pDialog.getWindow().setGravity(gravity);
        pDialog.setConfirmClickListener(listener);
        pDialog.show();
    }

    public void showSuccessDialog(Context context, String title, String msg, final SweetAlertDialog.OnSweetClickListener listener) {
        showSuccessDialog(context, title, msg, 0, listener);
    }

    public void showSuccessDialog(Context context, String title, String msg, float fontSize, final SweetAlertDialog.OnSweetClickListener listener) {
        showSuccessDialog(context, title, msg, fontSize, Gravity.CENTER, listener);
    }

    public void showSuccessDialog(Context context, String title, String msg, float fontSize, int gravity, final SweetAlertDialog.OnSweetClickListener listener) {
        showSuccessDialog(context, title, msg, fontSize, gravity, true, listener);
    }

    public void showSuccessDialog(Context context, String title, String msg, float fontSize, int gravity, boolean isShowConfirm, final SweetAlertDialog.OnSweetClickListener listener) {
        SweetAlertDialog pDialog = getSweetAlertDialog(context);
        // A success dialog carries both a title and a content message, each at the requested size
        // when one is given.
        pDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setCancelable(false);
        if (fontSize > 0.1F) {
            pDialog.setTitleText(title, fontSize);
            pDialog.setContentText(msg, fontSize);
            pDialog.setConfirmText("确认", fontSize, isShowConfirm);
        } else {
            pDialog.setTitleText(title);
            pDialog.setContentText(msg);
            pDialog.setConfirmText("确认");
        }
        pDialog.getWindow().setGravity(gravity);
        pDialog.setConfirmClickListener(listener);
        pDialog.show();
    }

    /**
     * Shares its lock with getSweetAlertDialog, which calls it while holding that lock; nulling
     * the field turns a repeated call into a no-op.
     */
    public synchronized void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
