/*
 * Builds the main side menu as a popup window whose rows open the app's screens, a whiteboard app
 * or the settings dialog. The constructor calls init, which reads five show flags from the
 * settings preferences, sizes the window from how many rows are visible, inflates and binds the
 * layout, hides the disabled rows and makes this object every row's click listener. show places
 * the window on the parent. onClick then switches the activity's fragment, launches the other app
 * or shows settings, and dismisses the menu.
 */
package cn.renleno.manage.nurse.widget.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renleno.manage.nurse.MainActivity;
import cn.renleno.manage.nurse.MyApplication;
import cn.renleno.manage.nurse.R;
import cn.renleno.manage.nurse.fragment.ChangeShiftFragment;
import cn.renleno.manage.nurse.fragment.GoodsManageFragment;
import cn.renleno.manage.nurse.fragment.NurseScheduleFragment;
import cn.renleno.manage.nurse.fragment.PatientListFragment;
import cn.renleno.manage.nurse.fragment.WorkScheduleFragment;
import cn.renleno.manage.nurse.helper.ResourceUtil;
import cn.renleno.manage.nurse.helper.SharePreferenceHelper;
import cn.renleno.manage.nurse.ipc.SWPlayerHelper;
import cn.renleno.manage.nurse.util.PackageUtils;
import cn.renleno.manage.nurse.widget.PasswordDialog;
import cn.renleno.manage.nurse.widget.SettingDialog;

public class MainMenuPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Root of the inflated menu layout. It is not bound by annotation; ButterKnife binds the row
     * fields from it.
     */
    ViewGroup mContentView;
    @BindView(R.id.ll_change_shift)
    LinearLayout mLlChangeShift;
    @BindView(R.id.ll_goods_manager)
    LinearLayout mLlGoodsManager;
    @BindView(R.id.ll_inpatient_info)
    LinearLayout mLlInpatientInfo;
    @BindView(R.id.ll_work_schedule)
    LinearLayout mLlWorkSchedule;
    @BindView(R.id.ll_nurse_schedule)
    LinearLayout mLlNurseSchedule;
    @BindView(R.id.ll_whiteboard)
    LinearLayout mLlWhiteboard;
    @BindView(R.id.ll_setting)
    LinearLayout mLlSetting;

    Context mContext;
    /**
     * The activity whose switchFragment each fragment row calls.
     */
    MainActivity mActivity;

    public MainMenuPopupWindow(final Context context, MainActivity activity) {
        super(context);
        mContext = context;
        mActivity = activity;

        init();
    }

    private void init() {
        // Each flag is the inverse of a stored show setting. Only the patient list row defaults to
        // shown when the setting was never saved; the other four default to hidden.
        boolean isHideChangeShift = !SharePreferenceHelper.getBoolean(SharePreferenceHelper.PREFNAME_SETTING, SharePreferenceHelper.KEY_SETTING_IS_SHOW_CHANGE_SHIFT, false);
        boolean isHideGoodsManager = !SharePreferenceHelper.getBoolean(SharePreferenceHelper.PREFNAME_SETTING, SharePreferenceHelper.KEY_SETTING_IS_SHOW_GOODS_MANAGER, false);
        boolean isHideInpatientInfo = !SharePreferenceHelper.getBoolean(SharePreferenceHelper.PREFNAME_SETTING, SharePreferenceHelper.KEY_SETTING_IS_SHOW_PATIENT_LIST, true);
        boolean isHideWorkSchedule = !SharePreferenceHelper.getBoolean(SharePreferenceHelper.PREFNAME_SETTING, SharePreferenceHelper.KEY_SETTING_IS_SHOW_WORK_SCHEDULE, false);
        boolean isHideNurseSchedule = !SharePreferenceHelper.getBoolean(SharePreferenceHelper.PREFNAME_SETTING, SharePreferenceHelper.KEY_SETTING_IS_SHOW_NURSE_SCHEDULE, false);

        // Starts at 2 for the whiteboard and setting rows, which are never hidden, then adds one
        // for each optional row that is shown.
        int itemSize = 2;
        if (!isHideChangeShift) {
            itemSize++;
        }
        if (!isHideGoodsManager) {
            itemSize++;
        }
        if (!isHideInpatientInfo) {
            itemSize++;
        }
        if (!isHideWorkSchedule) {
            itemSize++;
        }
        if (!isHideNurseSchedule) {
            itemSize++;
        }

        // Inflated with no parent, so the window gets the layout as its content view through
        // setContentView.
        mContentView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_main_menu_popup, null);
        setContentView(mContentView);

        setWidth(120);
        // Each row is counted as tall as the window is wide, capped at 720. With only the default
        // patient list row, itemSize is 3 and the height is 360; with all five rows shown, 7 × 120
        // = 840 is capped to 720.
        setHeight(Math.min(720, getWidth() * itemSize));
        setOutsideTouchable(true);

        setAnimationStyle(R.style.main_menu_popup_anim_style);
        // Binding has to come after inflation and before the lines below, which would otherwise
        // dereference unbound null fields.
        ButterKnife.bind(this, mContentView);
        mLlChangeShift.setVisibility(isHideChangeShift ? View.GONE : View.VISIBLE);
        mLlGoodsManager.setVisibility(isHideGoodsManager ? View.GONE : View.VISIBLE);
        mLlInpatientInfo.setVisibility(isHideInpatientInfo ? View.GONE : View.VISIBLE);
        mLlWorkSchedule.setVisibility(isHideWorkSchedule ? View.GONE : View.VISIBLE);
        mLlNurseSchedule.setVisibility(isHideNurseSchedule ? View.GONE : View.VISIBLE);

        mLlChangeShift.setOnClickListener(this);
        mLlGoodsManager.setOnClickListener(this);
        mLlInpatientInfo.setOnClickListener(this);
        mLlWorkSchedule.setOnClickListener(this);
        mLlNurseSchedule.setOnClickListener(this);
        mLlWhiteboard.setOnClickListener(this);
        mLlSetting.setOnClickListener(this);
    }

    /**
     * Pins the window to the end edge of the parent's window, centred vertically, with no offset.
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.END | Gravity.CENTER_VERTICAL, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_change_shift:
                // Each fragment row switches the activity's fragment first and then closes the
                // menu.
                mActivity.switchFragment(ChangeShiftFragment.class, null, true);
                dismiss();
                break;
            case R.id.ll_goods_manager:
                mActivity.switchFragment(GoodsManageFragment.class, null, true);
                dismiss();
                break;
            case R.id.ll_inpatient_info:
                // The patient list row passes false as the third argument, unlike the other
                // fragment rows.
                mActivity.switchFragment(PatientListFragment.class, null, false);
                dismiss();
                break;
            case R.id.ll_work_schedule:
                mActivity.switchFragment(WorkScheduleFragment.class, null, true);
                dismiss();
                break;
            case R.id.ll_nurse_schedule:
                mActivity.switchFragment(NurseScheduleFragment.class, null, true);
                dismiss();
                break;
            case R.id.ll_whiteboard:
                // Checks whether the whiteboard package is installed before asking for its launch
                // intent.
                boolean installed = PackageUtils.checkAppInstalled(MyApplication.sApp, "com.tool.doodle");
                if (installed) {
                    // 通过包名获取要跳转的app，创建intent对象
                    Intent intent = MyApplication.sApp.getPackageManager().getLaunchIntentForPackage("com.tool.doodle");
                    if (intent != null) {
                        // 设置启动的参数
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The start is made through the application Context rather than an
                        // Activity, which is why the new-task flag is set first.
                        MyApplication.sApp.startActivity(intent);
                    }
                } else {
                    // When the package is missing, a long toast explains this instead. An
                    // installed package with no launch intent gets neither a launch nor a toast.
                    Toast.makeText(MyApplication.sApp, ResourceUtil.getString(R.string.uninstall_whiteboard_app), Toast.LENGTH_LONG).show();
                }
                // The menu closes whether or not the other app was started.
                dismiss();
                break;
            case R.id.ll_setting:
                // The menu closes before any dialog opens.
                dismiss();
                final String terminalPsw = SWPlayerHelper.getInstance().getTerminalPsw();
                // An empty or null terminal password skips the password dialog and opens settings
                // directly.
                if (!TextUtils.isEmpty(terminalPsw)) {
                    final PasswordDialog passwordDialog = new PasswordDialog(mContext);
                    passwordDialog.setOnChooseListener(new PasswordDialog.OnChooseListener() {
                        @Override
                        public void confirm(String password) {
                            // The password is read again at confirm time, so the check uses the
                            // current value rather than the one read when the row was tapped.
                            if (TextUtils.equals(password, SWPlayerHelper.getInstance().getTerminalPsw())) {
                                passwordDialog.dismiss();
                                SettingDialog settingDialog = new SettingDialog(mContext);
                                settingDialog.show();
                            } else {
                                // A wrong password leaves the dialog open and shows its tip view.
                                passwordDialog.setTipViewVisibility(View.VISIBLE);
                            }

                        }
                    });

                    passwordDialog.show();
                } else {
                    SettingDialog settingDialog = new SettingDialog(mContext);
                    settingDialog.show();
                }
                break;
            default:
                break;
        }
    }
}
