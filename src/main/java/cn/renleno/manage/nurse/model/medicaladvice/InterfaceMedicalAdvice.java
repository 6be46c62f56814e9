/*
 * Pairs one inpatient with that patient's medical advice entries, in a holder whose two fields are
 * public and also exposed through accessors.
 */
package cn.renleno.manage.nurse.model.medicaladvice;

import cn.renleno.manage.nurse.model.patientlist.Inpatient;

import java.util.ArrayList;
import java.util.List;

public class InterfaceMedicalAdvice {

    //病人信息
    public Inpatient inpatient;
    //病人医嘱信息
    public List<MedicalAdvice> medicalAdvices;

    /**
     * Returns a new, unstored empty list when the field is null; the public field itself can still
     * be read as null.
     */
    public List<MedicalAdvice> getMedicalAdvices() {
        return medicalAdvices == null ? new ArrayList<MedicalAdvice>() : medicalAdvices;
    }

    public void setMedicalAdvices(List<MedicalAdvice> medicalAdvices) {
        this.medicalAdvices = medicalAdvices;
    }

    public Inpatient getInpatient() {
        return inpatient;
    }

    public void setInpatient(Inpatient inpatient) {
        this.inpatient = inpatient;
    }
}
