/*
 * Builds the request URLs for the ward server by filling fixed query templates with a host, the
 * ward code and request-specific arguments, and most builders then append a DeviceId parameter.
 * Host, ward code and device ID come from static caches. Each cache is filled from the
 * SWPlayerHelper singleton the first time it is read while empty, so once set, every builder
 * shares the same value for the rest of the process. Callers pass dates and IDs as ready-made
 * strings, and the builders insert them without encoding or checking.
 */
package cn.renleno.manage.nurse.constants;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.renleno.manage.nurse.ipc.SWPlayerHelper;

public class NetConstants {
    /**
     * In every template the first %s is the host address, so the host value must contain
     * everything up to the query string. The other placeholders take the builder's arguments in
     * the order they are declared.
     */
    private static final String UNFORMAT_URL_FILE_DOWNLOAD = "%s?responderId=downloadFile&src=%s&action=content&offset=0";
    private static final String UNFORMAT_URL_CHANGE_SHIFT = "%s?responderId=WmChangeShiftStatisticAndRecordResponder&action=getchangeshiftstatisticandrecord&dateTime=%s&wardCode=%s";
    private static final String UNFORMAT_URL_PATIENT_LIST = "%s?responderId=WardMediaInpatient&action=getBedInpatients&wardCode=%s";
    private static final String UNFORMAT_URL_PATIENT_SIGNS_LIST = "%s?responderid=WardMediaInpatient&action=getbedinpatientsigns&wardCode=%s&pwd=123";
    private static final String UNFORMAT_URL_RESPONSIBLE_DOCTOR_LIST = "%s?responderid=WardMediaInpatient&action=getresponsibledoctor&wardCode=%s";
    private static final String UNFORMAT_URL_RESPONSIBLE_NURSE_LIST = "%s?responderid=WardMediaInpatient&action=getresponsiblenurse&wardCode=%s";
    private static final String UNFORMAT_URL_PATIENT_DETAIL = "%s?responderId=WardMediaInpatient&action=getinpatientbyinhospitalId&inHospitalId=%s";
    private static final String UNFORMAT_URL_MEDICAL_ADVICE = "%s?responderId=WardMediaThirdPartyResponder&action=getMedicalAdvice&inHospitalId=%s&startDate=%s&endDate=%s";
    /**
     * curPage fills the only %d placeholder and must be an int. The page size is fixed at 20 rows.
     */
    private static final String UNFORMAT_URL_GOODS_MANAGER = "%s?responderId=WmGoodsRecordResponder&action=getgoodsrecordbyandroid&startDate=%s&endDate=%s&wardCode=%s&curPage=%d&pageSize=20&goodsName=%s&operateTypeID=%s&stateID=%s&recordPerson=%s&receivePerson=%s&returnPerson=%s";
    private static final String UNFORMAT_URL_WORK_SCHEDULE = "%s?responderId=wardMediaWardStatisticsInfo&action=queryWardStatisticsInfo&wardCode=%s";
    private static final String UNFORMAT_URL_WORK_SCHEDULE_WARD_STATISTICS_INFO = "%s?responderId=wardMediaWardStatisticsInfo&action=GetWardStatisticsInfoByWardCode&wardCode=%s";
    private static final String UNFORMAT_URL_WORK_SCHEDULE_RICH_TEXT_REMARK = "%s?responderId=wardMediaWardStatisticsInfo&action=getchroniclerichtext&wardCode=%s&linktype=hlbb";
    private static final String UNFORMAT_URL_NURSE_SCHEDULE = "%s?responderId=WardStaffSetTime&action=GetStaffSetTime&startDate=%s&endDate=%s&wardCode=%s&isTwoArray=1";
    private static final String UNFORMAT_URL_NURSE_SCHEDULE_DOCTOR_INFO = "%s?responderId=WardMediaDoctorInfo&action=GetDoctorInfos&wardCode=%s&start=%s&limit=%s&iosDateTime=1";
    private static final String UNFORMAT_URL_NURSE_SCHEDULE_TIME = "%s?responderId=WmSystemConfigResponder&action=getdictionarybycode&dicCode=wm_period_of_time";


    /**
     * These static caches are shared by all builders. A null or empty value counts as unset and
     * causes a new lookup on the next getter call; a non-empty value is never replaced in this
     * class.
     */
    private static String sWardCode;
    private static String sHostAddress;
    private static String sDeviceID;

    /**
     * 下载文件
     */
    public static String getFileDownloadUrl(String src) {
        // src is inserted exactly as given, so any characters such as & or spaces must already be
        // encoded by the caller, or the query splits in the wrong place.
        return String.format(UNFORMAT_URL_FILE_DOWNLOAD, getHostAddress(), src) + "&DeviceId=" + getDeviceID();
    }

    public static String getChangeShiftUrl(String date) {
        // The date string is inserted verbatim. ChangeShiftFragment passes its zero-padded
        // year-month-day text from getSelectedDate.
        return String.format(UNFORMAT_URL_CHANGE_SHIFT, getHostAddress(), date, getWardCode()) + "&DeviceId=" + getDeviceID();
    }

    public static String getPatientListUrl() {
        return String.format(UNFORMAT_URL_PATIENT_LIST, getHostAddress(), getWardCode()) + "&DeviceId=" + getDeviceID();
    }

    public static String getPatientSignsListUrl() {
        return String.format(UNFORMAT_URL_PATIENT_SIGNS_LIST, getHostAddress(), getWardCode()) + "&DeviceId=" + getDeviceID();
    }

    public static String getResponsibleDoctorListUrl() {
        return String.format(UNFORMAT_URL_RESPONSIBLE_DOCTOR_LIST, getHostAddress(), getWardCode()) + "&DeviceId=" + getDeviceID();
    }

    public static String getResponsibleNurseListUrl() {
        return String.format(UNFORMAT_URL_RESPONSIBLE_NURSE_LIST, getHostAddress(), getWardCode()) + "&DeviceId=" + getDeviceID();
    }

    public static String getPatientDetailUrl(String inhospitalID) {
        return String.format(UNFORMAT_URL_PATIENT_DETAIL, getHostAddress(), inhospitalID) + "&DeviceId=" + getDeviceID();
    }

    public static String getMedicalAdviceUrl(String inhospitalID, String startDate, String endDate) {
        return String.format(UNFORMAT_URL_MEDICAL_ADVICE, getHostAddress(), inhospitalID, startDate, endDate) + "&DeviceId=" + getDeviceID();
    }


    public static String getGoodsManagerUrl(String startDate, String endDate, int curPage, String goodsName,
                                            String operateTypeID, String stateID, String recordPerson,
                                            String receivePerson, String returnPerson) {
        // The arguments match the template's placeholders in order. For example, curPage 2 renders
        // as "curPage=2", and the filter strings follow the fixed "pageSize=20".
        return String.format(UNFORMAT_URL_GOODS_MANAGER, getHostAddress(), startDate, endDate, getWardCode(),
                curPage, goodsName, operateTypeID, stateID, recordPerson, receivePerson, returnPerson) + "&DeviceId=" + getDeviceID();
    }

    public static String getWorkScheduleUrl() {
        return String.format(UNFORMAT_URL_WORK_SCHEDULE, getHostAddress(), getWardCode()) + "&DeviceId=" + getDeviceID();
    }

    public static String getWorkScheduleWardStatisticsInfoUrl() {
        return String.format(UNFORMAT_URL_WORK_SCHEDULE_WARD_STATISTICS_INFO, getHostAddress(), getWardCode()) + "&DeviceId=" + getDeviceID();
    }

    public static String getWorkScheduleRichTextRemarkUrl() {
        return String.format(UNFORMAT_URL_WORK_SCHEDULE_RICH_TEXT_REMARK, getHostAddress(), getWardCode()) + "&DeviceId=" + getDeviceID();
    }

    /**
     * Each optional filter is skipped only when it is null. An empty string still appends the
     * parameter name with no value, such as "&doctorId=".
     */
    public static String getNurseScheduleUrl(String startDate, String endDate, @Nullable String nurseId, @Nullable String nurseName) {
        String url = String.format(UNFORMAT_URL_NURSE_SCHEDULE, getHostAddress(), startDate, endDate, getWardCode()) + "&DeviceId=" + getDeviceID();
        if (nurseId != null) {
            url = url + "&doctorId=" + nurseId;
        }
        if (nurseName != null) {
            url = url + "&doctorName=" + nurseName;
        }
        return url;
    }

    public static String getNurseScheduleDoctorInfoUrl() {
        // start and limit are ints passed to %s placeholders, so String.format renders them as "0"
        // and "10000", and one request asks for up to 10000 records. No DeviceId is appended here.
        return String.format(UNFORMAT_URL_NURSE_SCHEDULE_DOCTOR_INFO, getHostAddress(), getWardCode(), 0, 10000);
    }

    public static String getNurseScheduleTime() {
        // Only the host is filled in; neither a ward code nor a DeviceId is added to this URL.
        return String.format(UNFORMAT_URL_NURSE_SCHEDULE_TIME, getHostAddress());
    }


    /**
     * If SWPlayerHelper returns an empty code, nothing is effectively cached and the helper is
     * asked again on the next call.
     */
    public static String getWardCode() {
        if (TextUtils.isEmpty(sWardCode)) {
            sWardCode = SWPlayerHelper.getInstance().getWardCode();
        }
        return sWardCode;
    }

    /**
     * The value returned here becomes the base that each template's first %s expands to, so it is
     * looked up before any other part of a URL is built.
     */
    public static String getHostAddress() {
        if (TextUtils.isEmpty(sHostAddress)) {
            sHostAddress = SWPlayerHelper.getInstance().getWebDataPageUrl();
        }
        return sHostAddress;
    }


    /**
     * Same lazy lookup as the other getters: the value is fetched from SWPlayerHelper only while
     * the cached one is null or empty.
     */
    public static String getDeviceID() {
        if (TextUtils.isEmpty(sDeviceID)) {
            sDeviceID = SWPlayerHelper.getInstance().getDeviceID();
        }
        return sDeviceID;
    }
}
