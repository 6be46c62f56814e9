/*
 * Presents app settings stored through SharePreferenceHelper. Seven switches each mirror one
 * boolean key in the settings preference file, and a text field holds an integer time value.
 * Construction sizes the window, binds the views and loads every switch from storage, and only
 * then registers listeners, so loading does not trigger writes. Each toggle is saved at once in
 * onCheckedChanged, while the time field is saved only when the dialog is dismissed. The exit view
 * ends the process.
 */
package cn.renleno.manage.nurse.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renleno.manage.nurse.MyApplication;
import cn.renleno.manage.nurse.R;
import cn.renleno.manage.nurse.helper.ResourceUtil;
import cn.renleno.manage.nurse.helper.SharePreferenceHelper;
import cn.renleno.manage.nurse.util.ScreenUtil;
import cn.renleno.manage.nurse.widget.dialog.BaseDialog;

public class SettingDialog extends BaseDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.shut_down) TextView mImgBack;
    @BindView(R.id.switch_show_changeshift) SwitchCompat mSwitchShowChangeshift;
    @BindView(R.id.switch_show_goods_manager) SwitchCompat mSwitchShowGoodsManager;
    @BindView(R.id.switch_show_work_schedule) SwitchCompat mSwitchShowWorkSchedule;
    @BindView(R.id.switch_show_patient_list) SwitchCompat mSwitchShowPatientList;
    @BindView(R.id.switch_show_nurse_schedule) SwitchCompat mSwitchShowNurseSchedule;
    @BindView(R.id.switch_single_version) SwitchCompat mSwitchSingleVersion;
    @BindView(R.id.switch_show_vital_signs) SwitchCompat mSwitchShowVitalSigns;
    @BindView(R.id.tv_exit_app) TextView mTvExitApp;

    @BindView(R.id.infusion_alarm_type_time)EditText etTime;

    ViewGroup mContentView;

    public SettingDialog(Context context) {
        this(context, R.style.dialogstyle);
    }

    public SettingDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        mContentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dialog_setting, null);
        // Width is a fixed dimension resource and height is 80% of the screen height. For example,
        // a 1200 px tall screen gives (int)(0.8f * 1200) = 960 px.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ResourceUtil.getDimen(R.dimen.setting_dialog_width),
                (int)(0.8f * ScreenUtil.getScreenHeight(MyApplication.sApp)));
        setContentView(mContentView, layoutParams);
        ButterKnife.bind(this, mContentView);

        // Switches are loaded before the listeners below are attached. Otherwise any setChecked
        // that changed a switch's state would call onCheckedChanged and write the loaded value
        // straight back.
        mSwitchShowChangeshift.setChecked(SharePreferenceHelper.getBoolean(
                SharePreferenceHelper.PREFNAME_SETTING,
                SharePreferenceHelper.KEY_SETTING_IS_SHOW_CHANGE_SHIFT,
                false));
        mSwitchShowGoodsManager.setChecked(SharePreferenceHelper.getBoolean(
                SharePreferenceHelper.PREFNAME_SETTING,
                SharePreferenceHelper.KEY_SETTING_IS_SHOW_GOODS_MANAGER,
                false));
        mSwitchShowWorkSchedule.setChecked(SharePreferenceHelper.getBoolean(
                SharePreferenceHelper.PREFNAME_SETTING,
                SharePreferenceHelper.KEY_SETTING_IS_SHOW_WORK_SCHEDULE,
                false));
        mSwitchShowNurseSchedule.setChecked(SharePreferenceHelper.getBoolean(
                SharePreferenceHelper.PREFNAME_SETTING,
                SharePreferenceHelper.KEY_SETTING_IS_SHOW_NURSE_SCHEDULE,
                false));
        // Patient list is the only switch that defaults to on when no value is stored; the other
        // six default to off.
        mSwitchShowPatientList.setChecked(SharePreferenceHelper.getBoolean(
                SharePreferenceHelper.PREFNAME_SETTING,
                SharePreferenceHelper.KEY_SETTING_IS_SHOW_PATIENT_LIST,
                true));
        mSwitchSingleVersion.setChecked(SharePreferenceHelper.getBoolean(
                SharePreferenceHelper.PREFNAME_SETTING,
                SharePreferenceHelper.KEY_SETTING_IS_SINGLE_VERSION,
                false));
        mSwitchShowVitalSigns.setChecked(SharePreferenceHelper.getBoolean(
                SharePreferenceHelper.PREFNAME_SETTING,
                SharePreferenceHelper.KEY_SETTING_IS_SHOW_VITAL_SIGNS,
                false));

        mSwitchShowChangeshift.setOnCheckedChangeListener(this);
        mSwitchShowGoodsManager.setOnCheckedChangeListener(this);
        mSwitchShowWorkSchedule.setOnCheckedChangeListener(this);
        mSwitchShowNurseSchedule.setOnCheckedChangeListener(this);
        mSwitchShowPatientList.setOnCheckedChangeListener(this);
        mSwitchSingleVersion.setOnCheckedChangeListener(this);
        mSwitchShowVitalSigns.setOnCheckedChangeListener(this);

        mImgBack.setOnClickListener(this);
        mTvExitApp.setOnClickListener(this);

        // The time is read by a key pair in a different argument pattern from the boolean reads
        // above. putInt in dismiss uses the same two strings, so both places must change together.
        // The field then shows the integer in decimal, e.g. 30 becomes "30".
        int time = SharePreferenceHelper.getInt(SharePreferenceHelper.KEY_SETTING_INFUSIONALARMTYPE_TIME,"time");
        etTime.setText(time+"");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each case writes the switch's new state under its matching key, and an id not listed
        // here is ignored. A new switch therefore needs a case here as well as loading and
        // listener wiring in init.
        switch (buttonView.getId()) {
            case R.id.switch_show_changeshift:
                SharePreferenceHelper.putBoolean(SharePreferenceHelper.PREFNAME_SETTING,
                        SharePreferenceHelper.KEY_SETTING_IS_SHOW_CHANGE_SHIFT, isChecked);
                break;

            case R.id.switch_show_goods_manager:
                SharePreferenceHelper.putBoolean(SharePreferenceHelper.PREFNAME_SETTING,
                        SharePreferenceHelper.KEY_SETTING_IS_SHOW_GOODS_MANAGER, isChecked);
                break;

            case R.id.switch_show_work_schedule:
                SharePreferenceHelper.putBoolean(SharePreferenceHelper.PREFNAME_SETTING,
                        SharePreferenceHelper.KEY_SETTING_IS_SHOW_WORK_SCHEDULE, isChecked);
                break;

            case R.id.switch_show_patient_list:
                SharePreferenceHelper.putBoolean(SharePreferenceHelper.PREFNAME_SETTING,
                        SharePreferenceHelper.KEY_SETTING_IS_SHOW_PATIENT_LIST, isChecked);
                break;

            case R.id.switch_show_nurse_schedule:
                SharePreferenceHelper.putBoolean(SharePreferenceHelper.PREFNAME_SETTING,
                        SharePreferenceHelper.KEY_SETTING_IS_SHOW_NURSE_SCHEDULE, isChecked);
                break;

            case R.id.switch_single_version:
                SharePreferenceHelper.putBoolean(SharePreferenceHelper.PREFNAME_SETTING,
                        SharePreferenceHelper.KEY_SETTING_IS_SINGLE_VERSION, isChecked);
                break;

            case R.id.switch_show_vital_signs:
                SharePreferenceHelper.putBoolean(SharePreferenceHelper.PREFNAME_SETTING,
                        SharePreferenceHelper.KEY_SETTING_IS_SHOW_VITAL_SIGNS, isChecked);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shut_down:
                dismiss();
                break;

            case R.id.tv_exit_app:
                // Ends the whole process with status 0 without going through dismiss, so the time
                // field is not saved on this path.
                System.exit(0);
                break;
        }
    }

    @Override
    public void dismiss() {
        try {
            // The text is trimmed, then parsed, e.g. " 45 " is stored as 45. Input such as "4.5",
            // letters, an empty field or a number beyond int range throws NumberFormatException,
            // which is caught below, and nothing is written.
            SharePreferenceHelper.putInt(SharePreferenceHelper.KEY_SETTING_INFUSIONALARMTYPE_TIME,"time",Integer.parseInt(etTime.getText().toString().trim()));
        } catch (NumberFormatException e) {
            // keep the previously stored time when the field is empty or not a number
        }
        // The parent dismiss runs whether or not parsing succeeded.
        super.dismiss();
    }
}
