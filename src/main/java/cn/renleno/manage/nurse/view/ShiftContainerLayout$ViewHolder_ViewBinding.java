/*
 * Looks up the five child views of one shift card by resource id inside a given source view and
 * stores them in the fields of a ShiftContainerLayout.ViewHolder, then sets those fields back to
 * null on unbind. The constructor must run before the holder reads its fields. A binding can be
 * cleared only once.
 */
package cn.renleno.manage.nurse.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renleno.manage.nurse.R;

public class ShiftContainerLayout$ViewHolder_ViewBinding implements Unbinder {
  private cn.renleno.manage.nurse.view.ShiftContainerLayout.ViewHolder target;

  @UiThread
  public ShiftContainerLayout$ViewHolder_ViewBinding(ShiftContainerLayout.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view found has another type, and
    // the message names the field.
    target.mImgShift = Utils.findRequiredViewAsType(source, R.id.img_shift, "field 'mImgShift'", ImageView.class);
    target.mTvShift = Utils.findRequiredViewAsType(source, R.id.tv_shift, "field 'mTvShift'", TextView.class);
    target.mTvShiftPeriodOfTime = Utils.findRequiredViewAsType(source, R.id.tv_shift_periodOfTime, "field 'mTvShiftPeriodOfTime'", TextView.class);
    target.mLlayoutAttentionItemShift = Utils.findRequiredViewAsType(source, R.id.llayout_attention_item_shift, "field 'mLlayoutAttentionItemShift'", LinearLayout.class);
    target.mTvAttentionCountShift = Utils.findRequiredViewAsType(source, R.id.tv_attention_count_shift, "field 'mTvAttentionCountShift'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShiftContainerLayout.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgShift = null;
    target.mTvShift = null;
    target.mTvShiftPeriodOfTime = null;
    target.mLlayoutAttentionItemShift = null;
    target.mTvAttentionCountShift = null;
  }
}
