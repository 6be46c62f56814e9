/*
 * Holds one handover record for a ward as a mutable bean: identifiers for the nurse, ward and
 * shift, the handover time, a fixed set of integer patient counts, and a list of nested detail
 * entries. Every field is private and reached through a getter and setter pair that stores or
 * returns the value with no checks or conversion. Detail entries live in the nested static class
 * and are tied to a record only by being placed in its list. The detail-list getter is the one
 * accessor that changes what it returns, handing back an empty list instead of null.
 */
package cn.renleno.manage.nurse.model.changeshift;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fields start at Java defaults: null for the strings, the date and the list, and 0 for every
 * count, so an unset record can be read safely but carries no data.
 */
public class ChangeShiftModel {
    private String id;//一条交班记录ID
    private String nurseId;//护士ID
    private String nurseName;//护士姓名
    private String wardCode;//病区编码
    /**
     * The shift ID and its display name are separate fields, and setting one never updates the
     * other, so callers must keep them in step.
     */
    private String shift;//班次类型ID
    private String shiftName;
    /**
     * Counts are primitive ints, so a value the source never supplied reads as 0 and cannot be
     * told apart from a real zero. Nothing checks for negatives or that the sub-counts add up to
     * this total.
     */
    private int wardPatientCount;//病人数
    private int inHospitalCount;//一周新入
    private int turnInCount;//一周转入
    private int turnOutCount;//一周转出
    private int deathCount;//一周死亡
    private int seriouslyIllCount;//重病人
    private int beforeOperationCount;//术前准备
    private int afterOperationCount;//术后人数
    private int criticallyIllCount;//一级护理病危
    private int superNurseLevel;//特级护理
    private int firstNurseLevel;//一级护理
    private int secondNurseLevel;//二级护理
    private int thirdNurseLevel;//三级护理
    private int childBirth;//孕期产妇
    private int baby;//小孩婴儿
    private int accompany;//陪护
    /**
     * The setter keeps the caller's Date reference and the getter returns it directly, so changing
     * that Date object elsewhere changes this record too.
     */
    private Date date;//交班时间
    /**
     * Stored as free text beside date; nothing derives one from the other or keeps them
     * consistent.
     */
    private String periodOfTime;//交班时间段
    /**
     * May hold null until a list is set. Read it through the getter below to avoid a null check.
     */
    private List<WmChangeShiftDetailModel> wmChangeShiftDetailModels;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNurseId() {
        return nurseId;
    }

    public void setNurseId(String nurseId) {
        this.nurseId = nurseId;
    }

    public String getWardCode() {
        return wardCode;
    }

    public void setWardCode(String wardCode) {
        this.wardCode = wardCode;
    }

    public int getWardPatientCount() {
        return wardPatientCount;
    }

    public void setWardPatientCount(int wardPatientCount) {
        this.wardPatientCount = wardPatientCount;
    }

    public int getInHospitalCount() {
        return inHospitalCount;
    }

    public void setInHospitalCount(int inHospitalCount) {
        this.inHospitalCount = inHospitalCount;
    }

    public int getTurnInCount() {
        return turnInCount;
    }

    public void setTurnInCount(int turnInCount) {
        this.turnInCount = turnInCount;
    }

    public int getTurnOutCount() {
        return turnOutCount;
    }

    public void setTurnOutCount(int turnOutCount) {
        this.turnOutCount = turnOutCount;
    }

    public int getDeathCount() {
        return deathCount;
    }

    public void setDeathCount(int deathCount) {
        this.deathCount = deathCount;
    }

    public int getSeriouslyIllCount() {
        return seriouslyIllCount;
    }

    public void setSeriouslyIllCount(int seriouslyIllCount) {
        this.seriouslyIllCount = seriouslyIllCount;
    }

    public int getBeforeOperationCount() {
        return beforeOperationCount;
    }

    public void setBeforeOperationCount(int beforeOperationCount) {
        this.beforeOperationCount = beforeOperationCount;
    }

    public int getAfterOperationCount() {
        return afterOperationCount;
    }

    public void setAfterOperationCount(int afterOperationCount) {
        this.afterOperationCount = afterOperationCount;
    }

    public int getCriticallyIllCount() {
        return criticallyIllCount;
    }

    public void setCriticallyIllCount(int criticallyIllCount) {
        this.criticallyIllCount = criticallyIllCount;
    }

    public int getSuperNurseLevel() {
        return superNurseLevel;
    }

    public void setSuperNurseLevel(int superNurseLevel) {
        this.superNurseLevel = superNurseLevel;
    }

    public int getFirstNurseLevel() {
        return firstNurseLevel;
    }

    public void setFirstNurseLevel(int firstNurseLevel) {
        this.firstNurseLevel = firstNurseLevel;
    }

    public int getSecondNurseLevel() {
        return secondNurseLevel;
    }

    public void setSecondNurseLevel(int secondNurseLevel) {
        this.secondNurseLevel = secondNurseLevel;
    }

    public int getThirdNurseLevel() {
        return thirdNurseLevel;
    }

    public void setThirdNurseLevel(int thirdNurseLevel) {
        this.thirdNurseLevel = thirdNurseLevel;
    }

    public int getChildBirth() {
        return childBirth;
    }

    public void setChildBirth(int childBirth) {
        this.childBirth = childBirth;
    }

    public int getBaby() {
        return baby;
    }

    public void setBaby(int baby) {
        this.baby = baby;
    }

    public int getAccompany() {
        return accompany;
    }

    public void setAccompany(int accompany) {
        this.accompany = accompany;
    }

    public String getNurseName() {
        return nurseName;
    }

    public void setNurseName(String nurseName) {
        this.nurseName = nurseName;
    }

    public String getShift() {
        return shift;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }

    public String getShiftName() {
        return shiftName;
    }

    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getPeriodOfTime() {
        return periodOfTime;
    }

    public void setPeriodOfTime(String periodOfTime) {
        this.periodOfTime = periodOfTime;
    }

    /**
     * When the field is null, a new empty ArrayList is built on each call and is not stored, so
     * adding to it leaves the record unchanged; two calls return two different empty lists. To
     * attach entries, pass a list to the setter first.
     */
    @NonNull
    public List<WmChangeShiftDetailModel> getWmChangeShiftDetailModels() {
        return wmChangeShiftDetailModels == null ? new ArrayList<WmChangeShiftDetailModel>() : wmChangeShiftDetailModels;
    }

    /**
     * Stores the given reference as is, null included, so later changes to that list show through
     * the getter.
     */
    public void setWmChangeShiftDetailModels(List<WmChangeShiftDetailModel> wmChangeShiftDetailModels) {
        this.wmChangeShiftDetailModels = wmChangeShiftDetailModels;
    }

    /**
     * Static, so an entry holds no link to an outer record and can be built on its own. It repeats
     * nurse, ward and shift fields that are not synced with the outer ones.
     */
    public static class WmChangeShiftDetailModel {
        private String id;//交班动态主键tbWmChangeShiftDetailModel
        private String nurseId;//护士ID
        private String wardCode;//病房id
        private String shift;//班次名称
        private String wardName;//病房名称
        private Date date;//交班时间
        private String dynamicRecord;//动态记录
        /**
         * Creation and modification times are kept as raw strings, unlike the Date field above,
         * and are never parsed here.
         */
        private String createTime;//创建时间
        private String modifyTime;//修改时间

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNurseId() {
            return nurseId;
        }

        public void setNurseId(String nurseId) {
            this.nurseId = nurseId;
        }

        public String getWardCode() {
            return wardCode;
        }

        public void setWardCode(String wardCode) {
            this.wardCode = wardCode;
        }

        public String getDynamicRecord() {
            return dynamicRecord;
        }

        public void setDynamicRecord(String dynamicRecord) {
            this.dynamicRecord = dynamicRecord;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getShift() {
            return shift;
        }

        public void setShift(String shift) {
            this.shift = shift;
        }

        public String getWardName() {
            return wardName;
        }

        public void setWardName(String wardName) {
            this.wardName = wardName;
        }

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }
    }

}
