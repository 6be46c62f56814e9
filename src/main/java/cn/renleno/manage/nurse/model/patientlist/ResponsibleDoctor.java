package cn.renleno.manage.nurse.model.patientlist;

/**
 * An entry of the responsible doctor list; the responsible nurse list uses the same shape.
 */
public class ResponsibleDoctor {
    private String doctorCode;  //工号，与 Inpatient 的 doctorId / nurseId 比较
    private String doctorName;  //姓名

    public String getDoctorCode() {
        return doctorCode;
    }

    public String getDoctorName() {
        return doctorName;
    }
}
