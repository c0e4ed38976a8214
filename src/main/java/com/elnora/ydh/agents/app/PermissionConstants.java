/*
 * Collects integer state and status codes together with arrays of Android runtime permission
 * names. The permissions are grouped so that one array can be passed to a single permission
 * request.
 */
package com.elnora.ydh.agents.app;

import android.Manifest;

public class PermissionConstants {

    /**
     * The state codes run from 2 to 10 with no gaps. STATUS_IDLE and STATUS_ACTIVE use 0 and 1, so
     * a status and a state never share a value.
     */
    public static final int STATE_RETRYING = 2;
    public static final int STATE_LOADING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_ERROR = 5;
    public static final int STATE_DONE = 6;
    public static final int STATE_CANCELLED = 7;
    public static final int STATE_ERROR_NETWORK = 8;
    public static final int STATE_ERROR_TIMEOUT = 9;
    public static final int STATE_UNKNOWN = 10;
    public static final int CODE_FORBIDDEN = 417;
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_ACTIVE = 1;

    public static final String[] CONTACTS_PERMISSIONS = { Manifest.permission.READ_CONTACTS };
    /**
     * Reading and writing external storage are separate permissions, so both are listed to cover
     * file access in either direction.
     */
    public static final String [] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static final String [] CALENDAR_PERMISSIONS = {
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR
    };
    public static final String [] LOCATION_PERMISSIONS = { Manifest.permission.ACCESS_FINE_LOCATION };
    public static final String[] CAMERA_PERMISSIONS = { Manifest.permission.CAMERA };
    public static final String [] CALL_PHONE_PERMISSIONS = {Manifest.permission.CALL_PHONE };
    public static final String[] SMS_PERMISSIONS = {Manifest.permission.SEND_SMS  };
    public static final String[] MICROPHONE_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
    // 读取获取手机信息和读取手机硬件信息是一组权限
    public static final String[] PHONE_STATE_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};
}
