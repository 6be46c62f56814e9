package cn.renleno.manage.nurse.model.nurseschedule;

/**
 * One entry of the shift period dictionary (dicCode wm_period_of_time).
 */
public class NurseScheduleTime {
    private String dic_name;//班次名称
    private String dic_value;//班次时间段，如 08:00-16:00

    public String getDic_name() {
        return dic_name;
    }

    public String getDic_value() {
        return dic_value;
    }
}
