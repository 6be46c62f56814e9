package cn.renleno.manage.nurse.model.nurseschedule;

/**
 * One cell of the nurse schedule: a nurse's shift on one day. The schedule arrives as a two-level
 * array of these, one inner array per nurse and one entry per day of the range, in date order.
 */
public class NurseScheduleInfo {
    private String doctorName;//护士姓名
    /**
     * Name of the shift from the wm_period_of_time dictionary; empty on a day without a shift.
     */
    private String dic_name;//班次名称

    public String getDoctorName() {
        return doctorName;
    }

    public String getDic_name() {
        return dic_name;
    }
}
