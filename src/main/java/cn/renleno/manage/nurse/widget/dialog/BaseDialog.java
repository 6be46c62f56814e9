package cn.renleno.manage.nurse.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Common parent of the app's dialogs; also used as it is for simple content dialogs.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
