/*
 * Shows the main menu as a row of entries whose total width grows with how many are shown. Which
 * optional entries appear is read from the settings preferences at construction, while settings
 * and whiteboard always appear. Choosing a section asks the owning activity to switch to that
 * fragment and closes the menu. The whiteboard entry launches a separate installed app. The
 * settings entry opens the settings dialog, behind a password prompt when a terminal password is
 * set.
 */
package cn.renleno.manage.nurse.zdepre;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renleno.manage.nurse.MainActivity;
import cn.renleno.manage.nurse.MyApplication;
import cn.renleno.manage.nurse.R;
import cn.renleno.manage.nurse.fragment.ChangeShiftFragment;
import cn.renleno.manage.nurse.fragment.GoodsManageFragment;
import cn.renleno.manage.nurse.fragment.PatientListFragment;
import cn.renleno.manage.nurse.fragment.WorkScheduleFragment;
import cn.renleno.manage.nurse.helper.ResourceUtil;
import cn.renleno.manage.nurse.helper.SharePreferenceHelper;
import cn.renleno.manage.nurse.ipc.SWPlayerHelper;
import cn.renleno.manage.nurse.util.PackageUtils;
import cn.renleno.manage.nurse.util.ScreenUtil;
import cn.renleno.manage.nurse.widget.PasswordDialog;
import cn.renleno.manage.nurse.widget.SettingDialog;
import cn.renleno.manage.nurse.widget.dialog.BaseDialog;

@Deprecated
public class MenuDialog extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.ll_work_schedule)
    LinearLayout mLlWorkSchedule;
    @BindView(R.id.ll_change_shift)
    LinearLayout mLlChangeShift;
    @BindView(R.id.ll_goods_manager)
    LinearLayout mLlGoodsManager;
    @BindView(R.id.ll_whiteboard)
    LinearLayout mLlWhiteboard;
    @BindView(R.id.ll_setting)
    LinearLayout mLlSetting;
    @BindView(R.id.ll_inpatient_info)
    LinearLayout mLlInpatientInfo;
    /**
     * The activity whose switchFragment does all the navigation; the dialog never changes
     * fragments itself.
     */
    MainActivity mActivity;

    public MenuDialog(Context context, MainActivity activity) {
        super(context, R.style.dialogstyle);
        mActivity = activity;
        init();
    }

    private void init() {
        // Each flag inverts a show setting. Change shift, goods manager and work schedule stay
        // hidden unless enabled, while the patient list shows unless disabled.
        boolean isHideChangeShift = !SharePreferenceHelper.getBoolean(SharePreferenceHelper.PREFNAME_SETTING, SharePreferenceHelper.KEY_SETTING_IS_SHOW_CHANGE_SHIFT, false);
        boolean isHideGoodsManager = !SharePreferenceHelper.getBoolean(SharePreferenceHelper.PREFNAME_SETTING, SharePreferenceHelper.KEY_SETTING_IS_SHOW_GOODS_MANAGER, false);
        boolean isHideInpatientInfo = !SharePreferenceHelper.getBoolean(SharePreferenceHelper.PREFNAME_SETTING, SharePreferenceHelper.KEY_SETTING_IS_SHOW_PATIENT_LIST, true);
        boolean isHideWorkSchedule = !SharePreferenceHelper.getBoolean(SharePreferenceHelper.PREFNAME_SETTING, SharePreferenceHelper.KEY_SETTING_IS_SHOW_WORK_SCHEDULE, false);

        int showItemCount = 2;// 设置 和 白板 始终显示

        if (!isHideChangeShift) {
            showItemCount++;
        }
        if (!isHideGoodsManager) {
            showItemCount++;
        }
        if (!isHideInpatientInfo) {
            showItemCount++;
        }
        if (!isHideWorkSchedule) {
            showItemCount++;
        }

        View root = LayoutInflater.from(getContext()).inflate(R.layout.menu_dialog, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height is a fifth of the screen height, and each shown entry gets that height plus
        // 30 of width; e.g. a screen 1080 high with all six entries gives height 216 and width 246
        // × 6 = 1476.
        layoutParams.height = (int) (ScreenUtil.getScreenHeight(getContext()) * 0.2f);
        layoutParams.width = (layoutParams.height + 30) * showItemCount;
        setContentView(root, layoutParams);
        ButterKnife.bind(this, root);

        // Hidden entries use GONE so they take no space and the computed width fits only the
        // entries left.
        mLlChangeShift.setVisibility(isHideChangeShift ? View.GONE : View.VISIBLE);
        mLlGoodsManager.setVisibility(isHideGoodsManager ? View.GONE : View.VISIBLE);
        mLlInpatientInfo.setVisibility(isHideInpatientInfo ? View.GONE : View.VISIBLE);
        mLlWorkSchedule.setVisibility(isHideWorkSchedule ? View.GONE : View.VISIBLE);

        mLlChangeShift.setOnClickListener(this);
        mLlGoodsManager.setOnClickListener(this);
        mLlInpatientInfo.setOnClickListener(this);
        mLlWorkSchedule.setOnClickListener(this);
        mLlWhiteboard.setOnClickListener(this);
        mLlSetting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_change_shift:
                mActivity.switchFragment(ChangeShiftFragment.class, null, true);
                dismiss();
                break;
            case R.id.ll_goods_manager:
                mActivity.switchFragment(GoodsManageFragment.class, null, true);
                dismiss();
                break;
            case R.id.ll_inpatient_info:
                // The patient list passes false where every other section passes true as the third
                // argument to switchFragment.
                mActivity.switchFragment(PatientListFragment.class, null, false);
                dismiss();
                break;
            case R.id.ll_work_schedule:
                mActivity.switchFragment(WorkScheduleFragment.class, null, true);
                dismiss();
                break;
            case R.id.ll_whiteboard:
                // Checks for the whiteboard app's package first and shows a long toast if it is
                // not installed.
                if (!PackageUtils.checkAppInstalled(MyApplication.sApp, "com.tool.doodle")) {
                    Toast.makeText(MyApplication.sApp, ResourceUtil.getString(R.string.uninstall_whiteboard_app), Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = MyApplication.sApp.getPackageManager().getLaunchIntentForPackage("com.tool.doodle");
                    // A launch intent can be null when the package has no launcher activity, and
                    // then nothing starts.
                    if (intent != null) {
                        // NEW_TASK is needed because the start goes through the application
                        // context rather than an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApplication.sApp.startActivity(intent);
                    }
                }
                // The menu closes whether or not the app started.
                dismiss();
                break;
            case R.id.ll_setting:
                // The menu is dismissed before any follow-up dialog opens, so only the password or
                // settings dialog stays on screen.
                dismiss();
                String psw = SWPlayerHelper.getInstance().getTerminalPsw();
                // A null or empty terminal password skips the prompt and opens settings directly.
                if (!TextUtils.isEmpty(psw)) {
                    PasswordDialog passwordDialog = new PasswordDialog(getContext());
                    passwordDialog.setOnChooseListener(new PasswordDialog.OnChooseListener() {
                        @Override
                        public void confirm(String password) {
                            // The password is read again at confirm time, so a change made while
                            // the prompt is open is the one checked.
                            String psw = SWPlayerHelper.getInstance().getTerminalPsw();
                            if (TextUtils.equals(password, psw)) {
                                passwordDialog.dismiss();
                                SettingDialog settingDialog = new SettingDialog(getContext());
                                settingDialog.show();
                            } else {
                                // A wrong entry keeps the prompt open and shows its tip view.
                                passwordDialog.setTipViewVisibility(View.VISIBLE);
                            }
                        }
                    });
                    passwordDialog.show();
                } else {
                    SettingDialog settingDialog = new SettingDialog(getContext());
                    settingDialog.show();
                }
                break;
        }
    }
}
