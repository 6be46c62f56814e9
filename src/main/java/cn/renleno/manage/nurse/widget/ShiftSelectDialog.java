/*
 * Shows a dialog with one radio button per ShiftItem and reports the item the user picks through
 * OnShiftSelectChangeListener, then dismisses itself. The constructor inflates the layout and
 * binds the RadioGroup. setSelectItems must run before any selection, because mapping a checked id
 * back to a ShiftItem walks the list it stores. selectShift checks a shift from code without
 * firing the listener.
 */
package cn.renleno.manage.nurse.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renleno.manage.nurse.R;
import cn.renleno.manage.nurse.bean.ShiftItem;
import cn.renleno.manage.nurse.helper.ResourceUtil;
import cn.renleno.manage.nurse.widget.dialog.BaseDialog;

import java.util.List;

public class ShiftSelectDialog extends BaseDialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_shift_select)
    RadioGroup mRgShiftSelect;

    ViewGroup mContentView;

    private OnShiftSelectChangeListener onShiftSelectChangeListener;
    private List<ShiftItem> mShiftItems;

    public ShiftSelectDialog(Context context) {
        super(context, R.style.dialogstyle);
        init();
    }

    private void init() {
        // Inflated with a null parent, so the root's own layout params are dropped and the
        // WRAP_CONTENT params below size the content instead.
        mContentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dialog_shift_select, null);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mContentView, params);

        // This assigns mRgShiftSelect, so it has to run before the listener is attached on the
        // next step.
        ButterKnife.bind(this, mContentView);

        mRgShiftSelect.setOnCheckedChangeListener(this);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (onShiftSelectChangeListener != null) {
            // Passes null when no stored item has the checked id, for example the -1 that
            // RadioGroup reports when its check is cleared.
            onShiftSelectChangeListener.onShiftSelectChange(getShiftItemByShiftId(checkedId));
        }
        // The dialog closes on every check change, whether or not a listener is set.
        dismiss();
    }

    public void setSelectItems(List<ShiftItem> shiftItems) {
        // Clearing first makes repeated calls replace the choices rather than append to them.
        mRgShiftSelect.removeAllViews();
        mShiftItems = shiftItems;
        for (int i = 0; i < shiftItems.size(); i++) {
            RadioButton radioButton = new RadioButton(getContext());
            // The button's view id is the shift's id, which is how checkedId maps back to a
            // ShiftItem; two items sharing an id would resolve to the first one.
            radioButton.setId(shiftItems.get(i).getId());
            radioButton.setText(shiftItems.get(i).getShiftName());
            radioButton.setTextColor(ResourceUtil.getColor(R.color.dimgray));
            // The size is in raw pixels, so 25 does not scale with screen density.
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);
            mRgShiftSelect.addView(radioButton);
        }
    }

    // 选中班次时不触发选择回调
    public void selectShift(int shiftId) {
        mRgShiftSelect.setOnCheckedChangeListener(null);
        // With the listener detached, check() cannot reach onCheckedChanged, which would otherwise
        // also dismiss the dialog.
        mRgShiftSelect.check(shiftId);
        mRgShiftSelect.setOnCheckedChangeListener(this);
    }

    /**
     * Linear search over the list from setSelectItems; returns null when no id matches.
     */
    private ShiftItem getShiftItemByShiftId(int shiftId) {
        for (ShiftItem shiftItem : mShiftItems) {
            if (shiftItem.getId() == shiftId) {
                return shiftItem;
            }
        }
        return null;
    }

    public void setOnShiftSelectChangeListener(OnShiftSelectChangeListener onShiftSelectChangeListener) {
        this.onShiftSelectChangeListener = onShiftSelectChangeListener;
    }

    public interface OnShiftSelectChangeListener {
        void onShiftSelectChange(ShiftItem shiftItem);
    }
}
