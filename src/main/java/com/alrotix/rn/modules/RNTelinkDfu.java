/*
 * Exposes a React Native module named TelinkDfu that updates a Bluetooth device's firmware.
 * startDfu reads the file into memory, wraps the remote device in a Telink Device, and connects;
 * the update starts once services are discovered, and progress and results reach JS as events.
 * currentDevice holds the latest device, and each startDfu call replaces it.
 */
package com.alrotix.rn.modules;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.telink.lt.ble.Device;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.annotation.Nonnull;

public class RNTelinkDfu extends ReactContextBaseJavaModule {

  private Device currentDevice;

  public RNTelinkDfu(@Nonnull ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Nonnull
  @Override
  public String getName() {
    return "TelinkDfu";
  }

  @ReactMethod
  public void startDfu(ReadableMap props, Callback callback) {
    String filePath = props.getString("filePath");
    // getRemoteDevice accepts only upper-case MAC addresses, so the address from JS is upper-cased
    // here.
    String deviceAddress = props.getString("deviceAddress").toUpperCase();

    ReactApplicationContext context = getReactApplicationContext();
    BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    if (manager == null) {
      callback.invoke("bluetooth manager not got");
      return;
    }

    byte[] firmware;
    // The file is read before any connection is made, so a bad path fails at once with an error
    // string.
    if ((firmware = readFirmware(filePath)) == null) {
      callback.invoke("invalid firmware!");
      return;
    }

    BluetoothDevice bluetoothDevice = manager.getAdapter().getRemoteDevice(deviceAddress);
    currentDevice = new Device(bluetoothDevice, new byte[0], -88);
    currentDevice.setDeviceStateCallback(new Device.DeviceStateCallback() {
      @Override
      public void onConnected(Device device) {
      }

      @Override
      public void onServicesDiscovered(Device device, List<BluetoothGattService> gattServices) {
        // The update waits for service discovery, when the device's GATT services are available.
        device.startOta(firmware);
      }

      @Override
      public void onDisconnected(Device device) {
      }

      // Failure and completion go out as TelinkDFUStateChange with a state string, and progress as
      // TelinkDFUProgress with getOtaProgress; any other state sends nothing.
      @Override
      public void onOtaStateChanged(Device device, int state) {
        WritableMap params = new WritableNativeMap();
        // 0: failed, 1: completed, 2: in progress
        switch (state) {
          case 0:
            params.putString("state", "DFU_FAILED");
            sendEvent("TelinkDFUStateChange", params);
            break;
          case 1:
            params.putString("state", "DFU_COMPLETED");
            sendEvent("TelinkDFUStateChange", params);
            break;
          case 2:
            params.putInt("progress", device.getOtaProgress());
            sendEvent("TelinkDFUProgress", params);
            break;
        }
      }
    });
    currentDevice.connect(context);
    // The callback fires once the connection is started, so success here means the update began;
    // the outcome arrives later as events.
    callback.invoke();
  }


  private void sendEvent(String eventName, WritableMap params) {
    getReactApplicationContext()
        .getJSModule(RCTNativeAppEventEmitter.class)
        .emit(eventName, params);
  }

  private byte[] readFirmware(String filePath) {
    // Any IOException, such as a missing file, is printed and turned into null, which startDfu
    // reports as invalid firmware.
    try {
      InputStream is =new FileInputStream(filePath);
      byte[] buffer = new byte[is.available()];
      is.read(buffer);
      is.close();
      return buffer;
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }
}
