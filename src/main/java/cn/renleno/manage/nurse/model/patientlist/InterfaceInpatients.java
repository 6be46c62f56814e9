/*
 * Groups the data for a patient list: the beds with their devices and occupants, a separate
 * inpatient list, ward totals and paging numbers. Only getBedMacs substitutes a value, replacing
 * null with an empty list. Every other getter returns its field as stored, so inpatients and
 * wardStatistic may be null.
 */
package cn.renleno.manage.nurse.model.patientlist;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class InterfaceInpatients {
    private static final String TAG = "InterfaceInpatients";
    private List<BedMac> bedMacs;
    private List<Inpatient> inpatients;
    private WardStatistic wardStatistic;
    /**
     * totalCount, start and limit are plain paging numbers that read 0 when never set, and nothing
     * here checks them against the list sizes.
     */
    private int totalCount;
    private int start;
    private int limit;

    @NonNull
    public List<BedMac> getBedMacs() {
        // When bedMacs is null, a new ArrayList is returned on each call and is not stored, so
        // items added to it are lost and the field stays null. When a list is present, that same
        // list object is returned.
        return bedMacs == null ? new ArrayList<BedMac>() : this.bedMacs;
    }

    public void setBedMacs(List<BedMac> bedMacs) {
        this.bedMacs = bedMacs;
    }

    public List<Inpatient> getInpatients() {
        return this.inpatients;
    }

    public void setInpatients(List<Inpatient> inpatients) {
        this.inpatients = inpatients;
    }

    public WardStatistic getWardStatistic() {
        return wardStatistic;
    }

    public void setWardStatistic(WardStatistic wardStatistic) {
        this.wardStatistic = wardStatistic;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Holds per-ward totals, with one counter for each nurse level id from 1 to 4, matching the
     * NURSE_LEVEL_* constants in Inpatient. All counters are ints that default to 0, and nothing
     * here checks that the four level counts add up to totalInpatientCount.
     */
    public static class WardStatistic {
        private int totalInpatientCount;
        private int totalBedCount;
        private int nurseLevelId1Count;
        private int nurseLevelId2Count;
        private int nurseLevelId3Count;
        private int nurseLevelId4Count;

        public int getNurseLevelId3Count() {
            return nurseLevelId3Count;
        }

        public void setNurseLevelId3Count(int nurseLevelId3Count) {
            this.nurseLevelId3Count = nurseLevelId3Count;
        }

        public int getNurseLevelId1Count() {
            return nurseLevelId1Count;
        }

        public void setNurseLevelId1Count(int nurseLevelId1Count) {
            this.nurseLevelId1Count = nurseLevelId1Count;
        }

        public int getNurseLevelId4Count() {
            return nurseLevelId4Count;
        }

        public void setNurseLevelId4Count(int nurseLevelId4Count) {
            this.nurseLevelId4Count = nurseLevelId4Count;
        }

        public int getTotalInpatientCount() {
            return totalInpatientCount;
        }

        public void setTotalInpatientCount(int totalInpatientCount) {
            this.totalInpatientCount = totalInpatientCount;
        }

        public int getTotalBedCount() {
            return totalBedCount;
        }

        public void setTotalBedCount(int totalBedCount) {
            this.totalBedCount = totalBedCount;
        }

        public int getNurseLevelId2Count() {
            return nurseLevelId2Count;
        }

        public void setNurseLevelId2Count(int nurseLevelId2Count) {
            this.nurseLevelId2Count = nurseLevelId2Count;
        }
    }

}
