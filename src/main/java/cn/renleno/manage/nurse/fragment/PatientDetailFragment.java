/*
 * Shows the details of one inpatient, picked by an in-hospital id taken from the fragment
 * arguments. init() reads the arguments, wires the medical-advice click, sizes the two portraits
 * and tints the nurse-level badge, then requests the data. In single-version mode the record comes
 * synchronously from SingleVersionManager. Otherwise it is fetched over HTTP through OkHttpHelper,
 * with this fragment as the tag that onDestroy cancels by. Both paths end in the same
 * SimpleCallBack, which writes labelled values into the text views and loads the doctor and nurse
 * images with Picasso.
 */
package cn.renleno.manage.nurse.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.renleno.manage.nurse.MyApplication;
import cn.renleno.manage.nurse.R;
import cn.renleno.manage.nurse.constants.NetConstants;
import cn.renleno.manage.nurse.helper.ResourceUtil;
import cn.renleno.manage.nurse.helper.SingleVersionManager;
import cn.renleno.manage.nurse.ipc.SWPlayerHelper;
import cn.renleno.manage.nurse.model.patientlist.Inpatient;
import cn.renleno.manage.nurse.model.patientlist.InterfaceInpatient;
import cn.renleno.manage.nurse.util.DateUtil;
import cn.renleno.manage.nurse.util.Utils;
import cn.renleno.manage.nurse.util.okhttp.OkHttpHelper;
import cn.renleno.manage.nurse.util.okhttp.SimpleCallBack;
import cn.renleno.manage.nurse.util.transformation.RoundedTransform;
import cn.renleno.manage.nurse.widget.MedicalAdviceDialog;
import cn.renleno.manage.nurse.widget.dialog.SweetAlertUtil;

import com.squareup.picasso.Picasso;

import okhttp3.Request;
import okhttp3.Response;

public class PatientDetailFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_bed_name)
    TextView mTvBedName;
    @BindView(R.id.tv_patient_name)
    TextView mTvPatientName;
    @BindView(R.id.tv_nurse_level)
    TextView mTvNurseLevel;
    @BindView(R.id.tv_doctor_name)
    TextView mTvDoctorName;
    @BindView(R.id.tv_nurse_name)
    TextView mTvNurseName;
    @BindView(R.id.tv_patient_bak)
    TextView mTvPatientBak;
    @BindView(R.id.tv_inhospital_id)
    TextView mTvInhospitalId;
    @BindView(R.id.tv_patient_sex)
    TextView mTvpatientSex;
    @BindView(R.id.tv_patient_age)
    TextView mTvPatientAge;
    @BindView(R.id.tv_patient_birthday)
    TextView mTvPatientBirthday;
    @BindView(R.id.tv_patient_deptname)
    TextView mTvPatientDeptname;
    @BindView(R.id.tv_patient_wardname)
    TextView mTvPatientWardname;
    @BindView(R.id.tv_patient_nurseLevelName)
    TextView mTvPatientNurseLevelName;
    @BindView(R.id.tv_patient_diagnosis)
    TextView mTvPatientDiagnosis;
    @BindView(R.id.tv_patient_illnessStatus)
    TextView mTvPatientIllnessStatus;
    @BindView(R.id.tv_patient_inHospital_time)
    TextView mTvPatientInHospitalTime;
    @BindView(R.id.tv_patient_outHospital_time)
    TextView mTvPatientOutHospitalTime;
    @BindView(R.id.tv_patient_operation_time)
    TextView mTvPatientOperationTime;
    @BindView(R.id.tv_patient_inHospitalWardTime)
    TextView mTvPatientInHospitalWardTime;
    @BindView(R.id.tv_patient_outHospitalWardTime)
    TextView mTvPatientOutHospitalWardTime;
    @BindView(R.id.tv_patient_chargeType)
    TextView mTvpatientchargeType;
    @BindView(R.id.tv_patient_drugFeedback)
    TextView mTvpatientDrugFeedback;
    @BindView(R.id.tv_patient_diet)
    TextView mTvpatientDiet;
    @BindView(R.id.tv_patient_safetyItem)
    TextView mTvpatientSafetyItem;
    @BindView(R.id.tv_patient_isolationType)
    TextView mTvpatientIsolationType;
    @BindView(R.id.tv_medical_advice)
    TextView mTvMedicalAdvice;
    @BindView(R.id.ll_doctorimg_and_nursename)
    LinearLayout mLlDoctorimgAndNursename;
    @BindView(R.id.iv_doctorImg)
    ImageView mImgDoctorImg;
    @BindView(R.id.iv_nurseImg)
    ImageView mImgNurseImg;
    /**
     * Read in initBase; when null or empty no request is made, and the medical-advice dialog is
     * still given whatever value it holds.
     */
    private String mInHospitalId;
    /**
     * Red only applies when no arguments bundle exists; a bundle without "levelColor" makes getInt
     * return 0, which is fully transparent.
     */
    private int levelColor = Color.RED;
    private String mUnFormatUrl = "http://203.0.113.40:6101/sw.aspx?responderId=WardMediaInpatient&action=getinpatientbyinhospitalId&DeviceId=844078f5041014140111&inHospitalId=1043709";


    @Override
    public int getLayoutId() {
        return R.layout.fragment_patient_detail;
    }

    @Override
    public void init(View contentView) {
        // initBase must run first, because initView reads levelColor and initData reads
        // mInHospitalId.
        initBase();
        initListener();
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests started with this fragment as the tag passed to get(), so they do
        // not reach the callback after the fragment is gone.
        OkHttpHelper.cancelCall(this);
    }

    private void initData() {
        requestPatientDetailData();
    }

    private void initBase() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mInHospitalId = bundle.getString("inHospitalId");
            levelColor = bundle.getInt("levelColor");
        }
    }

    private void initListener() {
        mTvMedicalAdvice.setOnClickListener(this);
    }

    private void initView() {
        // Posting defers the sizing until after layout; run directly, getHeight() would still
        // return 0 and both images would get zero size.
        mLlDoctorimgAndNursename.post(() -> {
            //设置医生头像的宽高一致
            ViewGroup.LayoutParams params = mImgDoctorImg.getLayoutParams();
            // Multiplication happens before integer division, e.g. a 95 px row gives 95 * 8 / 10 =
            // 76 px, and the height is set equal to make the image square.
            params.width = mLlDoctorimgAndNursename.getHeight() * 8 / 10;
            params.height = params.width;
            mImgDoctorImg.setLayoutParams(params);
            //设置护士图片的宽高一致
            params = mImgNurseImg.getLayoutParams();
            params.width = mLlDoctorimgAndNursename.getHeight() * 8 / 10;
            params.height = params.width;
            mImgNurseImg.setLayoutParams(params);
        });

        //根据护理级别的颜色设置文字背景色

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        // Masks off levelColor's alpha and puts 0x33 in its place, so the 10 px ring is a faint
        // version of the fill, e.g. Color.RED 0xFFFF0000 becomes 0x33FF0000.
        drawable.setStroke(10, 0x33000000 | (levelColor & 0x00ffffff));
        drawable.setColor(levelColor);
        mTvNurseLevel.setBackground(drawable);
    }

    @Override
    public void onClick(View view) {
        // Only the medical-advice text view is registered with this listener, so only one case is
        // handled.
        switch (view.getId()) {
            case R.id.tv_medical_advice:
                MedicalAdviceDialog medicalAdviceDialog = new MedicalAdviceDialog(getContext(), mInHospitalId);
                medicalAdviceDialog.show();
                break;
        }
    }

    private void requestPatientDetailData() {
        // TextUtils.isEmpty covers both null and "", and in either case only a failure dialog is
        // shown.
        if (TextUtils.isEmpty(mInHospitalId)) {
            SweetAlertUtil.getInstance().showFailDialog(getContext(), "获取住院号失败", sweetAlertDialog -> sweetAlertDialog.dismiss());
        } else {
            if (SingleVersionManager.isSingleVersion()) {
                // Single-version mode calls onSuccess directly, with null request, response and
                // md5, so both modes share one rendering path; the callback body never reads those
                // three arguments.
                getSimpleCallBack().onSuccess(null, null, SingleVersionManager.getInstance().getInterfaceInpatientDetail(mInHospitalId), null);
            } else {
                // Asynchronous GET, tagged with this fragment so that onDestroy can cancel it.
                OkHttpHelper.getInstance().get(NetConstants.getPatientDetailUrl(mInHospitalId), this, getSimpleCallBack());
            }
        }
    }

    /**
     * A new callback is built for each request; it captures the fragment in order to reach its
     * views and context.
     */
    private SimpleCallBack<InterfaceInpatient> getSimpleCallBack() {
        return new SimpleCallBack<InterfaceInpatient>() {
            @Override
            public void onFailure(Request request, Exception e) {
                // Shows the toast through MyApplication.sApp rather than the fragment's context;
                // the onError path below shows the same message.
                Toast.makeText(MyApplication.sApp, ResourceUtil.getString(R.string.tip_request_fail), Toast.LENGTH_SHORT).show();
            }

            @SuppressLint("NewApi")
            @Override
            public void onSuccess(Request request, Response response, InterfaceInpatient interfaceInpatient, String md5) {
                // A null result and a result without an inpatient are handled alike, with a "no
                // patient information" toast and no fields changed.
                if (interfaceInpatient != null && interfaceInpatient.getInpatient() != null) {
                    Inpatient inpatient = interfaceInpatient.getInpatient();
                    mTvBedName.setText(inpatient.getBed() + "床");
                    if (SingleVersionManager.isSingleVersion()) {
                        mTvPatientName.setText(inpatient.getPatientName());
                    } else {
                        // Over the network the raw name is passed through SWPlayerHelper's
                        // getDealInpatientName before it is shown; single-version mode shows it
                        // unchanged.
                        mTvPatientName.setText(SWPlayerHelper.getInstance().getDealInpatientName(inpatient.getPatientName()));
                    }
                    // The badge shows the short level name, while the full name goes to the
                    // labelled line further down.
                    mTvNurseLevel.setText(inpatient.getSimpleNurseLevelName());
                    mTvDoctorName.setText("责任医生：" + inpatient.getDoctorName());
                    mTvNurseName.setText("责任护士：" + inpatient.getNurseName());
                    // The image URL is built from the record's image value; if the load fails, the
                    // built-in doctor drawable is shown, and the nurse image below works the same
                    // way.
                    Picasso.with(getContext()).load(NetConstants.getFileDownloadUrl(inpatient.getDoctorImg())).error(R.drawable.ic_doctor).
                            transform(new RoundedTransform(35, 4)).into(mImgDoctorImg);
                    Picasso.with(getContext()).load(NetConstants.getFileDownloadUrl(inpatient.getNurseImg())).error(R.drawable.ic_nurse).
                            transform(new RoundedTransform(35, 4)).into(mImgNurseImg);
                    mTvPatientBak.setText("备注信息：" + inpatient.getBak());
                    mTvInhospitalId.setText("住院号：" + inpatient.getInHospitalId());
                    mTvpatientSex.setText("性别：" + inpatient.getSex());
                    // The age description passes through Utils.dealAge before the label is added.
                    mTvPatientAge.setText("年龄：" + Utils.dealAge(inpatient.getAgeDesc()));
                    // Each date field is formatted with DateUtil.formatYmd, and an empty result
                    // leaves only the label text; the five later date fields reuse formatDate in
                    // the same way.
                    String formatDate = DateUtil.getDateFormat(DateUtil.formatYmd, inpatient.getBirthday());
                    mTvPatientBirthday.setText("出生日期：" + (TextUtils.isEmpty(formatDate) ? "" : formatDate));
                    mTvPatientDeptname.setText("科室名称：" + inpatient.getDeptName());
                    mTvPatientWardname.setText("病区名称：" + inpatient.getWardName());
                    mTvPatientNurseLevelName.setText("护理级别：" + inpatient.getNurseLevelName());
                    mTvPatientDiagnosis.setText("入院诊断：" + inpatient.getDiagnosis());
                    mTvPatientIllnessStatus.setText("病情状态：" + inpatient.getIllnessStatus());
                    formatDate = DateUtil.getDateFormat(DateUtil.formatYmd, inpatient.getInHospitalTime());
                    mTvPatientInHospitalTime.setText("入院时间：" + (TextUtils.isEmpty(formatDate) ? "" : formatDate));
                    formatDate = DateUtil.getDateFormat(DateUtil.formatYmd, inpatient.getOutHospitalTime());
                    mTvPatientOutHospitalTime.setText("出院时间：" + (TextUtils.isEmpty(formatDate) ? "" : formatDate));
                    formatDate = DateUtil.getDateFormat(DateUtil.formatYmd, inpatient.getOperationTime());
                    mTvPatientOperationTime.setText("手术时间：" + (TextUtils.isEmpty(formatDate) ? "" : formatDate));
                    formatDate = DateUtil.getDateFormat(DateUtil.formatYmd, inpatient.getInHospitalWardTime());
                    mTvPatientInHospitalWardTime.setText("入病区时间：" + (TextUtils.isEmpty(formatDate) ? "" : formatDate));
                    formatDate = DateUtil.getDateFormat(DateUtil.formatYmd, inpatient.getOutHospitalWardTime());
                    mTvPatientOutHospitalWardTime.setText("出病区时间：" + (TextUtils.isEmpty(formatDate) ? "" : formatDate));
                    mTvpatientchargeType.setText("费用类型：" + inpatient.getChargeType());
                    mTvpatientDrugFeedback.setText("药物反应：" + inpatient.getDrugFeedback());
                    mTvpatientDiet.setText("饮食方式：" + inpatient.getDiet());
                    mTvpatientSafetyItem.setText("安全项目：" + inpatient.getSafetyItem());
                    mTvpatientIsolationType.setText("隔离类型：" + inpatient.getIsolationType());
                } else {
                    Toast.makeText(MyApplication.sApp, "未获取到病人信息", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                Toast.makeText(MyApplication.sApp, ResourceUtil.getString(R.string.tip_request_fail), Toast.LENGTH_SHORT).show();
            }

            // Asks the callback framework to show a progress dialog while the request runs.
            @Override
            public boolean isShowProgressDialog() {
                return true;
            }

            // Delegates to the fragment's own getContext(), which returns null once the fragment
            // is detached from its host.
            @Override
            public Context getContext() {
                return PatientDetailFragment.this.getContext();
            }
        };
    }
}
