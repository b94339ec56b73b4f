/*
 * Keeps one random UUID per installation in a private preferences file. The first call to
 * getDeviceUuid generates and stores it, and later calls parse the stored string back.
 */
package com.beltara.imusic.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备标识：首次使用时生成一个随机 UUID 并保存，之后同一安装内一直返回它
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";

    private final SharedPreferences prefs;

    public DeviceUuidFactory(Context context) {
        prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    public UUID getDeviceUuid() {
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id != null) {
            return UUID.fromString(id);
        }
        UUID uuid = UUID.randomUUID();
        // commit writes synchronously, so the id is saved before it is returned.
        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
        return uuid;
    }
}
