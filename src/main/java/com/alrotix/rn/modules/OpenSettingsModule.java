/*
 * Exposes a React Native module named OpenSettings that reports Bluetooth and location state and
 * opens system settings screens. State results go to the callback as the strings "1" (on) and "0"
 * (off), not booleans. Both context fields hold the context given to the constructor.
 */
package com.alrotix.rn.modules;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import com.alrotix.utils.GpsUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class OpenSettingsModule extends ReactContextBaseJavaModule {
    private static final String TAG = "OpenSettingsModule";

    private Context reactApplicationContext;

    private ReactApplicationContext mContext;

    @ReactMethod
    public void checkBleState(Callback callBack) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String resultStr;
        // A device without Bluetooth gets null from getDefaultAdapter and is reported the same as
        // a disabled adapter.
        if (adapter != null && adapter.isEnabled()) {
            resultStr = "1";
        } else {
            resultStr = "0";
        }
        callBack.invoke(resultStr);
    }

    @ReactMethod
    public void openBle(Callback callBack) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter the call does nothing.
        if (adapter != null) {
            adapter.enable();
        }
    }

    @ReactMethod
    public void checkGpsState(Callback callBack) {
        LocationManager locationManager = (LocationManager) reactApplicationContext.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkOpen = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider is enough, so network-only location still reports "1".
        if (isGpsOpen || isNetworkOpen) {
            callBack.invoke("1");
        } else {
            callBack.invoke("0");
        }

    }

    @ReactMethod
    public void openGps(Callback callBack) {
        Intent intent = new Intent();
        // Opens this app's details page in system settings, addressed by a package: URI built from
        // the app's own package name.
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + reactApplicationContext.getPackageName());
        intent.setData(uri);
        // NEW_TASK is needed because the start comes from an application context, not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        reactApplicationContext.startActivity(intent);
    }

    @ReactMethod
    public void isGpsOpen(Callback callBack) {
        // The decision is left to GpsUtil.isOpen; its boolean is mapped to "1" or "0".
        boolean isGpsOpen = GpsUtil.isOpen(reactApplicationContext);
        if (isGpsOpen) {
            callBack.invoke("1");
        } else {
            callBack.invoke("0");
        }

    }

    @ReactMethod
    public void openLocationService(Callback callBack) {
        // Opens the system screen where the user turns location providers on.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        reactApplicationContext.startActivity(intent);
    }

    public OpenSettingsModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactApplicationContext = reactContext;
        mContext = reactContext;
    }


    @Override
    public String getName() {
        return "OpenSettings";
    }
}
