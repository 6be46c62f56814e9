/*
 * Stores two child views of an AttentionItemView in its fields, failing at bind time if either id
 * is absent or of another class, and nulls them on unbind. A binding unbinds once, since the
 * target is forgotten first and a second call throws.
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
 * Butter Knife view binding for AttentionItemView: its list and close button, looked up under the
 * view itself.
 */
public class AttentionItemView_ViewBinding implements Unbinder {
  private AttentionItemView target;

  @UiThread
  public AttentionItemView_ViewBinding(AttentionItemView target) {
    // The view is both the target and the lookup root, so its children must already be inflated
    // into it.
    this(target, target);
  }

  @UiThread
  public AttentionItemView_ViewBinding(AttentionItemView target, View source) {
    this.target = target;

    // The quoted field name goes into the error thrown when an id is missing or the view has
    // another class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.shut_down, "field 'mBack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionItemView target = this.target;
    // Clearing target first is what makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBack = null;
  }
}
