package cn.renleno.manage.nurse.model.nurseschedule;

/**
 * A nurse of the ward, as listed in the schedule screen's nurse spinner. Its id and name are the
 * doctorId and doctorName filters of the schedule request.
 */
public class NurseScheduleDoctorInfo {
    private String doctorId;//护士ID
    private String doctorName;//护士姓名

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }
}
