/*
 * Models one inpatient record with identity, hospital-stay, location, care-team, clinical and
 * display fields, serializable like the BedMac that holds it. Almost every member is a plain
 * getter or setter over its own field, so values are read back exactly as stored. The nursing
 * level arrives as a string id in nurseLevelId, and getSimpleNurseLevelName turns the four known
 * ids into a one-character label. nurseLevelName and nurseLevelColor are stored separately and are
 * not derived from that id. The five hospital-stay Date fields start at the moment of construction
 * rather than at null.
 */
package cn.renleno.manage.nurse.model.patientlist;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;

public class Inpatient implements Serializable {
    public static final String TAG = "Inpatient";
    /**
     * 特级护理: nurseLevelId=1
     * 一级护理: nurseLevelId=2
     * 二级护理: nurseLevelId=3
     * 三级护理: nurseLevelId=4
     */
    public static final String NURSE_LEVEL_1 = "1";
    public static final String NURSE_LEVEL_2 = "2";
    public static final String NURSE_LEVEL_3 = "3";
    public static final String NURSE_LEVEL_4 = "4";
    /**
     * babyType is a primitive int, so it reads 0 until set; no meaning is attached to its values
     * here.
     */
    private int babyType;
    /**
     * patientId, inHospitalId and id are three separate identifiers, each stored as given, with no
     * link between them enforced here.
     */
    private String patientId;

    private String patientName;

    private String inHospitalId;

    /**
     * This is also a primitive, so it defaults to 0 when never set.
     */
    private int inHospitalCount;
    private String sex;

    private String ageDesc;

    private String deptCode;

    private String wardCode;

    private String room;

    /**
     * Holds the raw bed value with no formatting, unlike BedMac.getBed, which appends the "床"
     * suffix.
     */
    private String bed;

    private String diagnosis;
    private String id;
    private Date birthday;
    private String deptName;
    private String wardName;
    /**
     * Each of these five dates is initialized to the construction time, so its getter returns a
     * non-null Date until a setter stores null. A record built without real times therefore shows
     * the creation moment rather than nothing.
     */
    private Date inHospitalTime = new Date();
    private Date outHospitalTime = new Date();
    private Date operationTime = new Date();
    private Date inHospitalWardTime = new Date();
    private Date outHospitalWardTime = new Date();
    /**
     * Holds one of the NURSE_LEVEL_* strings; any other value is stored unchanged but gets no
     * short label.
     */
    private String nurseLevelId;
    private String nurseLevelName;
    private String chargeType;

    //病情状态
    private String illnessStatus;
    /**
     * isolationType and safetyItem are free strings here; their values are not checked.
     */
    private String isolationType;
    private String safetyItem;
    //体征信息
    private PatientSigns patientSigns;
    /**
     * Kept as an independent string that nothing in this class derives from nurseLevelId.
     */
    private String nurseLevelColor;

    private String doctorImg;
    private String nurseImg;
    private String doctorId;
    private String doctorName;
    private String nurseId;
    private String nurseName;
    /**
     * These are free-text strings, stored and returned unchanged.
     */
    private String bak;
    private String drugFeedback;
    private String diet;

    public int getBabyType() {
        return babyType;
    }

    public void setBabyType(int babyType) {
        this.babyType = babyType;
    }

    public String getNurseLevelColor() {
        return nurseLevelColor;
    }

    public void setNurseLevelColor(String nurseLevelColor) {
        this.nurseLevelColor = nurseLevelColor;
    }

    public String getDoctorImg() {
        return doctorImg;
    }

    public void setDoctorImg(String doctorImg) {
        this.doctorImg = doctorImg;
    }

    public String getNurseImg() {
        return nurseImg;
    }

    public void setNurseImg(String nurseImg) {
        this.nurseImg = nurseImg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getInHospitalId() {
        return inHospitalId;
    }

    public void setInHospitalId(String inHospitalId) {
        this.inHospitalId = inHospitalId;
    }


    public int getInHospitalCount() {
        return inHospitalCount;
    }

    public void setInHospitalCount(int inHospitalCount) {
        this.inHospitalCount = inHospitalCount;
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

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getWardCode() {
        return wardCode;
    }

    public void setWardCode(String wardCode) {
        this.wardCode = wardCode;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getBed() {
        return bed;
    }

    public void setBed(String bed) {
        this.bed = bed;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    /**
     * Static accessor for the same constant, callable without an instance.
     */
    public static String getTAG() {
        return TAG;
    }

    public Date getInHospitalTime() {
        return inHospitalTime;
    }

    /**
     * The date setters store the passed Date reference itself, so later changes to that Date
     * object show through the getter.
     */
    public void setInHospitalTime(Date inHospitalTime) {
        this.inHospitalTime = inHospitalTime;
    }

    public Date getOutHospitalTime() {
        return outHospitalTime;
    }

    public void setOutHospitalTime(Date outHospitalTime) {
        this.outHospitalTime = outHospitalTime;
    }

    public Date getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(Date operationTime) {
        this.operationTime = operationTime;
    }

    public Date getInHospitalWardTime() {
        return inHospitalWardTime;
    }

    public void setInHospitalWardTime(Date inHospitalWardTime) {
        this.inHospitalWardTime = inHospitalWardTime;
    }

    public Date getOutHospitalWardTime() {
        return outHospitalWardTime;
    }

    public void setOutHospitalWardTime(Date outHospitalWardTime) {
        this.outHospitalWardTime = outHospitalWardTime;
    }


    public String getNurseLevelId() {
        return nurseLevelId;
    }

    public void setNurseLevelId(String nurseLevelId) {
        this.nurseLevelId = nurseLevelId;
    }

    /**
     * Maps the level id to a single-character label: "1" gives "特", "2" gives "一", "3" gives "二"
     * and "4" gives "三". Any other id, or a null or empty one, leaves the initial "", so callers
     * always receive a non-null string.
     */
    public String getSimpleNurseLevelName() {
        String levelName = "";
        // The emptiness check has to come before the switch, because switching on a null String
        // throws NullPointerException.
        if (!TextUtils.isEmpty(this.nurseLevelId)) {

            // String cases are compared with equals, so the id must match exactly; for example,
            // "01" or " 1" falls through without a match.
            switch (nurseLevelId) {
                case NURSE_LEVEL_1:
                    levelName = "特";
                    break;
                case NURSE_LEVEL_2:
                    levelName = "一";
                    break;
                case NURSE_LEVEL_3:
                    levelName = "二";
                    break;
                case NURSE_LEVEL_4:
                    levelName =  "三";
                    break;
            }
        }
        return levelName;
    }
    /**
     * Returns the stored full name, which is set independently and may disagree with
     * getSimpleNurseLevelName.
     */
    public String getNurseLevelName() {
        return nurseLevelName;
    }

    public void setNurseLevelName(String nurseLevelName) {
        this.nurseLevelName = nurseLevelName;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getDrugFeedback() {
        return drugFeedback;
    }

    public void setDrugFeedback(String drugFeedback) {
        this.drugFeedback = drugFeedback;
    }

    public String getDiet() {
        return diet;
    }

    public void setDiet(String diet) {
        this.diet = diet;
    }

    public String getSafetyItem() {
        return safetyItem;
    }

    public void setSafetyItem(String safetyItem) {
        this.safetyItem = safetyItem;
    }

    public String getIllnessStatus() {
        return illnessStatus;
    }

    public void setIllnessStatus(String illnessStatus) {
        this.illnessStatus = illnessStatus;
    }

    public String getIsolationType() {
        return isolationType;
    }

    public void setIsolationType(String isolationType) {
        this.isolationType = isolationType;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getNurseId() {
        return nurseId;
    }

    public void setNurseId(String nurseId) {
        this.nurseId = nurseId;
    }

    public String getNurseName() {
        return nurseName;
    }

    public void setNurseName(String nurseName) {
        this.nurseName = nurseName;
    }

    public String getBak() {
        return bak;
    }

    public void setBak(String bak) {
        this.bak = bak;
    }

    /**
     * These three fields have no initializer, unlike the hospital-stay dates, so each getter
     * returns null until its setter is called.
     */
    @Nullable
    public Date getBirthday() {
        return this.birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    @Nullable
    public String getDeptName() {
        return this.deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
    @Nullable
    public String getWardName() {
        return this.wardName;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
    }

    /**
     * Returns the stored signs object, which may be null.
     */
    public PatientSigns getPatientSigns() {
        return patientSigns;
    }

    public void setPatientSigns(PatientSigns patientSigns) {
        this.patientSigns = patientSigns;
    }

}
