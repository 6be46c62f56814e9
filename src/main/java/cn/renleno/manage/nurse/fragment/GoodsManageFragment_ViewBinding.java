/*
 * Looks up the goods screen's views under the root it is given and stores them in the fragment's
 * fields, then sets the same fields back to null in unbind, as ButterKnife's generated bindings
 * do. There is only the view-rooted constructor, since a fragment binds against its inflated
 * layout rather than a window. Each lookup throws if the id is missing or the view has another
 * type.
 */
package cn.renleno.manage.nurse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renleno.manage.nurse.R;

/**
 * Binds the goods screen's refresh icon, date range, search button, refresh layout and list, and
 * clears them again in unbind.
 */
public class GoodsManageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  private GoodsManageFragment target;

  @UiThread
  public GoodsManageFragment_ViewBinding(GoodsManageFragment target, View source) {
    this.target = target;

    // Lookups run in field order, so the first missing view throws and leaves the later fields
    // unset.
    target.mImgRefresh = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'mImgRefresh'", ImageView.class);
    target.mRlStartDate = Utils.findRequiredViewAsType(source, R.id.rl_start_date, "field 'mRlStartDate'", RelativeLayout.class);
    target.mTvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'mTvStartDate'", TextView.class);
    target.mRlEndDate = Utils.findRequiredViewAsType(source, R.id.rl_end_date, "field 'mRlEndDate'", RelativeLayout.class);
    target.mTvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'mTvEndDate'", TextView.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsManageFragment target = this.target;
    // A second unbind throws rather than silently doing nothing, which makes a double teardown
    // visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are null after unbind, so fragment code that runs after its view is destroyed
    // must check them before use.
    target.mImgRefresh = null;
    target.mRlStartDate = null;
    target.mTvStartDate = null;
    target.mRlEndDate = null;
    target.mTvEndDate = null;
    target.mTvSearch = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
