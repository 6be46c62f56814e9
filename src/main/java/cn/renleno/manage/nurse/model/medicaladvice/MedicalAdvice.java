/*
 * Holds one medical advice entry for a patient: coded flags, text content, the doctors and nurses
 * who started and stopped it, and their times, all as public fields with matching getters and
 * setters. Two parse methods turn the coded flag and state strings into display labels by indexing
 * the static label arrays. A separate private int, textSideType, carries a view-side choice that
 * is limited at build time to the four constants of the nested annotation. No accessor validates
 * or converts its value.
 */
package cn.renleno.manage.nurse.model.medicaladvice;

import android.support.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Date;

/**
 * 病人医嘱信息
 */
public class MedicalAdvice {

    /**
     * Order matters: parseAdviceLongTermFlag maps code "1" to index 0 and "2" to index 1, so
     * reordering or inserting labels changes what every record displays.
     */
    public static final String[] ADVICE_FLAG_INFOS = {"临时", "长期"};
    /**
     * Indexes 0, 1 and 2 are picked for state codes "1", "2" and "3" in parseAdviceState, so keep
     * these positions aligned with those codes.
     */
    public static final String[] ADVICE_STATE_INFOS = {"开始执行", "停止", "取消"};

    public String adviceId;
    public String inHospitalId;
    public String longTempFlag;

    public String adviceType;
    public String adviceContent;
    public String frequency;
    public String applyMethod;
    public String adviceRemark;

    public String adviceState;
    public String adviceGroupId;


    public String startDoctorId;
    public String startDoctorName;
    public String startNurseId;
    public String startNurseName;
    public Date startTime;

    public String stopDoctorId;
    public String stopDoctorName;
    public String stopNurseId;
    public String stopNurseName;
    public Date stopTime;

    public Date updateTime;

    /**
     * Calls equalsIgnoreCase on the literal, so a null flag falls through to "" instead of
     * throwing. For example, "2" yields ADVICE_FLAG_INFOS[1], while " 1" with a space or "3"
     * yields "" because there is no trimming and no other codes are handled.
     */
    public String parseAdviceLongTermFlag() {
        return "1".equalsIgnoreCase(longTempFlag) ? ADVICE_FLAG_INFOS[0] : "2".equalsIgnoreCase(longTempFlag) ? ADVICE_FLAG_INFOS[1] : "";
    }

    /**
     * Uses the same chain over three codes: "3" yields ADVICE_STATE_INFOS[2], while null, "0" or
     * "4" yield the empty string.
     */
    public String parseAdviceState() {
        return "1".equalsIgnoreCase(adviceState) ? ADVICE_STATE_INFOS[0] : "2".equalsIgnoreCase(adviceState) ? ADVICE_STATE_INFOS[1] : "3".equalsIgnoreCase(adviceState) ? ADVICE_STATE_INFOS[2] : "";
    }

    public String getAdviceId() {
        return adviceId;
    }

    public void setAdviceId(String adviceId) {
        this.adviceId = adviceId;
    }

    public String getInHospitalId() {
        return inHospitalId;
    }

    public void setInHospitalId(String inHospitalId) {
        this.inHospitalId = inHospitalId;
    }

    public String getLongTempFlag() {
        return longTempFlag;
    }

    public void setLongTempFlag(String longTempFlag) {
        this.longTempFlag = longTempFlag;
    }

    public String getAdviceType() {
        return adviceType;
    }

    public void setAdviceType(String adviceType) {
        this.adviceType = adviceType;
    }

    public String getAdviceContent() {
        return adviceContent;
    }

    public void setAdviceContent(String adviceContent) {
        this.adviceContent = adviceContent;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getApplyMethod() {
        return applyMethod;
    }

    public void setApplyMethod(String applyMethod) {
        this.applyMethod = applyMethod;
    }

    public String getAdviceRemark() {
        return adviceRemark;
    }

    public void setAdviceRemark(String adviceRemark) {
        this.adviceRemark = adviceRemark;
    }

    public String getAdviceState() {
        return adviceState;
    }

    public void setAdviceState(String adviceState) {
        this.adviceState = adviceState;
    }

    public String getAdviceGroupId() {
        return adviceGroupId;
    }

    public void setAdviceGroupId(String adviceGroupId) {
        this.adviceGroupId = adviceGroupId;
    }

    public String getStartDoctorId() {
        return startDoctorId;
    }

    public void setStartDoctorId(String startDoctorId) {
        this.startDoctorId = startDoctorId;
    }

    public String getStartDoctorName() {
        return startDoctorName;
    }

    public void setStartDoctorName(String startDoctorName) {
        this.startDoctorName = startDoctorName;
    }

    public String getStartNurseId() {
        return startNurseId;
    }

    public void setStartNurseId(String startNurseId) {
        this.startNurseId = startNurseId;
    }

    public String getStartNurseName() {
        return startNurseName;
    }

    public void setStartNurseName(String startNurseName) {
        this.startNurseName = startNurseName;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public String getStopDoctorId() {
        return stopDoctorId;
    }

    public void setStopDoctorId(String stopDoctorId) {
        this.stopDoctorId = stopDoctorId;
    }

    public String getStopDoctorName() {
        return stopDoctorName;
    }

    public void setStopDoctorName(String stopDoctorName) {
        this.stopDoctorName = stopDoctorName;
    }

    public String getStopNurseId() {
        return stopNurseId;
    }

    public void setStopNurseId(String stopNurseId) {
        this.stopNurseId = stopNurseId;
    }

    public String getStopNurseName() {
        return stopNurseName;
    }

    public void setStopNurseName(String stopNurseName) {
        this.stopNurseName = stopNurseName;
    }

    public Date getStopTime() {
        return stopTime;
    }

    public void setStopTime(Date stopTime) {
        this.stopTime = stopTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Starts at DEFAULT_GONE (-1). The annotation only lets build-time lint flag values outside
     * the four constants; at run time the setter accepts any int.
     */
    @TextSideType
    private int textSideType = TextSideType.DEFAULT_GONE;

    public int getTextSideType() {
        return textSideType;
    }

    public void setTextSideType(int textSideType) {
        this.textSideType = textSideType;
    }

    /**
     * SOURCE retention drops the annotation from compiled classes, so it costs nothing at run time
     * and cannot be read by reflection. Target lets it mark fields, local variables and
     * parameters.
     */
    @IntDef({TextSideType.DEFAULT_GONE, TextSideType.DEFAULT_INVISIBLE, TextSideType.LEFT_TOP, TextSideType.LEFT_BOTTOM})
    @Target({ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TextSideType {
        // The four values are distinct, from -1 through 2. A new constant must also be added to
        // the IntDef list above, or lint will flag it wherever the annotation applies.
        int DEFAULT_GONE = -1;
        int DEFAULT_INVISIBLE = 0;
        int LEFT_TOP = 1;
        int LEFT_BOTTOM = 2;
    }
}
