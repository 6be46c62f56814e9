/*
 * Shows a dialog that lists one inpatient's medical advice for a chosen date range and fetches
 * that list again whenever the user queries or pulls to refresh. The constructor inflates the
 * layout, sets the default range to yesterday, builds the list adapter and starts the first fetch.
 * Each fetch goes through requestMedicalData, which checks the range and the isRequest flag, then
 * either loads local data or makes an HTTP GET. The shared callback fills mMedicalInfoList, marks
 * grouped rows with side-bar types and updates the patient header. Tapping a row opens a second
 * dialog with that advice's full details.
 */
package cn.renleno.manage.nurse.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renleno.manage.nurse.MyApplication;
import cn.renleno.manage.nurse.R;
import cn.renleno.manage.nurse.constants.NetConstants;
import cn.renleno.manage.nurse.helper.ResourceUtil;
import cn.renleno.manage.nurse.helper.SingleVersionManager;
import cn.renleno.manage.nurse.model.medicaladvice.InterfaceMedicalAdvice;
import cn.renleno.manage.nurse.model.medicaladvice.MedicalAdvice;
import cn.renleno.manage.nurse.model.patientlist.Inpatient;
import cn.renleno.manage.nurse.util.DateUtil;
import cn.renleno.manage.nurse.util.ScreenUtil;
import cn.renleno.manage.nurse.util.Utils;
import cn.renleno.manage.nurse.util.okhttp.OkHttpHelper;
import cn.renleno.manage.nurse.util.okhttp.SimpleCallBack;
import cn.renleno.manage.nurse.widget.dialog.BaseDialog;
import cn.renleno.manage.nurse.widget.dialog.DateSelectDialog;
import cn.renleno.manage.nurse.widget.recycleview.UniversalRecyclerAdapter;
import cn.renleno.manage.nurse.widget.recycleview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class MedicalAdviceDialog extends BaseDialog implements View.OnClickListener {
    
    /**
     * Message code the handler handles by stopping the pull-to-refresh spinner; it is posted with
     * a delay from the refresh listener and removed in dismiss.
     */
    private static final int GO_REFRESH_FASLE = 1;
    
    /**
     * Inpatient id used to build the request URL; if it is empty, no request is sent.
     */
    private String mInhospitalId;
    /**
     * Backing list shared by the response callback and the row adapter; the callback replaces its
     * contents, and setTextSideType edits the items in place before the adapter is given the list.
     */
    private final List<MedicalAdvice> mMedicalInfoList = new ArrayList<>();
    private UniversalRecyclerAdapter<MedicalAdvice> mRecyclerMedicalAdapter;
    
    /**
     * One callback instance reused for every request, whether the data comes from the network or
     * from local single-version data.
     */
    private SimpleCallBack<InterfaceMedicalAdvice> mCallbackMedicalInfos;
    
    /**
     * Bound to the main looper, so the delayed refresh-stop message always runs on the UI thread.
     */
    private Handler mHandler;
    /**
     * True from setRequestStartState until setRequestCompleteState; while it is true,
     * requestMedicalData returns at once, so only one request runs at a time.
     */
    private boolean isRequest;
    
    
    @BindView(R.id.tv_in_hospital_id)
    TextView mTvInHospitalId;
    @BindView(R.id.tv_patient_name)
    TextView mTvPatientName;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_age_desc)
    TextView mTvAgeDesc;
    @BindView(R.id.tv_start_date)
    TextView mTvStartDate;
    @BindView(R.id.tv_end_date)
    TextView mTvEndDate;
    @BindView(R.id.shut_down)
    TextView mImgBack;
    @BindView(R.id.recycler_medical)
    RecyclerView mRecyclerMedical;
    @BindView(R.id.medical_refresh_layout)
    SwipeRefreshLayout mMedicalAdviceRefreshLayout;
    @BindView(R.id.tv_no_data_medical)
    TextView mTvNoDataMedical;
    
    /**
     * The whole dialog is set up here, so the first fetch already starts while the object is being
     * constructed.
     */
    public MedicalAdviceDialog(Context context, String inhospitalId) {
        super(context, R.style.dialogstyle);
        mInhospitalId = inhospitalId;
        init();
    }
    
    /**
     * The order matters: the content view must exist before binding and lookups, initView sets the
     * default dates that initData reads, and the adapter is created before it is attached to the
     * RecyclerView.
     */
    private void init() {
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dialog_medical_advice, null);
        // The dialog is sized from the screen, at 80% of its width and 90% of its height; for
        // example, a 1920x1080 screen gives 1536x972 pixels.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (ScreenUtil.getScreenWidth(getContext()) * 0.8f), (int) (ScreenUtil.getScreenHeight(getContext()) * 0.9f));
        setContentView(contentView, layoutParams);
        ButterKnife.bind(this, contentView);
        initBase();
        initView();
        initLayoutManager();
        setRecyclerAdapterMedical();
        setRecyclerViewAdapter();
        initData();
    }
    
    private void initBase() {
        // The refresh listener posts GO_REFRESH_FASLE here after a delay, so the spinner stops
        // even when a request is rejected early by validation, which returns without calling
        // setRequestCompleteState.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    //不刷新
                    case GO_REFRESH_FASLE:
                        mMedicalAdviceRefreshLayout.setRefreshing(false);
                        break;
                    default:
                        break;
                    
                }
            }
        };
        
        
        mCallbackMedicalInfos = new SimpleCallBack<InterfaceMedicalAdvice>() {
            @Override
            public void onFailure(Request request, Exception e) {
                // Failures also show the no-data text as GONE, so the list that stays on screen is
                // the one from the previous successful load.
                Toast.makeText(MyApplication.sApp, ResourceUtil.getString(R.string.tip_request_fail), Toast.LENGTH_SHORT).show();
                if (mTvNoDataMedical != null) {
                    mTvNoDataMedical.setVisibility(View.GONE);
                }
                setRequestCompleteState();
                
            }
            
            @Override
            public void onSuccess(Request request, Response response, InterfaceMedicalAdvice interfaceMedicalInfo, String resultMd5) {
                // A null body shows a toast and leaves the current list and header as they are.
                if (interfaceMedicalInfo == null) {
                    Toast.makeText(MyApplication.sApp, "未获取到病人信息", Toast.LENGTH_SHORT).show();
                    setRequestCompleteState();
                } else {
                    List<MedicalAdvice> medicalAdviceList = interfaceMedicalInfo.getMedicalAdvices();
                    // If the advice list is null, the old rows are kept, but the no-data text
                    // below is still set from the current size of the list.
                    if (medicalAdviceList != null) {
                        mMedicalInfoList.clear();
                        mMedicalInfoList.addAll(medicalAdviceList);
                        // Side types must be worked out before changeData so that the rows, when
                        // bound, read the new group markers.
                        setTextSideType();
                        mRecyclerMedicalAdapter.changeData(mMedicalInfoList);
                    }
                    mTvNoDataMedical.setVisibility(mMedicalInfoList.size() != 0 ? View.GONE : View.VISIBLE);
                    Inpatient inpatient = interfaceMedicalInfo.getInpatient();
                    // If the inpatient is missing, each header field is set to null, which empties
                    // the old patient's details.
                    mTvInHospitalId.setText(inpatient != null ? inpatient.getInHospitalId() : null);
                    mTvPatientName.setText(inpatient != null ? inpatient.getPatientName() : null);
                    mTvSex.setText(inpatient != null ? inpatient.getSex() : null);
                    mTvAgeDesc.setText(inpatient != null ? Utils.dealAge(inpatient.getAgeDesc()) : null);
                    setRequestCompleteState();
                }
            }
            
            @Override
            public void onError(Response response, int errorCode, Exception e) {
                Toast.makeText(MyApplication.sApp, ResourceUtil.getString(R.string.tip_request_fail), Toast.LENGTH_SHORT).show();
                if (mTvNoDataMedical != null) {
                    mTvNoDataMedical.setVisibility(View.GONE);
                }
                setRequestCompleteState();
            }
            
            @Override
            public boolean isShowProgressDialog() {
                // The shared HTTP helper is asked to show its progress dialog while this request
                // runs.
                return true;
            }
            
            @Override
            public Context getContext() {
                // Returns the dialog's own context; requests are sent with the same context, and
                // dismiss cancels by it.
                return MedicalAdviceDialog.this.getContext();
            }
        };
    }
    
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    
    /**
     * Fields that ButterKnife has already bound are looked up again by id here, and the four
     * clickable views are wired to this dialog's onClick.
     */
    private void initView() {
        mRecyclerMedical = findViewById(R.id.recycler_medical);
        mMedicalAdviceRefreshLayout = findViewById(R.id.medical_refresh_layout);
        mTvNoDataMedical = findViewById(R.id.tv_no_data_medical);
        mTvInHospitalId = findViewById(R.id.tv_in_hospital_id);
        mTvPatientName = findViewById(R.id.tv_patient_name);
        mTvSex = findViewById(R.id.tv_sex);
        mTvAgeDesc = findViewById(R.id.tv_age_desc);
        mTvStartDate = findViewById(R.id.tv_start_date);
        mTvEndDate = findViewById(R.id.tv_end_date);
        RelativeLayout rlStartDate = findViewById(R.id.rl_start_date);
        RelativeLayout rlEndDate = findViewById(R.id.rl_end_date);
        TextView tvQuery = findViewById(R.id.tv_query);
        TextView shutDown = findViewById(R.id.shut_down);
        
        shutDown.setOnClickListener(this);
        rlStartDate.setOnClickListener(this);
        rlEndDate.setOnClickListener(this);
        tvQuery.setOnClickListener(this);
        // Sets both dates to yesterday before initData reads them for the first request.
        setYesterdayDateText();
        
    }
    
    private void initLayoutManager() {
        // A grid with a span count of 1 lays the advice out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerMedical.setLayoutManager(gridLayoutManager);
        
        mMedicalAdviceRefreshLayout.setColorSchemeColors(
                Color.BLUE,
                Color.YELLOW,
                Color.BLACK,
                
                Color.GREEN,
                Color.CYAN,
                Color.RED
        );
        mMedicalAdviceRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                
                // Uses whatever range is currently picked, so a pull to refresh repeats the last
                // query.
                requestMedicalData(getSelectedStartDateTime(), getSelectedEndDateTime());
                // Stops the spinner after 2000 ms whether or not the request has finished.
                mHandler.sendEmptyMessageDelayed(GO_REFRESH_FASLE, 2000);
            }
        });
    }
    
    private void setRecyclerViewAdapter() {
        mRecyclerMedical.setAdapter(mRecyclerMedicalAdapter);
    }
    
    
    private void setRecyclerAdapterMedical() {
        // Starts with null data; rows appear only after a successful response calls changeData.
        mRecyclerMedicalAdapter = new UniversalRecyclerAdapter<MedicalAdvice>(R.layout.layout_medical_item, getContext(), null) {
            @Override
            public void setContent(ViewHolder viewHolder, MedicalAdvice medicalInfo, int position) {
                TextView tvRowNumb = viewHolder.getItemView().findViewById(R.id.tv_row_numb);
                TextView tvLongTemp = viewHolder.getItemView().findViewById(R.id.tv_longtemp);
                ImageView ivSide = viewHolder.getItemView().findViewById(R.id.iv_side);
                TextView tvAdviceContent = viewHolder.getItemView().findViewById(R.id.tv_advice_content);
                TextView tvAdviceState = viewHolder.getItemView().findViewById(R.id.tv_advice_state);
                TextView tvFrequency = viewHolder.getItemView().findViewById(R.id.tv_frequency);
                TextView tvStartDoctorName = viewHolder.getItemView().findViewById(R.id.tv_start_doctorname);
                TextView tvStartNurseName = viewHolder.getItemView().findViewById(R.id.tv_start_nursename);
                TextView tvStartTime = viewHolder.getItemView().findViewById(R.id.tv_start_time);
                TextView tvStopTime = viewHolder.getItemView().findViewById(R.id.tv_stop_time);
                
                
                // The content text's left margin is changed here so that grouped rows leave room
                // for the side-bar image.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvAdviceContent.getLayoutParams();
                
                // 0: 组中间, 1: 组首, 2: 组尾, 其他: 单独一条
                switch (medicalInfo.getTextSideType()) {
                    case MedicalAdvice.TextSideType.DEFAULT_INVISIBLE:
                        ivSide.setVisibility(View.INVISIBLE);
                        layoutParams.leftMargin = 0;
                        break;
                    case MedicalAdvice.TextSideType.LEFT_TOP:
                        
                        // setBackground needs API 16, so on older devices the side image is shown
                        // without the top drawable.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            ivSide.setBackground(ResourcesCompat.getDrawable(MedicalAdviceDialog.this.getContext().getResources(), R.drawable.tv_side_top, null));
                        }
                        ivSide.setVisibility(View.VISIBLE);
                        // Group start and group end rows both indent the content by the same
                        // dimension, while DEFAULT_INVISIBLE keeps the image's space without the
                        // indent.
                        layoutParams.leftMargin = (int) MedicalAdviceDialog.this.getContext().getResources().getDimension(R.dimen.medical_advice_content_marginleft);
                        
                        break;
                    case MedicalAdvice.TextSideType.LEFT_BOTTOM:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            ivSide.setBackground(ResourcesCompat.getDrawable(MedicalAdviceDialog.this.getContext().getResources(), R.drawable.tv_side_bottom, null));
                        }
                        ivSide.setVisibility(View.VISIBLE);
                        layoutParams.leftMargin = (int) MedicalAdviceDialog.this.getContext().getResources().getDimension(R.dimen.medical_advice_content_marginleft);
                        
                        break;
                    default:
                        ivSide.setVisibility(View.GONE);
                        layoutParams.leftMargin = 0;
                        break;
                }
                // The params are applied again on every bind because recycled rows may still carry
                // another type's margin.
                tvAdviceContent.setLayoutParams(layoutParams);
                
                // Row numbers count from one; for example, position 0 shows "1".
                tvRowNumb.setText(position + 1 + "");
                
                // This pattern puts two spaces between the date and the time, and a null time is
                // shown as an empty string.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
                String startTime = "";
                if (medicalInfo.getStartTime() != null) {
                    startTime = simpleDateFormat.format(medicalInfo.getStartTime());
                }
                String stopTime = "";
                if (medicalInfo.getStopTime() != null) {
                    stopTime = simpleDateFormat.format(medicalInfo.getStopTime());
                }
                
                tvStartTime.setText(startTime);
                tvStopTime.setText(stopTime);
                
                tvLongTemp.setText(medicalInfo.parseAdviceLongTermFlag());
                tvAdviceContent.setText(medicalInfo.getAdviceContent());
                tvAdviceState.setText(medicalInfo.parseAdviceState());
                tvFrequency.setText(medicalInfo.getFrequency());
                tvStartDoctorName.setText(medicalInfo.getStartDoctorName());
                tvStartNurseName.setText(medicalInfo.getStartNurseName());
                // The selector background is set again on every bind so that every recycled row
                // gets the same pressed or selected look.
                viewHolder.getItemView().setBackground(ResourceUtil.getDrawable(R.drawable.selector_medical_item_bgk));
                
            }
        };
        mRecyclerMedicalAdapter.setOnItemClickListener(new UniversalRecyclerAdapter.OnItemClickListener<MedicalAdvice>() {
            @Override
            public void onItemClick(View view, int position, MedicalAdvice data) {
        
                // Inflated with no parent, so the view has no layout params until setContentView
                // adds it to the dialog window.
                ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_medical_advice_details, null);
                
                BaseDialog medicalAdviceDetailDialog = new BaseDialog(getContext(), R.style.dialogstyle);
                medicalAdviceDetailDialog.setContentView(viewGroup);
                // Reads the params that setContentView gave the view and resizes them to 60% of
                // the screen width and 90% of its height.
                ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
                layoutParams.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.6f);
                layoutParams.height = (int) (ScreenUtil.getScreenHeight(getContext()) * 0.9f);
                viewGroup.setLayoutParams(layoutParams);
                
                RecyclerView recyclerView = viewGroup.findViewById(R.id.recyclerview);
                TextView shutDown = viewGroup.findViewById(R.id.shut_down);
                
                shutDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the detail dialog closes; the advice list dialog stays open under
                        // it.
                        medicalAdviceDetailDialog.dismiss();
                    }
                });
                
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
                recyclerView.setLayoutManager(gridLayoutManager);
                
                
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
                // Builds thirteen label and value rows in a fixed order, ending with the stop
                // time; null start or stop times become empty strings.
                List<MedicalDetailItem> dataList = new ArrayList<>();
                String adviceFlag = data.parseAdviceLongTermFlag();
                dataList.add(new MedicalDetailItem("医嘱标识: ", adviceFlag));
                dataList.add(new MedicalDetailItem("医嘱类型: ", data.getAdviceType()));
                dataList.add(new MedicalDetailItem("医嘱内容: ", data.getAdviceContent()));
                dataList.add(new MedicalDetailItem("执行频次: ", data.getFrequency()));
                dataList.add(new MedicalDetailItem("给药途径: ", data.getApplyMethod()));
                dataList.add(new MedicalDetailItem("备注: ", data.getAdviceRemark()));
                String adviceState = data.parseAdviceState();
                dataList.add(new MedicalDetailItem("医嘱状态: ", adviceState));
                dataList.add(new MedicalDetailItem("开始医生: ", data.getStartDoctorName()));
                dataList.add(new MedicalDetailItem("开始护士: ", data.getStartNurseName()));
                String startTime = "";
                if (data.getStartTime() != null) {
                    startTime = simpleDateFormat.format(data.getStartTime());
                }
                dataList.add(new MedicalDetailItem("开始时间: ", startTime));
                dataList.add(new MedicalDetailItem("停止医生: ", data.getStopDoctorName()));
                dataList.add(new MedicalDetailItem("停止护士: ", data.getStopNurseName()));
                String stopTime = "";
                if (data.getStopTime() != null) {
                    stopTime = simpleDateFormat.format(data.getStopTime());
                }
                dataList.add(new MedicalDetailItem("停止时间: ", stopTime));
                
                
                // The detail list is fixed when it is built, so it does not change if the main
                // list is refreshed while it is open.
                UniversalRecyclerAdapter<MedicalDetailItem> universalRecyclerAdapter = new UniversalRecyclerAdapter<MedicalDetailItem>(R.layout.layout_medical_advice_details_item, getContext(), dataList) {
                    @Override
                    public void setContent(ViewHolder viewHolder, MedicalDetailItem medicalDetailItem, int i) {
                        View itemView = viewHolder.itemView;
                        TextView tvItemName = itemView.findViewById(R.id.tv_item_name);
                        TextView tvItemContent = itemView.findViewById(R.id.tv_item_content);
                        tvItemName.setText(medicalDetailItem.getCapture());
                        tvItemContent.setText(medicalDetailItem.getContent());
                    }
                };
                recyclerView.setAdapter(universalRecyclerAdapter);
                
                medicalAdviceDetailDialog.show();
            }
        });
    }
    
    /**
     * Label and value pair for one detail row; capture holds the label text shown beside the
     * value.
     */
    private class MedicalDetailItem {
        private String capture;
        private String content;
    
        public MedicalDetailItem(String capture, String content) {
            this.capture = capture;
            this.content = content;
        }
    
        public String getCapture() {
            return capture;
        }
    
        public void setCapture(String capture) {
            this.capture = capture;
        }
    
        public String getContent() {
            return content;
        }
    
        public void setContent(String content) {
            this.content = content;
        }
    }
    
    /**
     * Returns an empty string when there is no inpatient id, after showing a toast;
     * requestMedicalData takes the empty URL as a signal to stop.
     */
    private String getInterfaceMedicalInfosUrl(String startDate, String endDate) {
        String url;
        if (TextUtils.isEmpty(mInhospitalId)) {
            Toast.makeText(MyApplication.sApp, "未获取到病人信息", Toast.LENGTH_SHORT).show();
            url = "";
        } else {
            url = NetConstants.getMedicalAdviceUrl(mInhospitalId, startDate, endDate);
            
        }
        return url;
    }
    
    
    /**
     * Closing cancels any HTTP call tagged with this context and removes the pending refresh-stop
     * message, so no callback or delayed message reaches views after the dialog is gone.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        OkHttpHelper.cancelCall(getContext());
        if (mHandler != null) {
            mHandler.removeMessages(GO_REFRESH_FASLE);
        }
    }
    
    /**
     * The picked start and end dates, with months counted from 1 because they are set from
     * Calendar.MONTH plus one.
     */
    private int mCurStartYear, mCurStartMonth, mCurStartDay, mCurEndYear, mCurEndMonth, mCurEndDay;
    
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shut_down: //关闭医嘱界面
                dismiss();
                break;
            case R.id.rl_start_date: //选择开始日期
                DateSelectDialog startDateSelectDialog = new DateSelectDialog(getContext(), R.style.Theme_AppCompat_DayNight_Dialog);
                startDateSelectDialog.setTitle("请选择开始日期");
                startDateSelectDialog.setOnChooseListener(new DateSelectDialog.OnChooseListener() {

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public boolean confirm(int year, int month, int day) {
                        boolean canChoose = true;
                        // Zero padding makes plain string comparison follow date order; for
                        // example, month 3 becomes "03", which sorts before "11", whereas an
                        // unpadded "3" would sort after it.
                        String tempDate = year + "-" + (month < 10 ? "0" : "") + month + "-" + (day < 10 ? "0" : "") + day;
                        String tempEndDate = getSelectedEndDate();
                        // Returning false tells the picker to reject the choice; in that case the
                        // stored start date and its label stay as they were.
                        if (tempDate.compareTo(tempEndDate) > 0) {
                            Toast.makeText(MyApplication.sApp, "开始日期要在截止日期之前", Toast.LENGTH_SHORT).show();
                            canChoose = false;
                        } else {
                            mCurStartYear = year;
                            mCurStartMonth = month;
                            mCurStartDay = day;
                            mTvStartDate.setText(getSelectedStartDate());
                        }
                        return canChoose;
                    }
                });
                // The stored month counts from 1, so one is subtracted to give setDate the month
                // in Calendar's form.
                startDateSelectDialog.setDate(mCurStartYear, mCurStartMonth - 1, mCurStartDay);
                startDateSelectDialog.show();
                break;
            case R.id.rl_end_date: //选择结束日期
                DateSelectDialog endDateSelectDialog = new DateSelectDialog(getContext(), R.style.Theme_AppCompat_DayNight_Dialog);
                endDateSelectDialog.setTitle("请选择截止日期");
                endDateSelectDialog.setOnChooseListener(new DateSelectDialog.OnChooseListener() {

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public boolean confirm(int year, int month, int day) {
                        boolean canChoose = true;
                        String tempDate = year + "-" + (month < 10 ? "0" : "") + month + "-" + (day < 10 ? "0" : "") + day;
                        String tempStartDate = getSelectedStartDate();
                        // The mirror check: an end date earlier than the start is refused, while
                        // an end date equal to the start is accepted.
                        if (tempDate.compareTo(tempStartDate) < 0) {
                            Toast.makeText(MyApplication.sApp, "截止日期要在开始日期之后", Toast.LENGTH_SHORT).show();
                            canChoose = false;
                        } else {
                            mCurEndYear = year;
                            mCurEndMonth = month;
                            mCurEndDay = day;
                            mTvEndDate.setText(getSelectedEndDate());
                        }
                        return canChoose;
                    }
                });
                endDateSelectDialog.setDate(mCurEndYear, mCurEndMonth - 1, mCurEndDay);
                endDateSelectDialog.show();
                break;
            case R.id.tv_query: //查询医嘱
                // Unlike a pull to refresh, a query posts no delayed spinner stop, so the spinner
                // is cleared only by the callback or by setRequestCompleteState.
                requestMedicalData(getSelectedStartDateTime(), getSelectedEndDateTime());
                break;
            default:
                break;
        }
    }

    /**
     * The start of the range is midnight at the beginning of the picked start day.
     */
    public String getSelectedStartDateTime() {
        return getSelectedStartDate() + " 00:00:00";
    }

    public String getSelectedStartDate() {
        return mCurStartYear + "-" + (mCurStartMonth < 10 ? "0" : "")
                + mCurStartMonth + "-" + (mCurStartDay < 10 ? "0" : "") + mCurStartDay;
    }

    /**
     * The end bound is midnight of the day after the picked end date, so the whole end day is
     * included; picking the same start and end day gives a window one day long.
     */
    public String getSelectedEndDateTime() {
        String endDateStr = getSelectedEndDate() + " 00:00:00";
        String endDateTime;
        try {
            // Parses the end date at midnight, adds one day through DateUtil and formats it back,
            // which also carries over month and year ends.
            endDateTime = DateUtil.getDateFormat("yyyy-MM-dd HH:mm:ss", DateUtil.addDay(DateUtil.parseDate("yyyy-MM-dd HH:mm:ss", endDateStr), 1));
        } catch (Exception e) {
            // If parsing or adding fails, the picked end date joined with the end-of-day time text
            // is used instead.
            endDateTime = getSelectedEndDate() + "23:59:59";
        }
        return endDateTime;
    }

    public String getSelectedEndDate() {
        return mCurEndYear + "-" + (mCurEndMonth < 10 ? "0" : "")
                + mCurEndMonth + "-" + (mCurEndDay < 10 ? "0" : "") + mCurEndDay;
    }

    /**
     * 请求医嘱数据
     */
    public void requestMedicalData(String startDate, String endDate) {
        //请求进行中时不再发起新请求
        if (isRequest) {
            // The guard is the only thing that stops overlapping requests; a second query or
            // refresh during a request is simply ignored.
            return;
        }

        try {
            Date startDateTime = DateUtil.parseDate("yyyy-MM-dd HH:mm:ss", startDate);
            Date endDateTime = DateUtil.parseDate("yyyy-MM-dd HH:mm:ss", endDate);
            // A start after the end shows a toast and returns without sending a request.
            if (startDateTime.after(endDateTime)) { //查询日期判断
                Toast.makeText(MyApplication.sApp, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                return;
            }

            float timeGapDay = DateUtil.calculateTimeGapDay(startDateTime, endDateTime);
            // Ranges longer than 7 days, as measured by DateUtil, are refused.
            if (timeGapDay > 7) {
                Toast.makeText(MyApplication.sApp, "间隔天数不能大于7天", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e1) {
            // If either bound cannot be parsed, the stack trace is printed and no request is made,
            // with no message to the user.
            e1.printStackTrace();
            return;
        }

        String webDataPageUrl = getInterfaceMedicalInfosUrl(startDate, endDate);


        if (TextUtils.isEmpty(webDataPageUrl)) {
            // An empty URL means the inpatient id is missing, so the flag and spinner are reset.
            setRequestCompleteState();
            return;
        }
        // Sets the busy flag before the request is sent, so callbacks that fire at once, such as
        // the local path, can clear it again.
        setRequestStartState();
        try {
            if (SingleVersionManager.isSingleVersion()) {
                // In single-version mode the callback gets local data for this inpatient at once,
                // on the current thread, and no network call is made.
                mCallbackMedicalInfos.onSuccess(null, null, SingleVersionManager.getInstance().getInterfaceMedicalAdvice(mInhospitalId), null);
            } else {
                // The request is tagged with the dialog's context, which is what dismiss uses to
                // cancel it.
                OkHttpHelper.getInstance().get(webDataPageUrl, getContext(), mCallbackMedicalInfos);
            }

        } catch (Exception e) {
            // Any exception while sending resets the busy state so that later queries are not
            // blocked.
            setRequestCompleteState();
        }
        
    
    }

    /**
     * 设置默认为昨日日期
     */
    public void setYesterdayDateText() {
        Calendar cal = Calendar.getInstance();//获得当前时间
        // Calendar.add handles rollover, so on the first day of a month this moves back to the
        // last day of the previous month, and across the year if needed.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        mCurStartYear = cal.get(Calendar.YEAR);
        // Calendar months count from 0, so one is added to store the month as a 1-based value.
        mCurStartMonth = cal.get(Calendar.MONTH) + 1;
        mCurStartDay = cal.get(Calendar.DAY_OF_MONTH);
        mCurEndYear = cal.get(Calendar.YEAR);
        mCurEndMonth = cal.get(Calendar.MONTH) + 1;
        mCurEndDay = cal.get(Calendar.DAY_OF_MONTH);
        mTvStartDate.setText(getSelectedStartDate());
        mTvEndDate.setText(getSelectedEndDate());
    }
    
    /**
     * 设置同组医嘱内容左侧竖线类型
     */
    private void setTextSideType() {
        // Marks each advice by its place in a run of equal group ids; for example, ids A,A,A,B,C,C
        // give LEFT_TOP, DEFAULT_INVISIBLE, LEFT_BOTTOM, DEFAULT_GONE, LEFT_TOP, LEFT_BOTTOM.
        int size = mMedicalInfoList.size();
        
        String curGroupID = "";
        String lastGroupID = "";
        String nextGroupId = "";
        
        MedicalAdvice medicalAdvice = null;
        for (int i = 0; i < size; i++) {
            medicalAdvice = mMedicalInfoList.get(i);
            if (TextUtils.isEmpty(medicalAdvice.getAdviceGroupId())) {
                // An advice with no group id gets a made-up id, a fixed prefix plus its advice id,
                // so it forms a group of its own and is never joined to a neighbour.
                medicalAdvice.setAdviceGroupId("-=ABA--" + medicalAdvice.getAdviceId());
            }
            curGroupID = medicalAdvice.getAdviceGroupId();
            
            
            // Group ids are never empty after the step above, so the first item always counts as
            // starting a new group.
            if (!TextUtils.equals(curGroupID, lastGroupID)) {
                // If the last item starts a new group, there is no next item to look at, so its
                // side type is left unchanged.
                if (i + 1 < size) {
                    nextGroupId = mMedicalInfoList.get(i + 1).getAdviceGroupId();
                    if (!TextUtils.equals(nextGroupId, curGroupID)) {
                        medicalAdvice.setTextSideType(MedicalAdvice.TextSideType.DEFAULT_GONE);
                    } else {
                        medicalAdvice.setTextSideType(MedicalAdvice.TextSideType.LEFT_TOP);
                    }
                }
                lastGroupID = curGroupID;
                continue;
            }
            
            if (i + 1 < size) {
                nextGroupId = mMedicalInfoList.get(i + 1).getAdviceGroupId();
                if (!TextUtils.equals(nextGroupId, curGroupID)) {
                    medicalAdvice.setTextSideType(MedicalAdvice.TextSideType.LEFT_BOTTOM);
                } else {
                    medicalAdvice.setTextSideType(MedicalAdvice.TextSideType.DEFAULT_INVISIBLE);
                }
            } else {
                // The last item of a group that runs to the end of the list closes that group.
                medicalAdvice.setTextSideType(MedicalAdvice.TextSideType.LEFT_BOTTOM);
            }
            
        }
    }
    
    /**
     * 完成请求
     */
    public void setRequestCompleteState() {
        isRequest = false;
        // Called from every callback path and from failed sends, so the refresh indicator and busy
        // flag are reset together.
        mMedicalAdviceRefreshLayout.setRefreshing(false);
        
    }
    
    /**
     * 开始请求
     */
    public void setRequestStartState() {
        isRequest = true;
        // Turns on the swipe indicator for queries too, not only for pull-to-refresh.
        mMedicalAdviceRefreshLayout.setRefreshing(true);
    }
    
    private void initData() {
        // The first load uses the default range of yesterday set up in initView.
        requestMedicalData(getSelectedStartDateTime(), getSelectedEndDateTime());
    }
}
