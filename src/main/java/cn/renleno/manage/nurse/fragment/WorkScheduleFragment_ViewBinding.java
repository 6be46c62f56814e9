/*
 * Looks up seven views under the source view by id and stores each, cast to its expected class, in
 * a field of the fragment. The constructor therefore needs the fragment's layout to be already
 * inflated into source. Unbind works once per binding: it forgets the fragment before clearing the
 * fields, so a second call throws.
 */
package cn.renleno.manage.nurse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renleno.manage.nurse.R;

/**
 * Binds the work schedule screen's ward counts, remark web view, task list and refresh layout, and
 * clears them again in unbind.
 */
public class WorkScheduleFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; null after unbind, which is how a repeated unbind is
   * detected.
   */
  private WorkScheduleFragment target;

  @UiThread
  public WorkScheduleFragment_ViewBinding(WorkScheduleFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class throws at bind time, with the quoted field name in
    // the message, rather than leaving a null field to fail later.
    target.mTvInpatientCount = Utils.findRequiredViewAsType(source, R.id.tv_inpatient_count, "field 'mTvInpatientCount'", TextView.class);
    target.mTvSpecialNurseLevelCount = Utils.findRequiredViewAsType(source, R.id.tv_special_nurse_level_count, "field 'mTvSpecialNurseLevelCount'", TextView.class);
    target.mTvFirstNurseLevelCount = Utils.findRequiredViewAsType(source, R.id.tv_first_nurse_level_count, "field 'mTvFirstNurseLevelCount'", TextView.class);
    target.mTvSecondNurseLevelCount = Utils.findRequiredViewAsType(source, R.id.tv_second_nurse_level_count, "field 'mTvSecondNurseLevelCount'", TextView.class);
    target.mWebViewRemark = Utils.findRequiredViewAsType(source, R.id.webView_remark, "field 'mWebViewRemark'", WebView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_schedule, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkScheduleFragment target = this.target;
    // Clearing this.target before the fields means a second unbind fails loudly instead of
    // silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the views so the fragment no longer keeps them alive.
    target.mTvInpatientCount = null;
    target.mTvSpecialNurseLevelCount = null;
    target.mTvFirstNurseLevelCount = null;
    target.mTvSecondNurseLevelCount = null;
    target.mWebViewRemark = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
