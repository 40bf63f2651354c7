// Stand-in for the maker's base library (com.csdn.libcsdnbase): a device id made once and kept in SharedPreferences.
package com.csdn.libcsdnbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DevicesIdUtils {
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("libcsdnbase_device", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
