package cn.renleno.manage.nurse.bean;

import android.text.TextUtils;

/**
 * One entry of the shift selector. It is saved to preferences as JSON and compared by value, so a
 * copy read back from there is found in the list.
 */
public class ShiftItem {

    private int id;
    private String shiftName;
    private String nurseName;

    public ShiftItem(int id, String shiftName, String nurseName) {
        this.id = id;
        this.shiftName = shiftName;
        this.nurseName = nurseName;
    }

    public int getId() {
        return id;
    }

    public String getShiftName() {
        return shiftName;
    }

    public String getNurseName() {
        return nurseName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ShiftItem shiftItem = (ShiftItem) o;
        return id == shiftItem.id
                && TextUtils.equals(shiftName, shiftItem.shiftName)
                && TextUtils.equals(nurseName, shiftItem.nurseName);
    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (shiftName != null ? shiftName.hashCode() : 0);
        result = 31 * result + (nurseName != null ? nurseName.hashCode() : 0);
        return result;
    }
}
