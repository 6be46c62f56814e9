/*
 * Copies views from the activity's layout into its fields and clears them again, in the form
 * ButterKnife generates. The two-argument constructor does the lookups under whatever root it is
 * given. unbind nulls each field it set, so the activity must not use those fields after
 * unbinding.
 */
package cn.renleno.manage.nurse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the main activity's root, fragment container, header views and menu icon.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // ButterKnife.bind(activity) searches under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Missing ids or the wrong view types throw here, naming the field.
    target.layout = Utils.findRequiredViewAsType(source, R.id.ll, "field 'layout'", LinearLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_layout, "field 'frameLayout'", FrameLayout.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.mImgBack, "field 'mImgBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    // Field and id names differ here: mTvDate, mTvWeek and mTvTime come from tv_date, tv_week and
    // tv_time, so renaming an id means changing it here as well.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvWeek'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mImgMenuPopup = Utils.findRequiredViewAsType(source, R.id.img_menu_popup, "field 'mImgMenuPopup'", ImageView.class);
    target.mRlayoutCapture = Utils.findRequiredViewAsType(source, R.id.rlayout_capture, "field 'mRlayoutCapture'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding is allowed only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first drops this binding's hold on the activity.
    this.target = null;

    // Every field set in the constructor is nulled here; a field added there must be added here
    // too.
    target.layout = null;
    target.frameLayout = null;
    target.mImgBack = null;
    target.mTvTitle = null;
    target.mTvDate = null;
    target.mTvWeek = null;
    target.mTvTime = null;
    target.mImgMenuPopup = null;
    target.mRlayoutCapture = null;
  }
}
