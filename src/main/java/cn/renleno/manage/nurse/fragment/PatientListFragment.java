/*
 * Shows the ward's beds as a five-column grid of cards, kept fresh by a main-thread polling loop
 * every three seconds while the fragment is resumed and by pull-to-refresh. Each refresh sends the
 * doctor and nurse list requests plus a pair of requests, patient list and vital signs; two
 * in-flight flags keep a new pair from starting while one is out, and the grid is drawn once both
 * halves are done. Response hashes skip work when content is unchanged, except in single-version
 * mode, which reads local data instead of the network. Checkbox and spinner filters rebuild the
 * grid from the last stored bed list through showSpecialData without a new request. Tapping an
 * occupied bed opens PatientDetailFragment through MainActivity.
 */
package cn.renleno.manage.nurse.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import cn.renleno.manage.nurse.MainActivity;
import cn.renleno.manage.nurse.R;
import cn.renleno.manage.nurse.constants.NetConstants;
import cn.renleno.manage.nurse.helper.ResourceUtil;
import cn.renleno.manage.nurse.helper.SharePreferenceHelper;
import cn.renleno.manage.nurse.helper.SingleVersionManager;
import cn.renleno.manage.nurse.ipc.SWPlayerHelper;
import cn.renleno.manage.nurse.model.patientlist.BedMac;
import cn.renleno.manage.nurse.model.patientlist.Inpatient;
import cn.renleno.manage.nurse.model.patientlist.InterfaceInpatients;
import cn.renleno.manage.nurse.model.patientlist.PatientSigns;
import cn.renleno.manage.nurse.model.patientlist.ResponsibleDoctor;
import cn.renleno.manage.nurse.util.DateUtil;
import cn.renleno.manage.nurse.util.Utils;
import cn.renleno.manage.nurse.util.okhttp.OkHttpHelper;
import cn.renleno.manage.nurse.util.okhttp.SimpleCallBack;
import cn.renleno.manage.nurse.widget.recycleview.UniversalRecyclerAdapter;
import cn.renleno.manage.nurse.widget.recycleview.ViewHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The fragment is itself the checkbox listener, so all five filter boxes share onCheckedChanged,
 * which tells them apart by view id.
 */
public class PatientListFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG = PatientListFragment.class.getSimpleName();

    @IntDef({SelectCondition.SPECIAL_NURSE_LEVEL, SelectCondition.FIRST_NURSE_LEVEL,
            SelectCondition.SECOND_NURSE_LEVEL, SelectCondition.THIRD_NURSE_LEVEL,
            SelectCondition.SHOW_EMPTY_BED
    })
    @Retention(RetentionPolicy.SOURCE)
    private @interface SelectCondition {
        int SPECIAL_NURSE_LEVEL = 1;
        int FIRST_NURSE_LEVEL = 2;
        int SECOND_NURSE_LEVEL = 3;
        int THIRD_NURSE_LEVEL = 4;
        int SHOW_EMPTY_BED = 5;
    }

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_bed_total_count)
    TextView mTvBedTotalCount;
    @BindView(R.id.tv_inpatient_total_count)
    TextView mTvInpatientTotalCount;
    @BindView(R.id.cb_special_nurse_level)
    CheckBox mCbSpecialNurseLevel;
    @BindView(R.id.cb_first_nurse_level)
    CheckBox mCbFirstNurseLevel;
    @BindView(R.id.cb_second_nurse_level)
    CheckBox mCbSecondNurseLevel;
    @BindView(R.id.cb_third_nurse_level)
    CheckBox mCbThirdNurseLevel;
    @BindView(R.id.cb_patient_signs)
    CheckBox mCbPatientSigns;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.s_responsible_doctor)
    Spinner mSResponsibleDoctor;
    @BindView(R.id.s_responsible_nurse)
    Spinner mSResponsibleNurse;
    /**
     * Created with no data; its rows are replaced through changeData every time showSpecialData
     * rebuilds the filtered list.
     */
    UniversalRecyclerAdapterImpl mUniversalRecyclerAdapter;

    private GridLayoutManager mGridLayoutManager;

    /**
     * Delay in milliseconds between polling ticks of mRefreshRunnable, so 3000 ms.
     */
    private static final long REFRESH_INTERVAL = 3 * 1000;
    /**
     * Bound to the main looper, so the polling runnable runs on the UI thread and may start
     * requests and touch views directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) ;
    /**
     * False while the grid is being dragged or flung; polling then sends no request, and callbacks
     * ignore a changed hash unless isDataChanges forces the answer in.
     */
    private boolean isPermitRefresh = true;
    /**
     * Set when one half of the patient/signs pair accepts new data; it makes the other half accept
     * its answer even with an unchanged hash, and is cleared once the grid is drawn.
     */
    private boolean isDataChanges = false;
    //当有条件选择时，执行显示过滤的数据
    private boolean isCheckSpecialNurseLevel;
    private boolean isCheckFirstNurseLevel;
    private boolean isCheckSecondNurseLevel;
    private boolean isCheckThirdNurseLevel;
    private boolean isCheckPatientSigns;
    private List<PatientSigns> mPatientSignsList;
    /**
     * True from setRequestStartState until the matching callback calls setRequestCompleteState;
     * while either is true, requestPatientListData returns at once.
     */
    private boolean isRequestPatientInfo = false;
    private boolean isRequestPatientSigns = false;
    private List<String> mResponsibleDoctors;
    private List<String> mResponsibleNurses;
    /**
     * An empty id means no filter, matching spinner position 0; otherwise it holds the doctor code
     * of the chosen entry.
     */
    private String selectResponsibleDoctorId = "";
    private String selectResponsibleNursesId = "";
    /**
     * Server lists behind the spinners; spinner position p maps to index p - 1 here because
     * position 0 is the fixed all entry.
     */
    private List<ResponsibleDoctor> mResponsibleDoctorsList;
    private List<ResponsibleDoctor> mResponsibleNurseList;

    /**
     * Hashes of the last accepted responses, passed in by SimpleCallBack; a repeat hash means the
     * content has not changed and is skipped.
     */
    private String mResponsibleDoctorLastMd5;
    private String mResponsibleNursesLastMd5;
    private String mPatientInfoLastMd5;
    private String mPatientSignsLastMd5;

    private ArrayAdapter<String> mDoctorAdapter;
    private ArrayAdapter<String> mNurseAdapter;
    /**
     * Last accepted, unfiltered bed list and the only source for showSpecialData; null until the
     * first patient answer is accepted.
     */
    private List<BedMac> mRequestedBedMacs;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_patient_list;
    }

    @Override
    public void init(View contentView) {
        // Views and listeners are set up before the hashes are reset; data arrives later from the
        // polling loop started in onResume.
        initBase();
        initView();
        initData();
    }

    private void initBase() {

    }

    private void initView() {
        initListener();
        // Five bed cards per row.
        mGridLayoutManager = new GridLayoutManager(getContext(), 5);
        mUniversalRecyclerAdapter = new UniversalRecyclerAdapterImpl(R.layout.item_patient_list, getContext(), null);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(mUniversalRecyclerAdapter);
        mRecyclerView.addOnScrollListener(getMenuOnScrollListener());
        mUniversalRecyclerAdapter.setOnItemClickListener(getOnItemClickListener());
        initResponsibleDoctorAndNurse();
        // The signs checkbox is shown only when the vital-signs setting is on; INVISIBLE keeps its
        // space in the filter bar.
        if (!SharePreferenceHelper.getBoolean(SharePreferenceHelper.PREFNAME_SETTING, SharePreferenceHelper.KEY_SETTING_IS_SHOW_VITAL_SIGNS, false)) {
            mCbPatientSigns.setVisibility(View.INVISIBLE);
        } 
    }

    /**
     * Both spinners start with only the all entry; the doctor/nurse callback fills them once the
     * server lists arrive.
     */
    private void initResponsibleDoctorAndNurse() {
        mResponsibleDoctors = new ArrayList<>();
        mResponsibleDoctors.add("全部");
        mResponsibleNurses = new ArrayList<>();
        mResponsibleNurses.add("全部");
        mDoctorAdapter = new ArrayAdapter<>(getContext(), R.layout.patient_list_spinner_item, mResponsibleDoctors);
        mNurseAdapter = new ArrayAdapter<>(getContext(), R.layout.patient_list_spinner_item, mResponsibleNurses);
        mSResponsibleDoctor.setAdapter(mDoctorAdapter);
        mSResponsibleNurse.setAdapter(mNurseAdapter);
        mSResponsibleDoctor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                // Position 0 clears the doctor filter; any other position reads the code from the
                // server list one index lower, for example position 3 reads
                // mResponsibleDoctorsList.get(2).
                if (position == 0) {
                    selectResponsibleDoctorId = "";
                } else {
                    selectResponsibleDoctorId = mResponsibleDoctorsList.get(position - 1).getDoctorCode();
                }
                // Re-filters the stored beds at once with the new doctor choice.
                showSpecialData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectResponsibleNursesId = "";
            }
        });

        mSResponsibleNurse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    selectResponsibleNursesId = "";
                } else {
                    // Nurses are held as ResponsibleDoctor objects too, so the nurse code is read
                    // with getDoctorCode.
                    selectResponsibleNursesId = mResponsibleNurseList.get(position - 1).getDoctorCode();
                }
                showSpecialData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectResponsibleNursesId = "";
            }
        });
    }

    private void initListener() {
        mSwipeRefresh.setOnRefreshListener(getRefreshListener());
        mCbSpecialNurseLevel.setOnCheckedChangeListener(this);
        mCbFirstNurseLevel.setOnCheckedChangeListener(this);
        mCbSecondNurseLevel.setOnCheckedChangeListener(this);
        mCbThirdNurseLevel.setOnCheckedChangeListener(this);
        mCbPatientSigns.setOnCheckedChangeListener(this);
    }

    private void initData() {
        // A new view shows nothing yet, so the first answers must be applied even if unchanged.
        mResponsibleDoctorLastMd5 = mResponsibleNursesLastMd5 = mPatientInfoLastMd5 = mPatientSignsLastMd5 = null;
    }

    private RecyclerView.OnScrollListener getMenuOnScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //只有在停止滚动时才允许自动刷新
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isPermitRefresh = true;
                } else {
                    isPermitRefresh = false;
                }

            }
        };
    }

    private UniversalRecyclerAdapter.OnItemClickListener<BedMac> getOnItemClickListener() {
        // Beds with no inpatient are ignored; only an occupied bed opens the detail screen.
        return (view, position, data) -> {

            Inpatient inpatient = data.getInpatient();
            if (inpatient != null) {
                Activity activity = getActivity();
                if (activity instanceof MainActivity) {
                    Bundle bundle = new Bundle();
                    bundle.putString("inHospitalId", inpatient.getInHospitalId());
                    // Color.parseColor throws on a missing or malformed color string; the level
                    // color is then left out of the bundle and the detail screen still opens.
                    try {
                        bundle.putInt("levelColor", Color.parseColor(inpatient.getNurseLevelColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((MainActivity) activity).switchFragment(PatientDetailFragment.class, bundle, true);
                }
            }
        };
    }

    private SwipeRefreshLayout.OnRefreshListener getRefreshListener(){
        return () -> {
            // A manual pull sets the flag so its answers can be applied even if a scroll left it
            // false.
            isPermitRefresh = true;
            requestPatientListData();
        };
    }

    private void requestPatientListData() {
        // While either half of the previous pair is still out, the call does nothing; a polling
        // tick that lands mid-request is dropped.
        if (isRequestPatientInfo || isRequestPatientSigns) {
            return;
        }
        try {
            setRequestStartState();
            if (SingleVersionManager.isSingleVersion()) {
                // In single-version mode the local data goes straight into the patient callback
                // with null request, response and hash; isSingleVersion alone makes the callback
                // accept it.
                mSimpleCallBack.onSuccess(null, null, SingleVersionManager.getInstance().getInterfaceInpatients(), null);
                // The offline file holds no signs: the signs half is answered empty to close the pair.
                mPatientSignsCallBack.onSuccess(null, null, null, null);
            } else {
                // Both list requests go to the same callback, which tells them apart by the
                // request URL; unlike the pair below, they are sent without the fragment as tag.
                OkHttpHelper.getInstance().get(NetConstants.getResponsibleDoctorListUrl(), mResponsibleDoctorCallBack);
                OkHttpHelper.getInstance().get(NetConstants.getResponsibleNurseListUrl(), mResponsibleDoctorCallBack);
                // These two pass the fragment as tag, which onDestroyView uses to cancel them.
                OkHttpHelper.getInstance().get(NetConstants.getPatientListUrl(), this, mSimpleCallBack);
                OkHttpHelper.getInstance().get(NetConstants.getPatientSignsListUrl(), this, mPatientSignsCallBack);
            }
        } catch (Exception e) {
            // If starting a request throws, both flags are cleared so later polls are not blocked
            // and the refresh indicator is stopped.
            setRequestCompleteState(true);
            setRequestCompleteState(false);
        }
    }

    /**
     * Binds one bed to a grid card; every view it changes on an occupied bed is set back on an
     * empty one, since cards are reused.
     */
    private class UniversalRecyclerAdapterImpl extends UniversalRecyclerAdapter<BedMac> {

        public UniversalRecyclerAdapterImpl(int itemID, Context context, List<BedMac> datas) {
            super(itemID, context, datas);
        }

        @SuppressLint("NewApi")
        @Override
        public void setContent(ViewHolder viewHolder, BedMac data, int position) {

            View itemView = viewHolder.itemView;
            TextView tvBedName = itemView.findViewById(R.id.tv_bed_name);
            TextView tvNurseLevel = itemView.findViewById(R.id.tv_nurse_level);
            TextView tvInpatientName = itemView.findViewById(R.id.tv_inpatient_name);
            TextView tvInpatientSex = itemView.findViewById(R.id.tv_inpatient_sex);
            TextView tvInpatientAge = itemView.findViewById(R.id.tv_inpatient_age);
            TextView tvDivider = itemView.findViewById(R.id.tv_divider);
            TextView tvDoctorName = itemView.findViewById(R.id.tv_doctor_name);
            TextView tvDatetime = itemView.findViewById(R.id.tv_datetime);
            TextView tvInhospitalDays = itemView.findViewById(R.id.tv_inhospital_days);
            ImageView ivPregnantType = itemView.findViewById(R.id.iv_pregnant_type);
            RelativeLayout rlDoctorInfo = itemView.findViewById(R.id.rl_doctor_info);
            LinearLayout llPatientSigns = itemView.findViewById(R.id.ll_patient_signs);

            // With the signs box checked, the signs panel takes the place of the doctor panel on
            // every card.
            if (isCheckPatientSigns) {
                rlDoctorInfo.setVisibility(View.GONE);
                llPatientSigns.setVisibility(View.VISIBLE);
            } else {
                rlDoctorInfo.setVisibility(View.VISIBLE);
                llPatientSigns.setVisibility(View.GONE);
            }

            tvBedName.setText(data.getBed());
            Inpatient inpatient = data.getInpatient();

            if (inpatient != null) {
                tvDivider.setVisibility(View.VISIBLE);
                tvNurseLevel.setText(inpatient.getSimpleNurseLevelName());
                if (SingleVersionManager.isSingleVersion()) {
                    tvInpatientName.setText(inpatient.getPatientName());
                } else {
                    // In network mode the displayed name is the result of
                    // SWPlayerHelper.getDealInpatientName, not the raw name.
                    tvInpatientName.setText(SWPlayerHelper.getInstance().getDealInpatientName(inpatient.getPatientName()));
                }
                tvInpatientSex.setText(inpatient.getSex());
                tvInpatientAge.setText(Utils.dealAge(inpatient.getAgeDesc()));
                tvDoctorName.setText(String.format(ResourceUtil.getString(R.string.duty_doctor_name), inpatient.getDoctorName()));
                tvDatetime.setText(String.format(ResourceUtil.getString(R.string.inhospital_date), DateUtil.getDateFormat(DateUtil.formatYmd, inpatient.getInHospitalTime())));
                // Days from admission to today, shown in full-width parentheses after the
                // admission date.
                tvInhospitalDays.setText("（" + DateUtil.getDaysToToday(inpatient.getInHospitalTime()) + "）");
                try {
                    int nurseLevelColor = Color.parseColor(inpatient.getNurseLevelColor());
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.OVAL);//圆
                    // A 10-pixel ring in the level color at alpha 0x33: for 0xFFE53935, masking
                    // gives 0x00E53935 and ORing gives 0x33E53935, the same hue at about 20%
                    // opacity.
                    gradientDrawable.setStroke(10, nurseLevelColor & 0xFFFFFF | 0x33000000);//外环大小
                    gradientDrawable.setColor(nurseLevelColor);
                    tvNurseLevel.setBackground(gradientDrawable);
                } catch (Exception e) {
                    Log.e(TAG, "tvNurseLevel " + e);
                }

                Drawable drawable = null;
                int babyType = inpatient.getBabyType();
                // Baby types 1 to 5 each pick one icon; any other value leaves drawable null and
                // hides the icon.
                switch (babyType) {
                    case 1:
                        drawable = getContext().getResources().getDrawable(R.drawable.nurse_baby_boy);
                        break;
                    case 2:
                        drawable = getContext().getResources().getDrawable(R.drawable.nurse_baby_girl);
                        break;
                    case 3:
                        drawable  = getContext().getResources().getDrawable(R.drawable.nurse_baby_boy_and_girl);
                        break;
                    case 4:
                        drawable  = getContext().getResources().getDrawable(R.drawable.nurse_baby_double_boy);
                        break;
                    case 5:
                        drawable  = getContext().getResources().getDrawable(R.drawable.nurse_baby_double_girl);
                        break;
                    default:
                        break;

                }

                // Visibility is set in both cases so a reused card never keeps another bed's icon.
                ivPregnantType.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
                if (drawable != null) {
                    ivPregnantType.setImageDrawable(drawable);
                }

                // Signs are attached to the inpatient by showSpecialData only while the signs box
                // is checked, and an inpatient without a signs match gets none.
                if (isCheckPatientSigns && (data.getInpatient().getPatientSigns() != null)) {
                    TextView tvTemperature = itemView.findViewById(R.id.tv_temperature);
                    TextView tvHeartRate = itemView.findViewById(R.id.tv_heartRate);
                    TextView tvBloodSugar = itemView.findViewById(R.id.tv_bloodSugar);
                    TextView tvBloodOxygen = itemView.findViewById(R.id.tv_bloodOxygen);
                    TextView tvPulse = itemView.findViewById(R.id.tv_pulse);
                    TextView tvPulseRate = itemView.findViewById(R.id.tv_pulseRate);
                    TextView tvSystolicPressure = itemView.findViewById(R.id.tv_systolicPressure);
                    TextView tvDiastolicPressure = itemView.findViewById(R.id.tv_diastolicPressure);
                    TextView tvBreathe = itemView.findViewById(R.id.tv_breathe);
                    tvTemperature.setText(data.getInpatient().getPatientSigns().getTemperature());
                    tvHeartRate.setText(data.getInpatient().getPatientSigns().getHeartRate());
                    tvBloodSugar.setText(data.getInpatient().getPatientSigns().getBloodSugar());
                    tvBloodOxygen.setText(data.getInpatient().getPatientSigns().getBloodOxygen());
                    tvPulse.setText(data.getInpatient().getPatientSigns().getPulse());
                    tvPulseRate.setText(data.getInpatient().getPatientSigns().getPulseRate());
                    tvSystolicPressure.setText(data.getInpatient().getPatientSigns().getSystolicPressure());
                    tvDiastolicPressure.setText(data.getInpatient().getPatientSigns().getDiastolicPressure());
                    tvBreathe.setText(data.getInpatient().getPatientSigns().getBreathe());
                }
            } else {
                //空床的数据
                tvNurseLevel.setText("");
                // Views are recycled, so the views the occupied branch fills are blanked or
                // hidden here.
                tvInpatientName.setText("");
                tvInpatientSex.setText("");
                tvInpatientAge.setText("");
                tvDoctorName.setText("");
                tvDatetime.setText("");
                tvInhospitalDays.setText("");
                tvDivider.setVisibility(View.INVISIBLE);
                ivPregnantType.setVisibility(View.GONE);
                // With signs shown, INVISIBLE keeps the panel's space on an empty card; otherwise
                // it is removed.
                llPatientSigns.setVisibility(isCheckPatientSigns ? View.INVISIBLE : View.GONE);
                // Replaces the GradientDrawable an occupied card may have set with the fixed
                // empty-bed background.
                tvNurseLevel.setBackground(ResourceUtil.getDrawable(R.drawable.shape_tv_nurse_level_4_bgk));
            }

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each box stores its new state in the matching field and then re-filters the stored beds.
        switch (buttonView.getId()) {
            case R.id.cb_special_nurse_level:
                isCheckSpecialNurseLevel = isChecked;
                showSpecialData();
                break;
            case R.id.cb_first_nurse_level:
                isCheckFirstNurseLevel = isChecked;
                showSpecialData();
                break;
            case R.id.cb_second_nurse_level:
                isCheckSecondNurseLevel = isChecked;
                showSpecialData();
                break;
            case R.id.cb_third_nurse_level:
                isCheckThirdNurseLevel = isChecked;
                showSpecialData();
                break;
            case R.id.cb_patient_signs:
                isCheckPatientSigns = isChecked;
                showSpecialData();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the grid from the last accepted bed list without a network call. Level boxes are
     * ORed together, then the doctor and nurse filters are ANDed, and an empty id matches anyone.
     * Beds without an inpatient are added, blank, only while no filter is set.
     */
    private void showSpecialData() {
        
        if (mRequestedBedMacs == null) {
            return;
        }

        List<BedMac> finalMacList = new ArrayList<>();

        for (BedMac bedMac : mRequestedBedMacs) {

            Inpatient inpatient = bedMac.getInpatient();

            // Colors each level checkbox's text from the patients' level colors as a side effect;
            // any level id other than 1, 2 or 3 colors the third-level box.
            if (inpatient != null) {
                try {
                    int color = Color.parseColor(inpatient.getNurseLevelColor());
                    if (TextUtils.equals(inpatient.getNurseLevelId(), "1")) {
                        mCbSpecialNurseLevel.setTextColor(color);
                    } else if (TextUtils.equals(inpatient.getNurseLevelId(), "2")) {
                        mCbFirstNurseLevel.setTextColor(color);
                    } else if (TextUtils.equals(inpatient.getNurseLevelId(), "3")) {
                        mCbSecondNurseLevel.setTextColor(color);
                    } else {
                        mCbThirdNurseLevel.setTextColor(color);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Once any level box is checked, empty beds are never shown. For example, with the
            // special and second boxes checked and no doctor or nurse chosen, only patients with
            // level id 1 or 3 are kept.
            if (isCheckSpecialNurseLevel ||
                    isCheckFirstNurseLevel ||
                    isCheckSecondNurseLevel ||
                    isCheckThirdNurseLevel) {
                if (inpatient != null) {
                    if (
                            (isCheckSpecialNurseLevel && TextUtils.equals(inpatient.getNurseLevelId(), "1")) ||
                                    (isCheckFirstNurseLevel && TextUtils.equals(inpatient.getNurseLevelId(), "2")) ||
                                    (isCheckSecondNurseLevel && TextUtils.equals(inpatient.getNurseLevelId(), "3")) ||
                                    (isCheckThirdNurseLevel && TextUtils.equals(inpatient.getNurseLevelId(), "4"))
                    ) {

                        if (
                                (selectResponsibleDoctorId.isEmpty() || selectResponsibleDoctorId.equals(inpatient.getDoctorId())) &&
                                        (selectResponsibleNursesId.isEmpty() || selectResponsibleNursesId.equals(inpatient.getNurseId()))
                        ) {
                            // Signs are looked up by inpatient id and stored on the bed's
                            // inpatient so setContent can read them.
                            if (isCheckPatientSigns) {
                                bedMac.getInpatient().setPatientSigns(getPatientSigns(inpatient.getInHospitalId()));
                            }
                            finalMacList.add(bedMac);
                        }
                    }
                }
            } else if (inpatient == null) {
                if (selectResponsibleDoctorId.isEmpty() && selectResponsibleNursesId.isEmpty()) {
                    finalMacList.add(bedMac);
                }
            } else {
                if ((selectResponsibleDoctorId.isEmpty() || selectResponsibleDoctorId.equals(inpatient.getDoctorId())) &&
                        (selectResponsibleNursesId.isEmpty() || selectResponsibleNursesId.equals(inpatient.getNurseId()))
                ) {
                    if (isCheckPatientSigns) {
                        bedMac.getInpatient().setPatientSigns(getPatientSigns(inpatient.getInHospitalId()));
                    }
                    finalMacList.add(bedMac);
                }
            }

        }

        // Only the adapter gets the filtered list; mRequestedBedMacs keeps every bed, so clearing
        // a filter brings the hidden beds back.
        mUniversalRecyclerAdapter.changeData(finalMacList);
    }

    /**
     * Linear search that returns the first signs entry with the same inpatient id, or null when
     * there is no list or no match.
     */
    private PatientSigns getPatientSigns(String inHospitalId) {
        if (mPatientSignsList == null) {
            return null;
        }
        for (PatientSigns patientSigns : mPatientSignsList) {
            if (patientSigns.getInHospitalId().equals(inHospitalId)) {
                return patientSigns;
            }
        }
        return null;
    }

    /**
     * Handles the patient list answer for both network and single-version modes and stores the
     * beds and ward counts.
     */
    private SimpleCallBack<InterfaceInpatients> mSimpleCallBack = new SimpleCallBack<InterfaceInpatients>() {

        @Override
        public Context getContext() {
            return PatientListFragment.this.getContext();
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            // The patient flag is cleared first so the check below and the refresh indicator see
            // that this half is done.
            setRequestCompleteState(true);
            // Signs that waited for this answer are drawn with the beds already in.
            if (isDataChanges && !isRequestPatientSigns && mContentView != null) {
                showSpecialData();
                isDataChanges = false;
            }
        }

        @Override
        public void onFailure(Request request, Exception e) {
            onError(null, 0, e);
        }

        @Override
        public void onSuccess(Request request, Response response, InterfaceInpatients responseData, String md5) {

            Context context = getContext();
            // The view is gone when the answer arrives; routing to onError still clears the flag
            // so later polls are not blocked.
            if (context == null || mContentView == null) {
                //网络请求回来已经关闭了context
                onError(response, 0, new Exception());
                return;
            }

            if (responseData == null) {
                //解析错误
                onError(response, 0, new Exception());
                return;
            }

            // Cleared before the test below, so a signs answer that arrives later sees this half
            // as finished and draws by itself.
            setRequestCompleteState(true);
            // Accepted in single-version mode, when the hash changed while not scrolling, or when
            // the signs half already accepted new data. Example: signs arrive first with a new
            // hash and set isDataChanges; this answer then comes with an unchanged hash, is still
            // taken, and draws both.
            if (SingleVersionManager.isSingleVersion() || (!TextUtils.equals(md5, mPatientInfoLastMd5) && isPermitRefresh) || isDataChanges) {
                mPatientInfoLastMd5 = md5;
                isDataChanges = true;

                mRequestedBedMacs = responseData.getBedMacs();
                // The list is drawn only once both requests have finished. If the signs response
                // is still out, drawing is left to the signs callback, which sees isDataChanges
                // set and applies itself even if its hash is unchanged, or draws without it when
                // it fails.
                if (!isRequestPatientSigns) {
                    
                    showSpecialData();
                    isDataChanges = false;
                }
                

                InterfaceInpatients.WardStatistic wardStatistic = responseData.getWardStatistic();
                // A missing ward statistic shows zero for every count.
                mTvBedTotalCount.setText(String.valueOf(wardStatistic != null ? wardStatistic.getTotalBedCount() : 0));
                mTvInpatientTotalCount.setText(String.valueOf(wardStatistic != null ? wardStatistic.getTotalInpatientCount() : 0));
                // Checkbox labels carry the count for level ids 1 to 4, in the same order as the
                // level filter boxes.
                mCbSpecialNurseLevel.setText("特级护理（" + (wardStatistic != null ? wardStatistic.getNurseLevelId1Count() : 0) + "）" );
                mCbFirstNurseLevel.setText("一级护理（" + (wardStatistic != null ? wardStatistic.getNurseLevelId2Count() : 0) + "）" );
                mCbSecondNurseLevel.setText("二级护理（" + (wardStatistic != null ? wardStatistic.getNurseLevelId3Count() : 0) + "）" );
                mCbThirdNurseLevel.setText("三级护理（" + (wardStatistic != null ? wardStatistic.getNurseLevelId4Count() : 0) + "）" );
            }
        }
    };

    /**
     * Handles the vital-signs answer, which pairs with the patient list answer; in single-version
     * mode it is called with null data.
     */
    private SimpleCallBack<List<PatientSigns>> mPatientSignsCallBack = new SimpleCallBack<List<PatientSigns>>() {

        @Override
        public Context getContext() {
            return PatientListFragment.this.getContext();
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            // Marks the signs half done before checking whether a waiting patient answer should
            // now be drawn.
            setRequestCompleteState(false);
            // A patient answer that waited for the signs is drawn without them.
            if (isDataChanges && !isRequestPatientInfo && mContentView != null) {
                showSpecialData();
                isDataChanges = false;
            }
        }

        @Override
        public void onFailure(Request request, Exception e) {
            onError(null, 0, e);
        }

        @Override
        public void onSuccess(Request request, Response response, List<PatientSigns> responseData, String md5) {

            Context context = getContext();
            if (context == null || mContentView == null) {
                //网络请求回来已经关闭了context
                onError(response, 0, new Exception());
                return;
            }

            // Cleared before the test below so a later patient answer sees this half as finished;
            // a null list is stored as is, and getPatientSigns then finds no signs.
            setRequestCompleteState(false);
            // Same acceptance rule as the patient callback: single-version mode, a changed hash
            // while not scrolling, or new data already taken by the other half.
            if (SingleVersionManager.isSingleVersion() || (!TextUtils.equals(md5, mPatientSignsLastMd5) && isPermitRefresh) || isDataChanges) {
                mPatientSignsLastMd5 = md5;
                isDataChanges = true;

                mPatientSignsList = responseData;
                // Draw only if the patient list is already in. Otherwise the patient callback
                // draws with these signs, or with the beds already in when it fails.
                if (!isRequestPatientInfo) {
                    showSpecialData();
                    isDataChanges = false;
                }


            }
        }
    };

    /**
     * Shared by the doctor and nurse list requests; it rebuilds the matching spinner and tries to
     * keep the current choice.
     */
    private SimpleCallBack<List<ResponsibleDoctor>> mResponsibleDoctorCallBack = new SimpleCallBack<List<ResponsibleDoctor>>() {

        @Override
        public Context getContext() {
            return PatientListFragment.this.getContext();
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            
        }

        @Override
        public void onFailure(Request request, Exception e) {
            
        }

        @Override
        public void onSuccess(Request request, Response response, List<ResponsibleDoctor> responseData, String md5) {

            Context context = getContext();
            if (context == null || mContentView == null) {
                //网络请求回来已经关闭了context
                onError(response, 0, new Exception());
                return;
            }

            // The request URL decides which list this is: text containing getresponsibledoctor
            // means doctors, anything else is treated as nurses.
            String url = request.url().toString();
            // An unchanged hash for that list means nothing to do, and the spinner keeps its
            // entries and selection.
            if ((url.contains("getresponsibledoctor") && TextUtils.equals(md5, mResponsibleDoctorLastMd5)) ||
                    (url.contains("getresponsiblenurse") && TextUtils.equals(md5, mResponsibleNursesLastMd5))) {
                return;
            } else {
                String selectId;
                if (url.contains("getresponsibledoctor")) {
                    mResponsibleDoctorLastMd5 = md5;
                    selectId = selectResponsibleDoctorId;
                } else {
                    mResponsibleNursesLastMd5 = md5;
                    selectId = selectResponsibleNursesId;
                }
                List<String> list = new ArrayList<>();
                list.add("全部");
                // Stays -1 unless the chosen code is still in the new list; the all entry shifts
                // every index up by one.
                int selectIndex = -1;
                if (responseData == null) {
                    responseData = new ArrayList<>();
                }
                // Example: chosen code D2 and answer [D1, D2] give entries [all, D1, D2] and
                // selectIndex 2.
                for (int i = 0; i < responseData.size(); i ++) {
                    list.add(responseData.get(i).getDoctorName());
                    if (!selectId.isEmpty() && selectId.equals(responseData.get(i).getDoctorCode())) {
                        selectIndex = i + 1;
                    }
                }

                if (url.contains("getresponsibledoctor")) {
                    mResponsibleDoctorsList  = responseData;
                    mResponsibleDoctors = list;
                    // The adapter keeps its own backing list, so its entries are replaced through
                    // clear and addAll rather than by reassigning the field.
                    mDoctorAdapter.clear();
                    mDoctorAdapter.addAll(mResponsibleDoctors);
                    // Re-selects the kept choice at its new position; if the chosen code is gone,
                    // the spinner falls back to the all entry.
                    if (selectIndex != -1) {
                        mSResponsibleDoctor.setSelection(selectIndex);
                    } else if (!selectId.isEmpty()) {
                        mSResponsibleDoctor.setSelection(0);
                    }
                } else {
                    mResponsibleNurseList = responseData;
                    mResponsibleNurses = list;
                    mNurseAdapter.clear();
                    mNurseAdapter.addAll(mResponsibleNurses);
                    if (selectIndex != -1) {
                        mSResponsibleNurse.setSelection(selectIndex);
                    } else if (!selectId.isEmpty()) {
                        mSResponsibleNurse.setSelection(0);
                    }
                }
                
            }
        }
    };

    /**
     * Marks one half of the pair done; the refresh indicator stops only once both halves are
     * finished.
     */
    public void setRequestCompleteState(boolean isPatientInfo) {
        if (isPatientInfo) {
            isRequestPatientInfo = false;
        } else {
            isRequestPatientSigns = false;
        }
        if (!isRequestPatientInfo && !isRequestPatientSigns && mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Marks both halves of the pair as in flight before any request is sent.
     */
    public void setRequestStartState() {
        isRequestPatientInfo = true;
        isRequestPatientSigns = true;
        mSwipeRefresh.setRefreshing(false);
    }

    private void setSpinnerDownHeight(Spinner spinner, int height) {
        try {
            Class<?> spinnerClass = Spinner.class;

            // 获取Spinner对象的mPopup字段
            Field mPopup = spinnerClass.getDeclaredField("mPopup");

            // 将mPopup字段设置为可在外界修改
            mPopup.setAccessible(true);

            // 获取spinner中的mPopup实体，即ListPopupWindow对象
            ListPopupWindow listPopupWindow = (ListPopupWindow) mPopup.get(spinner);

            // 设置listPopupWindow高度
            listPopupWindow.setHeight(height);
        } catch (Exception e) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        // Removing first keeps repeated resumes from starting a second polling chain; a zero delay
        // runs the first poll on the next main-loop turn.
        mHandler.removeCallbacks(mRefreshRunnable);
        mHandler.postDelayed(mRefreshRunnable, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e(TAG, "onStop");
        // Stops polling while the fragment is not visible; onResume starts it again.
        mHandler.removeCallbacks(mRefreshRunnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView");
        // Drops the refresh chain and cancels the requests tagged with this fragment. Cancelled
        // calls still report through onFailure, after the views are unbound.
        mHandler.removeCallbacksAndMessages(null);
        OkHttpHelper.cancelCall(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(TAG, "onDetach");
    }


    /**
     * Polling loop: requests new data only while not scrolling, and reschedules itself after each
     * tick so it keeps running until callbacks are removed.
     */
    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {

            if (isPermitRefresh) {
                Log.e(TAG, "isPermitRefresh ");
                requestPatientListData();
            }
            // The next tick is posted even when this one sent nothing, so polling picks up again
            // once scrolling stops.
            mHandler.postDelayed(this, REFRESH_INTERVAL);
        }
    };
}
