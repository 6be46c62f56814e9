package cn.renleno.manage.nurse.util;

import android.text.TextUtils;

public class Utils {

    /**
     * 年龄显示：a bare number gets 岁 ("35" gives "35岁"), a text that already has its unit
     * ("3月", "35岁") stays as it is, and null gives "".
     */
    public static String dealAge(String ageDesc) {
        if (TextUtils.isEmpty(ageDesc)) {
            return "";
        }
        return TextUtils.isDigitsOnly(ageDesc) ? ageDesc + "岁" : ageDesc;
    }

    /**
     * 床号显示：床 is appended unless the bed already has it ("12" gives "12床"), and null gives
     * "".
     */
    public static String dealBedName(String bedName) {
        if (TextUtils.isEmpty(bedName)) {
            return "";
        }
        return bedName.contains("床") ? bedName : bedName + "床";
    }
}
