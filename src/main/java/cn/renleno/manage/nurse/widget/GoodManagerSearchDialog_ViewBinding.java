/*
 * Fills the eight form views of GoodManagerSearchDialog by id from a source view and clears them
 * on unbind. The one-argument constructor uses the dialog window's decor view as the source, so
 * the content must be set first. Every lookup is required: if the layout lacks an id or holds a
 * view of another type, construction throws with the field name in the message.
 */
package cn.renleno.manage.nurse.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renleno.manage.nurse.R;

public class GoodManagerSearchDialog_ViewBinding implements Unbinder {
  private GoodManagerSearchDialog target;

  @UiThread
  public GoodManagerSearchDialog_ViewBinding(GoodManagerSearchDialog target) {
    // Starting at the decor view, the root of the window, lets any view set as the dialog's
    // content be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodManagerSearchDialog_ViewBinding(GoodManagerSearchDialog target, View source) {
    this.target = target;

    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.shut_down, "field 'mImgBack'", TextView.class);
    target.mEditRecordName = Utils.findRequiredViewAsType(source, R.id.edit_record_name, "field 'mEditRecordName'", EditText.class);
    target.mEditAcceptName = Utils.findRequiredViewAsType(source, R.id.edit_accept_name, "field 'mEditAcceptName'", EditText.class);
    target.mEditReturnName = Utils.findRequiredViewAsType(source, R.id.edit_return_name, "field 'mEditReturnName'", EditText.class);
    target.mAutoCompleteState = Utils.findRequiredViewAsType(source, R.id.autocomplete_state, "field 'mAutoCompleteState'", AutoCompleteTextView.class);
    target.mAutoCompleteOperationType = Utils.findRequiredViewAsType(source, R.id.autocomplete_operation_type, "field 'mAutoCompleteOperationType'", AutoCompleteTextView.class);
    target.mEditGoodsName = Utils.findRequiredViewAsType(source, R.id.edit_goods_name, "field 'mEditGoodsName'", EditText.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodManagerSearchDialog target = this.target;
    // A second unbind throws here, because the first one set target to null, so each binding
    // supports only one unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mEditRecordName = null;
    target.mEditAcceptName = null;
    target.mEditReturnName = null;
    target.mAutoCompleteState = null;
    target.mAutoCompleteOperationType = null;
    target.mEditGoodsName = null;
    target.mTvConfirm = null;
  }
}
