/*
 * Wraps a list of WorkScheduleItem in a public field that also has a getter and setter, so both
 * paths reach the same list.
 */
package cn.renleno.manage.nurse.model.workschedule;

import java.util.List;

public class  InterfaceWorkScheduleList {
    public List<WorkScheduleItem> wardStatisticsInfoList;
    public List<WorkScheduleItem> getWardStatisticsInfoList() {
        return wardStatisticsInfoList;
    }
    public void setWardStatisticsInfoList(List<WorkScheduleItem> wardStatisticsInfoList) {
        this.wardStatisticsInfoList = wardStatisticsInfoList;
    }
}
