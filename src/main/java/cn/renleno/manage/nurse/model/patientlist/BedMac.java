/*
 * Holds one bed's ward, room and bed label, three lists of device ids and the Inpatient assigned
 * to it, implementing Serializable so the whole object, Inpatient included, can be serialized
 * together. Every accessor stores or returns its field directly except getBed, which formats the
 * label.
 */
package cn.renleno.manage.nurse.model.patientlist;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class BedMac implements Serializable {
    private String bedId;
    private String bed;
    private String wardCode;
    private String room;
    private String MachineCode;
    private List<String> deviceIds;
    private List<String> bedDeviceId;
    private List<String> bedNearbyDeviceId;
    private  Inpatient inpatient;

    public String getBedId() {
        return bedId;
    }

    public void setBedId(String bedId) {
        this.bedId = bedId;
    }

    public String getBed() {
        // Returns a display label rather than the raw value: "12" becomes "12床", "12床" is returned
        // unchanged, and null or "" gives "?床". The contains check keeps the suffix from doubling
        // if this output is passed back to setBed.
        return !TextUtils.isEmpty(bed) ? (bed.contains("床") ? bed : bed + "床") : "?床";
    }

    public void setBed(String bed) {
        this.bed = bed;
    }

    public String getWardCode() {
        return wardCode;
    }

    public void setWardCode(String wardCode) {
        this.wardCode = wardCode;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }


    public List<String> getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(List<String> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public Inpatient getInpatient() {
        return inpatient;
    }

    public void setInpatient(Inpatient inpatient) {
        this.inpatient = inpatient;
    }

    public List<String> getBedDeviceId() {
        return bedDeviceId;
    }

    public void setBedDeviceId(List<String> bedDeviceId) {
        this.bedDeviceId = bedDeviceId;
    }

    public List<String> getBedNearbyDeviceId() {
        return bedNearbyDeviceId;
    }

    public void setBedNearbyDeviceId(List<String> bedNearbyDeviceId) {
        this.bedNearbyDeviceId = bedNearbyDeviceId;
    }

    public String getMachineCode() {
        return MachineCode;
    }

    public void setMachineCode(String machineCode) {
        // The field name is capitalized, so it differs from the parameter and needs no this
        // qualifier.
        MachineCode = machineCode;
    }
}
