/*
 * Fills PasswordDialog's four view fields from a view tree and releases them on unbind: the close
 * view, the password EditText, the confirm view and the tip view. The single-argument form
 * searches the dialog window's decor view. The two-argument form searches whatever root it is
 * given.
 */
package cn.renleno.manage.nurse.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renleno.manage.nurse.R;

public class PasswordDialog_ViewBinding implements Unbinder {
  private PasswordDialog target;

  @UiThread
  public PasswordDialog_ViewBinding(PasswordDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordDialog_ViewBinding(PasswordDialog target, View source) {
    this.target = target;

    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.shut_down, "field 'mImgBack'", TextView.class);
    // The EditText class must match the layout element, or the lookup throws with the field name
    // in the message.
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEditPassword'", EditText.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordDialog target = this.target;
    // Unbind is one-shot: the target reference is cleared right after this check, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mEditPassword = null;
    target.mTvConfirm = null;
    target.mTvTip = null;
  }
}
