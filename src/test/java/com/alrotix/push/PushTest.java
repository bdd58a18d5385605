/*
 * Tests the push flow end to end. It covers consent gating of token requests, which vendor's token
 * wins for a given set of installed packages, the Xiaomi fallback when FCM gives no token, Xiaomi
 * and vivo click broadcasts, the Huawei and Oppo services, and an event sent before any launch.
 * Results are read from the JS log, where pushTokenRegistered and remoteNotificationReceived carry
 * JSON payloads, and from recording callbacks. PushUtils and UserPrivacyTempValues hold static
 * state for the whole process, so a @Before method resets it by reflection.
 */
package com.alrotix.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.alrotix.AppTestBase;
import com.alrotix.MainActivity;
import com.alrotix.push.service.HuaweiMessageService;
import com.alrotix.push.service.OppoPushNewMessageService;
import com.alrotix.push.service.OppoPushOldMessageService;
import com.alrotix.rn.modules.RNPushModule;
import com.alrotix.utils.UserPrivacyTempValues;
import com.facebook.react.bridge.ReadableMap;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class PushTest extends AppTestBase {

  /** PushUtils and the consent keep their state for the process: each test starts a fresh one. */
  @Before
  public void freshProcessState() throws Exception {
    // Each pair is a private static field name and its boolean value. A renamed field throws
    // NoSuchFieldException here and fails every test.
    for (String[] field : new String[][] {{"isInited", "false"}, {"s_CanUseFcm", "true"}}) {
      java.lang.reflect.Field f = PushUtils.class.getDeclaredField(field[0]);
      f.setAccessible(true);
      f.setBoolean(null, Boolean.parseBoolean(field[1]));
    }
    java.lang.reflect.Field allowed = UserPrivacyTempValues.class.getDeclaredField("sPrivacyAllowed");
    allowed.setAccessible(true);
    // Consent goes back to false, as its field initializer sets it, so no test starts with privacy
    // already allowed.
    allowed.setBoolean(null, false);
  }

  private JSONObject lastToken() throws Exception {
    List<String> events = js("pushTokenRegistered");
    String last = events.get(events.size() - 1);
    // Takes the newest event only. The payload runs from the first '{' up to, but not including,
    // the last character, which closes the log's argument list:
    // '[pushTokenRegistered,{"type":"mi"}]' gives '{"type":"mi"}'.
    return new JSONObject(last.substring(last.indexOf('{'), last.length() - 1));
  }

  private RNPushModule pushModule() {
    // Launching first creates the React context that module() reads from.
    launch(null);
    return module("PushModule");
  }

  @Test
  public void tokenIsRequestedOnlyAfterConsent() throws Exception {
    RNPushModule push = pushModule();
    Calls calls = new Calls();
    push.startApp(map(), calls);
    push.requestPushToken(calls);
    idle();
    // Before consent, only one callback has fired across startApp and requestPushToken, and no
    // token event reaches JS.
    assertEquals(1, calls.size());
    assertTrue(js("pushTokenRegistered").isEmpty());

    // Consent starts registration. With no vendor package installed, the token reported is
    // Xiaomi's, matching MiPushClient's regId.
    push.userAllowPrivacy();
    idle();
    assertEquals("mi", lastToken().getString("type"));
    String token = MiPushClient.getRegId(app);
    assertEquals(token, lastToken().getString("token"));

    // Once a token is known, requestPushToken answers with a map of type and token, as the second
    // recorded call.
    push.requestPushToken(calls);
    ReadableMap answer = (ReadableMap) calls.get(1)[0];
    assertEquals("mi", answer.getString("type"));
    assertEquals(token, answer.getString("token"));
  }

  @Test
  public void vendorsAreTriedInOrder() throws Exception {
    // Google, Huawei, vivo and Oppo packages are all installed, and the last token reported is
    // Oppo's.
    install("com.google.android.gms");
    install("com.huawei.hwid");
    install("com.vivo.pushservice");
    install("com.heytap.mcs");
    pushModule().userAllowPrivacy();
    idle();
    assertEquals("oppo", lastToken().getString("type"));
  }

  @Test
  public void fcmWithoutServiceFallsBackToXiaomi() throws Exception {
    install("com.google.android.gms");
    ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network, FCM yields no token. Exactly one token event follows, from Xiaomi,
    // and later requests also answer "mi".
    shadowOf(connectivity).setActiveNetworkInfo(null);
    RNPushModule push = pushModule();
    push.userAllowPrivacy();
    idle();
    assertEquals(1, js("pushTokenRegistered").size());
    assertEquals("mi", lastToken().getString("type"));
    Calls calls = new Calls();
    push.requestPushToken(calls);
    assertEquals("mi", ((ReadableMap) calls.get(0)[0]).getString("type"));
  }

  @Test
  public void xiaomiClickReachesJsAndBringsUpTheApp() throws Exception {
    launch(null);
    // Drops activities started by the launch, so the next one recorded is the one opened by the
    // click.
    shadowOf(app).clearNextStartedActivities();
    Bundle extra = new Bundle();
    extra.putString("deviceId", "d1");
    // Builds the broadcast the Xiaomi SDK delivers for a clicked notification, limited to this
    // app's package, with a title, a description and a data bundle.
    Intent click = new Intent(MiPushClient.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
        .putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_CLICKED)
        .putExtra(MiPushMessage.EXTRA_TITLE, "Alarm").putExtra(MiPushMessage.EXTRA_DESCRIPTION, "Too hot")
        .putExtra(MiPushMessage.EXTRA_EXTRA, extra);
    app.sendBroadcast(click);
    idle();
    String event = js("remoteNotificationReceived").get(0);
    // dataJSON is a JSON string inside the event payload, so it is parsed a second time.
    JSONObject data = new JSONObject(new JSONObject(event.substring(event.indexOf('{'), event.length() - 1)).getString("dataJSON"));
    assertEquals("Alarm", data.getString("title"));
    assertEquals("Too hot", data.getString("body"));
    // The description appears twice, as body and as message.
    assertEquals("Too hot", data.getString("message"));
    assertEquals("d1", data.getJSONObject("data").getString("deviceId"));
    assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

    // bundleMessage is checked directly too. A MiPushMessage made from the same intent gives the
    // same title and data.
    Bundle message = new MiPushReceiver().bundleMessage(new MiPushMessage(click));
    assertEquals("Alarm", message.getString("title"));
    assertEquals("d1", message.getBundle("data").getString("deviceId"));

    // A register command carrying result code 70000001 must produce no token event.
    app.sendBroadcast(new Intent(MiPushClient.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
        .putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_COMMAND)
        .putExtra(MiPushCommandMessage.EXTRA_COMMAND, "register").putExtra(MiPushCommandMessage.EXTRA_RESULT_CODE, 70000001L));
    idle();
    assertTrue(js("pushTokenRegistered").isEmpty());
  }

  @Test
  public void vivoTokenAndClickReachJs() throws Exception {
    install("com.vivo.pushservice");
    pushModule().userAllowPrivacy();
    idle();
    assertEquals("vivo", lastToken().getString("type"));
    Bundle params = new Bundle();
    params.putString("deviceId", "d2");
    // A vivo receive broadcast marked clicked has to reach JS as a notification event that
    // contains both the title and the params.
    app.sendBroadcast(new Intent(com.vivo.push.sdk.OpenClientPushMessageReceiver.ACTION_RECEIVE)
        .setPackage(app.getPackageName()).putExtra("clicked", true)
        .putExtra("title", "Low battery").putExtra("params", params));
    idle();
    String event = js("remoteNotificationReceived").get(0);
    assertTrue(event, event.contains("Low battery") && event.contains("d2"));
  }

  @Test
  public void huaweiServiceSendsOnlyNonEmptyTokens() throws Exception {
    launch(null);
    // An empty token is ignored. The different startIds only keep the three service starts apart.
    Robolectric.buildService(HuaweiMessageService.class, new Intent().putExtra("token", "")).create().startCommand(0, 1);
    idle();
    assertTrue(js("pushTokenRegistered").isEmpty());
    Robolectric.buildService(HuaweiMessageService.class, new Intent().putExtra("token", "hw-1")).create().startCommand(0, 2);
    idle();
    assertEquals("huawei", lastToken().getString("type"));
    assertEquals("hw-1", lastToken().getString("token"));
    // A data extra is only logged under the QPush tag, prefixed with Huawei.onMessageReceived.
    Robolectric.buildService(HuaweiMessageService.class, new Intent().putExtra("data", "{\"a\":1}")).create().startCommand(0, 3);
    assertTrue(ShadowLog.getLogsForTag("QPush").stream().anyMatch(log -> log.msg.equals("Huawei.onMessageReceived{\"a\":1}")));
  }

  @Test
  public void oppoServicesLogTheirMessages() {
    Robolectric.buildService(OppoPushNewMessageService.class, new Intent().putExtra("content", "new")).create().startCommand(0, 1);
    Robolectric.buildService(OppoPushOldMessageService.class, new Intent().putExtra("content", "old")).create().startCommand(0, 1);
    // Each Oppo service logs its content under the OPPO tag, and the entries appear in the order
    // the services ran.
    assertEquals(List.of("new", "old"), ShadowLog.getLogsForTag("OPPO").stream().map(log -> log.msg).toList());
  }

  @Test
  public void eventBeforeJsIsUpArrivesOnceItIs() {
    // No activity is launched first, yet after idle the token event must still appear in the JS
    // log.
    new RNBridgeHandler().handlePushToken(app, "fcm", "early");
    idle();
    assertTrue(js("pushTokenRegistered").get(0).contains("early"));
  }
}
