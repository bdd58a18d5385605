// Stand-in for Telink's Bluetooth OTA library, which no registry serves; the device itself can't be
// had here. Not Telink's code: connecting reports the connection and the discovered services on the
// main looper; an OTA sends the firmware in fixed-size packets, reporting its progress.
package com.telink.lt.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class Device {

  public static final int STATE_OTA_FAILED = 0;
  public static final int STATE_OTA_SUCCESS = 1;
  public static final int STATE_OTA_PROGRESS = 2;
  public static final int OTA_PACKET_SIZE = 16;

  public interface DeviceStateCallback {
    void onConnected(Device device);

    void onDisconnected(Device device);

    void onServicesDiscovered(Device device, List<BluetoothGattService> services);

    void onOtaStateChanged(Device device, int state);
  }

  private DeviceStateCallback mCallback;
  private int mOtaTotal;
  private int mOtaSent;

  public Device(BluetoothDevice device, byte[] scanRecord, int rssi) {
  }

  public void setDeviceStateCallback(DeviceStateCallback callback) {
    mCallback = callback;
  }

  public void connect(Context context) {
    new Handler(Looper.getMainLooper()).post(() -> {
      mCallback.onConnected(this);
      mCallback.onServicesDiscovered(this, Collections.emptyList());
    });
  }

  public void startOta(byte[] firmware) {
    mOtaTotal = firmware.length;
    mOtaSent = 0;
    if (mOtaTotal == 0) {
      mCallback.onOtaStateChanged(this, STATE_OTA_FAILED);
      return;
    }
    while (mOtaSent < mOtaTotal) {
      mOtaSent = Math.min(mOtaSent + OTA_PACKET_SIZE, mOtaTotal);
      mCallback.onOtaStateChanged(this, STATE_OTA_PROGRESS);
    }
    mCallback.onOtaStateChanged(this, STATE_OTA_SUCCESS);
  }

  public int getOtaProgress() {
    return mOtaTotal == 0 ? 0 : mOtaSent * 100 / mOtaTotal;
  }
}
