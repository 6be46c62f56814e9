/*
 * Stores two views of an AttentionItemDialog in its fields, each checked against its expected
 * class, and nulls them again on unbind. The one-argument constructor searches the dialog window's
 * decor view, so the dialog's content must already be set. Unbind works once; a second call
 * throws.
 */
package cn.renleno.manage.nurse.zdepre;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renleno.manage.nurse.R;

/**
 * Butter Knife view binding for AttentionItemDialog: its list and close button.
 */
public class AttentionItemDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a further unbind then throws.
   */
  private AttentionItemDialog target;

  @UiThread
  public AttentionItemDialog_ViewBinding(AttentionItemDialog target) {
    // Without an explicit root, the views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttentionItemDialog_ViewBinding(AttentionItemDialog target, View source) {
    this.target = target;

    // A missing id or wrong class fails here at bind time, naming the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.shut_down, "field 'mBack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionItemDialog target = this.target;
    // Clearing target before the fields makes a repeated unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBack = null;
  }
}
