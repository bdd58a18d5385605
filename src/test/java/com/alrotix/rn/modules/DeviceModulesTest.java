/*
 * Tests the app's device-facing native modules, each fetched by name from the launched app. It
 * covers Bluetooth and location checks and settings screens, notification channels, the one-time
 * copy of the bundled city database, the DFU helper and the Telink firmware update. Results come
 * from a Calls recorder, from the activity intents Robolectric records, or from the JS log.
 */
package com.alrotix.rn.modules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.provider.Settings;

import com.alrotix.AppTestBase;
import com.facebook.react.bridge.WritableMap;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class DeviceModulesTest extends AppTestBase {

  @Before
  public void startApp() {
    // Launches first, so that every test's module() call finds the React context's modules.
    launch(null);
  }

  private Intent nextStarted() {
    // Robolectric keeps started intents in a queue. Each call removes and returns the oldest, so
    // consecutive calls follow the start order.
    return shadowOf(app).getNextStartedActivity();
  }

  @Test
  public void bluetoothStateAndSwitchingOn() {
    OpenSettingsModule settings = module("OpenSettings");
    BluetoothAdapter.getDefaultAdapter().disable();
    Calls calls = new Calls();
    // Bluetooth starts disabled, so the first check answers "0". openBle switches it on without
    // calling back, since only two calls are recorded, and the second check answers "1".
    settings.checkBleState(calls);
    settings.openBle(calls);
    settings.checkBleState(calls);
    assertEquals(2, calls.size());
    assertArrayEquals(new Object[] {"0"}, calls.get(0));
    assertArrayEquals(new Object[] {"1"}, calls.get(1));
  }

  @Test
  public void locationStateFromGpsOrNetwork() {
    OpenSettingsModule settings = module("OpenSettings");
    LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    // With both providers off, both checks answer "0". Enabling only the network provider turns
    // both to "1", matching GpsUtil's rule that either provider is enough.
    shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    Calls calls = new Calls();
    settings.checkGpsState(calls);
    settings.isGpsOpen(calls);
    shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    settings.checkGpsState(calls);
    settings.isGpsOpen(calls);
    assertEquals(List.of("0", "0", "1", "1"), calls.stream().map(args -> args[0]).toList());
  }

  @Test
  public void settingsScreensAreStarted() {
    OpenSettingsModule settings = module("OpenSettings");
    RNAndroidSettingsPage androidSettings = module("AndroidSettings");
    // openGps opens the app's own details page, with data "package:<this app>", not the location
    // source screen.
    settings.openGps(new Calls());
    Intent details = nextStarted();
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
    assertEquals("package:" + app.getPackageName(), details.getDataString());
    settings.openLocationService(new Calls());
    assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
    androidSettings.openAppSettingsPage();
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
    // The notification settings screen names the app through EXTRA_APP_PACKAGE instead of a data
    // URI.
    androidSettings.openNotifySettingsPage();
    Intent notify = nextStarted();
    assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notify.getAction());
    assertEquals(app.getPackageName(), notify.getStringExtra(Settings.EXTRA_APP_PACKAGE));
  }

  @Test
  public void notificationChannelIsCreatedAndReadBack() {
    RNAndroidSettingsPage settings = module("AndroidSettings");
    Calls calls = new Calls();
    // The recorded values, in order: false for a channel not yet created, the channel id after
    // creating it, true once it exists, true for notifications enabled, and false when the channel
    // id is empty.
    settings.notificationChannelEnabled("alerts", calls);
    WritableMap channel = map("channel_id", "alerts", "name", "Alerts", "description", "Device alerts");
    settings.ensureNotificatoinChannel(channel, calls);
    settings.notificationChannelEnabled("alerts", calls);
    settings.notificationEnabled(calls);
    settings.ensureNotificatoinChannel(map("channel_id", "", "name", "x"), calls);
    assertEquals(List.of(false, "alerts", true, true, false), calls.stream().map(args -> args[0]).toList());
    // The created channel gets IMPORTANCE_HIGH.
    assertEquals(android.app.NotificationManager.IMPORTANCE_HIGH,
        app.getSystemService(android.app.NotificationManager.class).getNotificationChannel("alerts").getImportance());
  }

  @Test
  public void cityDatabaseIsCopiedOnce() throws Exception {
    RNCoreDataModule coreData = module("CoreData");
    Calls calls = new Calls();
    // The first call copies citydb.db into the app's databases folder, and its city table must
    // have rows.
    coreData.copyDatabaseIfNeed(map(), calls);
    File copied = app.getDatabasePath("citydb.db");
    try (SQLiteDatabase db = SQLiteDatabase.openDatabase(copied.getPath(), null, SQLiteDatabase.OPEN_READONLY);
         Cursor cursor = db.rawQuery("SELECT count(*) FROM city", null)) {
      cursor.moveToFirst();
      assertTrue(cursor.getInt(0) > 0);
    }
    // The copy is truncated to zero bytes and the call repeated. It stays empty, which shows an
    // existing file is never copied over.
    new FileOutputStream(copied).close();
    coreData.copyDatabaseIfNeed(map(), calls);
    assertEquals(0, copied.length());
    assertEquals(2, calls.size());
    // Both callbacks fire with no arguments, so neither reports an error.
    assertEquals(0, calls.get(0).length + calls.get(1).length);
  }

  @Test
  public void dfuHelperRepliesAtOnce() {
    RNDfuHelper helper = module("DfuHelper");
    Calls calls = new Calls();
    // All three helper calls answer their callbacks at once with no arguments, whatever map they
    // are given.
    helper.telinkDfuPrepare(map(), calls);
    helper.telinkDfuComplete(map(), calls);
    helper.prepareForNordicDfu(map(), calls);
    assertEquals(3, calls.size());
    assertEquals(0, calls.get(0).length + calls.get(1).length + calls.get(2).length);
  }

  @Test
  public void telinkDfuReportsProgressThenCompletion() throws Exception {
    RNTelinkDfu dfu = module("TelinkDfu");
    Calls calls = new Calls();
    dfu.startDfu(map("filePath", "/no/such/firmware.bin", "deviceAddress", "aa:bb:cc:dd:ee:ff"), calls);
    // A firmware path that does not exist is rejected through the callback with "invalid
    // firmware!".
    assertArrayEquals(new Object[] {"invalid firmware!"}, calls.get(0));

    File firmware = File.createTempFile("firmware", ".bin");
    try (FileOutputStream out = new FileOutputStream(firmware)) {
      // Forty zero bytes are accepted as firmware, and the callback answers with no arguments
      // before any progress.
      out.write(new byte[40]);
    }
    dfu.startDfu(map("filePath", firmware.getPath(), "deviceAddress", "aa:bb:cc:dd:ee:ff"), calls);
    assertEquals(0, calls.get(1).length);
    // Events are counted after idle: three TelinkDFUProgress events, the last at 100, then a
    // single DFU_COMPLETED state change.
    idle();
    List<String> progress = js("TelinkDFUProgress");
    assertEquals(3, progress.size());
    assertTrue(progress.get(2), progress.get(2).contains("{\"progress\":100}"));
    List<String> state = js("TelinkDFUStateChange");
    assertEquals(1, state.size());
    assertTrue(state.get(0), state.get(0).contains("DFU_COMPLETED"));
  }
}
