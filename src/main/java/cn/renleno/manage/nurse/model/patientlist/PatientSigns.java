package cn.renleno.manage.nurse.model.patientlist;

import java.io.Serializable;

/**
 * Latest vital signs of one inpatient, matched to a bed by inHospitalId. Serializable because
 * Inpatient, which is Serializable, holds it. Each sign is shown as the text the server sends.
 */
public class PatientSigns implements Serializable {
    private String inHospitalId;        //住院号
    private String temperature;         //体温
    private String heartRate;           //心率
    private String bloodSugar;          //血糖
    private String bloodOxygen;         //血氧
    private String pulse;               //脉搏
    private String pulseRate;           //脉率
    private String systolicPressure;    //收缩压
    private String diastolicPressure;   //舒张压
    private String breathe;             //呼吸

    public String getInHospitalId() {
        return inHospitalId;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public String getBloodSugar() {
        return bloodSugar;
    }

    public String getBloodOxygen() {
        return bloodOxygen;
    }

    public String getPulse() {
        return pulse;
    }

    public String getPulseRate() {
        return pulseRate;
    }

    public String getSystolicPressure() {
        return systolicPressure;
    }

    public String getDiastolicPressure() {
        return diastolicPressure;
    }

    public String getBreathe() {
        return breathe;
    }
}
