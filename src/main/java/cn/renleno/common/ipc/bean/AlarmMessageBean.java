/*
 * Holds one alarm message as eleven string fields and lets it cross process boundaries through
 * Android's Parcel mechanism. writeToParcel flattens the fields in a fixed sequence, and the
 * protected Parcel constructor reads them back in that same sequence. The static CREATOR is the
 * hook through which the framework rebuilds single instances and typed arrays. The getters and
 * setters only read and assign fields, with no checks or conversions.
 */
package cn.renleno.common.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AlarmMessageBean implements Parcelable {

    /**
     * The Parcelable contract requires this field to be public, static and named exactly CREATOR,
     * because the framework looks it up by that name when unmarshalling.
     */
    public static final Creator<AlarmMessageBean> CREATOR = new Creator<AlarmMessageBean>() {
        @Override
        public AlarmMessageBean createFromParcel(Parcel in) {
            return new AlarmMessageBean(in);
        }

        @Override
        public AlarmMessageBean[] newArray(int size) {
            return new AlarmMessageBean[size];
        }
    };


    private String id;                          //主键Id
    private String bedId;                       //床位号
    private String areaCode;                    //区域编码
    /**
     * The empty-string default applies only to objects built with the no-argument constructor; the
     * Parcel constructor overwrites it with whatever was written, which is null if null was set.
     */
    private String infusionAlarmType = "";    //输液告警类型
    private String inNurseAlarmType = "";  //入院告警类型
    private String alarmInfo;                   //告警详细信息
    private String patientName;                 //患者姓名
    private String pushTime;                 //推送时间
    private String sex;                 //性别
    private String ageDesc;                 //年龄
    private String alarmTime;                 //告警时间


    public AlarmMessageBean() {
    }

    /**
     * Reads must follow exactly the order used in writeToParcel, since a Parcel has no field
     * names; adding, removing or reordering a field on one side only shifts every later value into
     * the wrong field.
     */
    protected AlarmMessageBean(Parcel in) {
        id = in.readString();
        bedId = in.readString();
        areaCode = in.readString();
        infusionAlarmType = in.readString();
        inNurseAlarmType = in.readString();
        alarmInfo = in.readString();
        patientName = in.readString();
        pushTime = in.readString();
        sex = in.readString();
        ageDesc = in.readString();
        alarmTime = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero declares that the flattened form holds no file descriptors; every field written is
        // a plain string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(bedId);
        dest.writeString(areaCode);
        dest.writeString(infusionAlarmType);
        dest.writeString(inNurseAlarmType);
        dest.writeString(alarmInfo);
        dest.writeString(patientName);
        dest.writeString(pushTime);
        dest.writeString(sex);
        dest.writeString(ageDesc);
        dest.writeString(alarmTime);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBedId() {
        return bedId;
    }

    public void setBedId(String bedId) {
        this.bedId = bedId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getInfusionAlarmType() {
        return infusionAlarmType;
    }

    public void setInfusionAlarmType(String infusionAlarmType) {
        this.infusionAlarmType = infusionAlarmType;
    }

    public String getInNurseAlarmType() {
        return inNurseAlarmType;
    }

    public void setInNurseAlarmType(String inNurseAlarmType) {
        this.inNurseAlarmType = inNurseAlarmType;
    }

    public String getAlarmInfo() {
        return alarmInfo;
    }

    public void setAlarmInfo(String alarmInfo) {
        this.alarmInfo = alarmInfo;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAgeDesc() {
        return ageDesc;
    }

    public void setAgeDesc(String ageDesc) {
        this.ageDesc = ageDesc;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    @Override
    public String toString() {
        // Only the first six fields appear in the text, so patient name, push time, sex, age
        // description and alarm time never show up in this output.
        return "AlarmMessageBean{" +
                "id='" + id + '\'' +
                ", bedId='" + bedId + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", infusionAlarmType='" + infusionAlarmType + '\'' +
                ", inNurseAlarmType='" + inNurseAlarmType + '\'' +
                ", alarmInfo='" + alarmInfo + '\'' +
                '}';
    }
}
