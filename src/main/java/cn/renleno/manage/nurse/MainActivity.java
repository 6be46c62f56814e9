/*
 * Runs the full-screen main screen of a ward board. It shows the date, weekday and time, a title
 * for the current screen, and hosts one fragment at a time in fragment_layout. At start it reads
 * the ward name, ward code and an optional background image path from SWPlayerHelper, picks the
 * first screen from saved settings, and registers a receiver for time broadcasts. switchFragment
 * and the two back paths (the back icon and onBackPressed) keep mTopFragment and the title in step
 * with the fragment on screen. Leaving asks for the terminal password when one is set, then for
 * confirmation, and finish then ends the process.
 */
package cn.renleno.manage.nurse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renleno.manage.nurse.fragment.ChangeShiftFragment;
import cn.renleno.manage.nurse.fragment.GoodsManageFragment;
import cn.renleno.manage.nurse.fragment.IFragmentDataUpdate;
import cn.renleno.manage.nurse.fragment.NurseScheduleFragment;
import cn.renleno.manage.nurse.fragment.PatientDetailFragment;
import cn.renleno.manage.nurse.fragment.PatientListFragment;
import cn.renleno.manage.nurse.fragment.WorkScheduleFragment;
import cn.renleno.manage.nurse.helper.ResourceUtil;
import cn.renleno.manage.nurse.helper.SharePreferenceHelper;
import cn.renleno.manage.nurse.helper.SingleVersionManager;
import cn.renleno.manage.nurse.ipc.SWPlayerHelper;
import cn.renleno.manage.nurse.util.DateUtil;
import cn.renleno.manage.nurse.widget.ComTipDialog;
import cn.renleno.manage.nurse.widget.PasswordDialog;
import cn.renleno.manage.nurse.widget.PermissionTipDialog;
import cn.renleno.manage.nurse.widget.popupwindow.MainMenuPopupWindow;

import java.util.Date;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Request code that onActivityResult matches to know the result came back from the
     * overlay-permission settings page.
     */
    private static final int REQUEST_CODE_FOR_OVERLAY_WINDOW = 10001;

    @BindView(R.id.ll)
    LinearLayout layout;
    @BindView(R.id.fragment_layout)
    FrameLayout frameLayout;
    @BindView(R.id.mImgBack)
    ImageView mImgBack;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_week)
    TextView mTvWeek;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.img_menu_popup)
    ImageView mImgMenuPopup;

    @BindView(R.id.rlayout_capture)
    RelativeLayout mRlayoutCapture;

    /**
     * Registered in init and unregistered in finish; it refreshes the clock views and notices when
     * the day changes.
     */
    TimeChangeReceiver mTimeChangeReceiver;
    /**
     * Read once in init and formatted by updateTitle into every title except the patient detail
     * title.
     */
    private String mWardName;
    /**
     * Stays null until switchFragment commits a screen, and stays null for good when settings
     * enable no screen.
     */
    private Fragment mTopFragment;
    /**
     * Non-null only while the popup is showing; the dismiss listener clears it so that a later
     * click can open a new one.
     */
    private MainMenuPopupWindow mMainMenuPopupWindow;

    /**
     * Set only when the overlay tip was shown, so onActivityResult can dismiss it.
     */
    private PermissionTipDialog mPermissionTipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must be called before content is added, so these window settings
        // all come before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().setAttributes(lp);

        setContentView(R.layout.activity_main);

        // initView binds the views, so it must run before init, which writes to them.
        initView();
        init();
    }

    private void initView() {
        ButterKnife.bind(this);
        mImgBack.setOnClickListener(this);
        mImgMenuPopup.setOnClickListener(this);
    }

    private void init() {
        mWardName = SWPlayerHelper.getInstance().getWardName();
        String wardCode = SWPlayerHelper.getInstance().getWardCode();
        // The missing-code warning is not shown when SingleVersionManager reports the single
        // version.
        if (TextUtils.isEmpty(wardCode) && !SingleVersionManager.isSingleVersion()) {
            Toast.makeText(this, "获取病区编码失败，请绑定病区", Toast.LENGTH_LONG).show();
        }

        // When a background image path is set, its decoded bitmap becomes the root layout's
        // background, and the inner backgrounds are cleared so it shows through.
        String backUrl = SWPlayerHelper.getInstance().getBackUrl();
        if (!TextUtils.isEmpty(backUrl)) {
            Bitmap bm = BitmapFactory.decodeFile(backUrl);
            BitmapDrawable bd = new BitmapDrawable(bm);
            layout.setBackgroundDrawable(bd);
            frameLayout.setBackground(null);
            mRlayoutCapture.setBackground(null);
        }

        // Fills the clock views at once, because the first ACTION_TIME_TICK only arrives at the
        // next minute boundary.
        updateDateTimeWeek();

        Class<? extends Fragment> cls = getFirstShowFragmentCls();
        // A null class, with all screens switched off, makes switchFragment return without showing
        // anything.
        switchFragment(cls, null, false);
        // TimeChangeReceiver only acts on ACTION_TIME_TICK; the time-zone and time-set broadcasts
        // reach it but change nothing.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        mTimeChangeReceiver = new TimeChangeReceiver();
        registerReceiver(mTimeChangeReceiver, filter);

        // The call and alarm windows are overlays: without the permission, the tip asks for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            mPermissionTipDialog = new PermissionTipDialog(this, "呼叫和输液报警窗口需要悬浮窗权限，请授权");
            // Choosing in the tip opens the system overlay settings page for this package, and the
            // outcome returns through onActivityResult.
            mPermissionTipDialog.setOnChooseListener(() -> startActivityForResult(new Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())),
                    REQUEST_CODE_FOR_OVERLAY_WINDOW));
            mPermissionTipDialog.show();
        }
    }

    /**
     * Picks the first screen in a fixed order: patient list, nurse schedule, work schedule, change
     * shift, goods manager. The patient list defaults to on and the others to off, so with nothing
     * saved the patient list shows. Example: patient list off, with work schedule and change shift
     * on, gives WorkScheduleFragment. Returns null when all five flags are false.
     */
    private Class<? extends Fragment> getFirstShowFragmentCls() {
        /**
         * 病人信息
         */
        boolean isShowPatientList = SharePreferenceHelper.getBoolean(SharePreferenceHelper.PREFNAME_SETTING,
                SharePreferenceHelper.KEY_SETTING_IS_SHOW_PATIENT_LIST, true);
        /**
         * 护士排班
         */
        boolean isShowNurseSchedule = SharePreferenceHelper.getBoolean(SharePreferenceHelper.PREFNAME_SETTING,
                SharePreferenceHelper.KEY_SETTING_IS_SHOW_NURSE_SCHEDULE, false);
        /**
         * 弹性排班
         */
        boolean isShowWorkSchedule = SharePreferenceHelper.getBoolean(SharePreferenceHelper.PREFNAME_SETTING,
                SharePreferenceHelper.KEY_SETTING_IS_SHOW_WORK_SCHEDULE, false);
        /**
         * 交接班
         */
        boolean isShowChangeShift = SharePreferenceHelper.getBoolean(SharePreferenceHelper.PREFNAME_SETTING,
                SharePreferenceHelper.KEY_SETTING_IS_SHOW_CHANGE_SHIFT, false);

        boolean isShowGoodsManager = SharePreferenceHelper.getBoolean(SharePreferenceHelper.PREFNAME_SETTING,
                SharePreferenceHelper.KEY_SETTING_IS_SHOW_GOODS_MANAGER, false);

        if (isShowPatientList) {
            return PatientListFragment.class;
        } else if (isShowNurseSchedule) {
            return NurseScheduleFragment.class;
        } else if (isShowWorkSchedule) {
            return WorkScheduleFragment.class;
        } else if (isShowChangeShift) {
            return ChangeShiftFragment.class;
        } else if (isShowGoodsManager) {
            return GoodsManageFragment.class;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_menu_popup:
                // Opens the menu only when none is open, so repeated taps don't stack popups.
                if (mMainMenuPopupWindow == null) {
                    mMainMenuPopupWindow = new MainMenuPopupWindow(this, this);
                    mMainMenuPopupWindow.setOnDismissListener(() -> mMainMenuPopupWindow = null);
                    mMainMenuPopupWindow.show(mImgMenuPopup);
                }
                break;
            case R.id.mImgBack:
                // 先退栈
                int count = getSupportFragmentManager().getBackStackEntryCount();
                if (count > 0) {
                    getSupportFragmentManager().popBackStackImmediate();
                    // The screen beneath takes back the title and the day-change updates.
                    mTopFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
                    updateTitle(mTopFragment.getClass());
                } else {
                    onBackPressed();
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        unregisterReceiver(mTimeChangeReceiver);
        System.exit(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The permission is checked again on return instead of using resultCode. When it is still
        // not granted, the tip stays open.
        if (requestCode == REQUEST_CODE_FOR_OVERLAY_WINDOW) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(MyApplication.sApp)) {
                    if (mPermissionTipDialog != null) {
                        mPermissionTipDialog.dismiss();
                    }
                    Toast.makeText(this, "已授权弹窗权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "未授权弹窗权限", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The weekday text set here is what TimeChangeReceiver compares to detect a change of day.
     */
    private void updateDateTimeWeek() {
        mTvDate.setText(DateUtil.getDateFormat(DateUtil.formatYmd, new Date()));
        mTvTime.setText(DateUtil.getDateFormat("HH:mm", new Date()));
        mTvWeek.setText(DateUtil.getDayofWeek(new Date()));
    }

    /**
     * Shows cls in fragment_layout, with data as its arguments, which may be null. With
     * addToBackStack false, it first queues one pop per back stack entry, so the new screen
     * becomes the root and back leads to the exit path. With true, the back icon or key returns to
     * the previous screen. Example: from the patient list root, opening the detail with true gives
     * one entry; switching then to change shift with false pops that entry and replaces the
     * screen.
     */
    public void switchFragment(Class<? extends Fragment> cls, Bundle data, boolean addToBackStack) {
        if (cls == null) {
            return;
        }
        updateTitle(cls);
        // 如果切换界面不添加到栈中，则如果栈中已经存在界面，需要先退栈
        if (!addToBackStack) {
            // 先退栈
            int count = getSupportFragmentManager().getBackStackEntryCount();
            for (int i = 0; i < count; i++) {
                getSupportFragmentManager().popBackStack();
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Creates the fragment from its class name through its public no-argument constructor.
        Fragment fragment = Fragment.instantiate(this, cls.getName());
        fragment.setArguments(data);
        // The tag is the simple class name, while the back stack entry is named with the full
        // class name.
        transaction.replace(R.id.fragment_layout, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commit();
        // Only the fragment committed last is kept here, and the one beneath once it is popped.
        // The time receiver sends the day-change update to it alone, and only if it implements
        // IFragmentDataUpdate.
        mTopFragment = fragment;
    }

    /**
     * Most titles are format strings filled with mWardName. The patient detail title takes no ward
     * name, and any class not listed here clears the title.
     */
    public void updateTitle(Class<? extends Fragment> cls) {
        if (cls == ChangeShiftFragment.class) {
            mTvTitle.setText(String.format(ResourceUtil.getString(R.string.changeshift_capture), mWardName));
        } else if (cls == GoodsManageFragment.class) {
            mTvTitle.setText(String.format(ResourceUtil.getString(R.string.goodsmanager_capture), mWardName));
        } else if (cls == PatientListFragment.class) {
            mTvTitle.setText(String.format(ResourceUtil.getString(R.string.inpatient_info_capture), mWardName));
        } else if (cls == PatientDetailFragment.class) {
            mTvTitle.setText(ResourceUtil.getString(R.string.inpatient_detail));
        } else if (cls == WorkScheduleFragment.class) {
            mTvTitle.setText(String.format(ResourceUtil.getString(R.string.work_schedule_capture), mWardName));
        } else if (cls == NurseScheduleFragment.class) {
            mTvTitle.setText(String.format(ResourceUtil.getString(R.string.nurse_schedule_capture), mWardName));
        } else {
            mTvTitle.setText("");
        }
    }

    /**
     * Builds flags that hide the status and navigation bars and lay content out beneath them. The
     * sticky immersive flag makes the bars hide again after a swipe reveals them.
     */
    private void fullScreenImmersive(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            } else {
                uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
            }
            view.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onBackPressed() {
        // With entries on the stack, super pops the top screen, and then mTopFragment and the
        // title follow the screen beneath. At the root the exit path starts.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count > 0) {
            super.onBackPressed();
            mTopFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
            updateTitle(mTopFragment.getClass());
        } else {
            // When a terminal password is set, it must be entered before the exit confirmation. It
            // is read again at confirm time, and a wrong entry shows the dialog's tip and keeps
            // the dialog open.
            String terminalPsw = SWPlayerHelper.getInstance().getTerminalPsw();
            if (!TextUtils.isEmpty(terminalPsw)) {
                PasswordDialog passwordDialog = new PasswordDialog(this);
                passwordDialog.setOnChooseListener(new PasswordDialog.OnChooseListener() {
                    @Override
                    public void confirm(String psw) {
                        if (TextUtils.equals(psw, SWPlayerHelper.getInstance().getTerminalPsw())) {
                            passwordDialog.dismiss();
                            MainActivity.this.exit();
                        } else {
                            passwordDialog.setTipViewVisibility(View.VISIBLE);
                        }
                    }
                });
                passwordDialog.show();
            } else {
                exit();
            }
        }
    }

    /**
     * Only confirming the dialog calls finish; otherwise the activity stays on screen.
     */
    public void exit() {
        // 先询问是否要退出
        ComTipDialog tipDialog = new ComTipDialog(this, "确定要退出护士白板吗");
        tipDialog.setOnChooseListener(new PermissionTipDialog.OnChooseListener() {
            @Override
            public void confirm() {
                MainActivity.this.finish();
            }
        });
        tipDialog.show();
    }

    /**
     * On each minute tick it keeps the old weekday text, refreshes the clock views and compares. A
     * changed weekday, for example Monday 23:59 becoming Tuesday 00:00, sends DAY_CROSS_EVENT with
     * null data to the top screen.
     */
    public class TimeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_TIME_TICK)) {
                final String weekDay = mTvWeek.getText().toString();
                updateDateTimeWeek();
                // 跨天时通知当前界面刷新数据
                if (!TextUtils.equals(weekDay, mTvWeek.getText().toString()) &&
                        mTopFragment instanceof IFragmentDataUpdate) {
                    ((IFragmentDataUpdate) mTopFragment).updateData(IFragmentDataUpdate.DataUpdateKey.DAY_CROSS_EVENT, null);
                }
                // Logs every tick with a full timestamp at error level.
                Log.e("gggg", "ACTION_TIME_TICK " + DateUtil.getDateFormat(DateUtil.formatYmdhms, new Date()));
            }
        }
    }

}
