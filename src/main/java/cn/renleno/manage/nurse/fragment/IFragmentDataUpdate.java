/*
 * Contract for fragments that receive data updates keyed by one of the DataUpdateKey string
 * constants.
 */
package cn.renleno.manage.nurse.fragment;

import android.os.Bundle;

public interface IFragmentDataUpdate {

    @interface DataUpdateKey {
        String DAY_CROSS_EVENT = "day_cross_event";
        String TIME_TICK = "time_tick";
    }

    void updateData(@DataUpdateKey String key, Bundle data);
}
