/*
 * Binds six LinearLayout fields of a MenuDialog to views found by id and clears them again on
 * unbind. The one-argument constructor passes the dialog window's decor view as the search root to
 * the two-argument constructor, which does the lookups. Each lookup is required, so a missing id
 * or a view of another type fails construction. The unbind method may succeed only once per
 * binding object.
 */
package cn.renleno.manage.nurse.zdepre;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renleno.manage.nurse.R;

public class MenuDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private MenuDialog target;

    @UiThread
    public MenuDialog_ViewBinding(MenuDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MenuDialog_ViewBinding(MenuDialog target, View source) {
        this.target = target;

        target.mLlChangeShift = Utils.findRequiredViewAsType(source, R.id.ll_change_shift, "field 'mLlChangeShift'", LinearLayout.class);
        target.mLlGoodsManager = Utils.findRequiredViewAsType(source, R.id.ll_goods_manager, "field 'mLlGoodsManager'", LinearLayout.class);
        target.mLlInpatientInfo = Utils.findRequiredViewAsType(source, R.id.ll_inpatient_info, "field 'mLlInpatientInfo'", LinearLayout.class);
        target.mLlWorkSchedule = Utils.findRequiredViewAsType(source, R.id.ll_work_schedule, "field 'mLlWorkSchedule'", LinearLayout.class);
        target.mLlWhiteboard = Utils.findRequiredViewAsType(source, R.id.ll_whiteboard, "field 'mLlWhiteboard'", LinearLayout.class);
        target.mLlSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'mLlSetting'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MenuDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind call throws at the check above.
        this.target = null;

        target.mLlChangeShift = null;
        target.mLlGoodsManager = null;
        target.mLlInpatientInfo = null;
        target.mLlWorkSchedule = null;
        target.mLlWhiteboard = null;
        target.mLlSetting = null;
    }
}
