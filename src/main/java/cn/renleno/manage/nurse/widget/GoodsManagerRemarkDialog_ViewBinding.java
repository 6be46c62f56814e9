/*
 * Wires a GoodsManagerRemarkDialog's close view and remark text view from a view tree into the
 * dialog's fields, and clears them again on unbind. The one-argument constructor searches the
 * dialog window's decor view, so the layout must already be the dialog's content.
 */
package cn.renleno.manage.nurse.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renleno.manage.nurse.R;

public class GoodsManagerRemarkDialog_ViewBinding implements Unbinder {
  private GoodsManagerRemarkDialog target;

  @UiThread
  public GoodsManagerRemarkDialog_ViewBinding(GoodsManagerRemarkDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsManagerRemarkDialog_ViewBinding(GoodsManagerRemarkDialog target, View source) {
    this.target = target;

    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.shut_down, "field 'mImgBack'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsManagerRemarkDialog target = this.target;
    // A second unbind finds target already null and throws here; it does not quietly do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mTvRemark = null;
  }
}
