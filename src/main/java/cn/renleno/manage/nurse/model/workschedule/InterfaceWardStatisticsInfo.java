/*
 * Carries four ward counts as plain ints with getters and setters: inpatients, and patients at
 * three nursing levels. Nothing here checks that the level counts stay within the inpatient total
 * or stay non-negative. A field that was never set reads as 0.
 */
package cn.renleno.manage.nurse.model.workschedule;

public class InterfaceWardStatisticsInfo {
    private  int inpatientCount;// 该病区住院病人数
    private  int specialNurseLevelCount;//特级护理人数
    private  int firstNurseLevelCount;//	一级护理人数
    private  int secondNurseLevelCount;//	二级护理人数

    /**
     * All four getters return the stored value unchanged, so any totals or ratios have to be
     * computed by the caller.
     */
    public int getInpatientCount() {
        return inpatientCount;
    }

    public void setInpatientCount(int inpatientCount) {
        this.inpatientCount = inpatientCount;
    }

    public int getSpecialNurseLevelCount() {
        return specialNurseLevelCount;
    }

    public void setSpecialNurseLevelCount(int specialNurseLevelCount) {
        this.specialNurseLevelCount = specialNurseLevelCount;
    }

    public int getFirstNurseLevelCount() {
        return firstNurseLevelCount;
    }

    public void setFirstNurseLevelCount(int firstNurseLevelCount) {
        this.firstNurseLevelCount = firstNurseLevelCount;
    }

    public int getSecondNurseLevelCount() {
        return secondNurseLevelCount;
    }

    public void setSecondNurseLevelCount(int secondNurseLevelCount) {
        this.secondNurseLevelCount = secondNurseLevelCount;
    }
}
