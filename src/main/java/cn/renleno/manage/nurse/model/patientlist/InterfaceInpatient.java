/*
 * Wraps a single Inpatient, which stays null until setInpatient is called.
 */
package cn.renleno.manage.nurse.model.patientlist;

public class InterfaceInpatient {
    Inpatient inpatient;

    public Inpatient getInpatient() {
        return this.inpatient;
    }

    public void setInpatient(Inpatient inpatient) {
        this.inpatient = inpatient;
    }
}
