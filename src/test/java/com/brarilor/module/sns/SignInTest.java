/*
 * Tests social sign-in through the SnsLogin module. WeChat, Google and Facebook logins each answer
 * the JS callback with a result code plus either a data map or an error, and other login types are
 * refused. WeChat's answer is played by creating WXEntryActivity with a response bundle, which
 * reaches the module as a broadcast. Google's and Facebook's answers come back as activity results
 * to MainActivity. One Calls list collects every callback in a test, and lastCall reads the
 * newest.
 */
package com.brarilor.module.sns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alrotix.AppTestBase;
import com.alrotix.MainActivity;
import com.facebook.login.LoginManager;
import com.facebook.react.bridge.ReadableMap;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

public class SignInTest extends AppTestBase {

  private MainActivity activity;
  private RNLogin login;
  private final Calls calls = new Calls();

  @Before
  public void startApp() {
    activity = launch(null);
    login = module("SnsLogin");
  }

  private ShadowActivity.IntentForResult loginWith(String type) {
    login.loginWith(map("type", type), calls);
    // The login starts its sign-in screen for a result from MainActivity, and that recorded
    // request is returned so a result can be played back to it.
    return shadowOf(activity).getNextStartedActivityForResult();
  }

  private Object[] lastCall() {
    return calls.get(calls.size() - 1);
  }

  @Test
  public void wechatLoginAnswersWithTheCode() {
    login.loginWith(map("type", "wechat"), calls);
    // Without the WeChat app, the callback gets ERR_CLIENT_NOT_INSTALL and null at once.
    assertArrayEquals(new Object[] {RNLogin.ERR_CLIENT_NOT_INSTALL, null}, lastCall());

    install("com.tencent.mm");
    login.loginWith(map("type", "wechat"), calls);
    // The request is an activity start addressed to the WeChat package, naming WXEntryActivity as
    // the class to call back.
    Intent request = shadowOf(app).getNextStartedActivity();
    assertEquals("com.tencent.mm", request.getPackage());
    assertEquals(WXEntryActivity.class.getName(), request.getStringExtra("callbackClassName"));
    SendAuth.Resp resp = new SendAuth.Resp();
    resp.code = "wx-code";
    resp.state = "qingping_login";
    resp.lang = "zh_CN";
    answerFromWechat(resp);
    ReadableMap data = (ReadableMap) lastCall()[1];
    // Success is code 0, with the response's code and lang copied into the data map.
    assertEquals(0, lastCall()[0]);
    assertEquals("wx-code", data.getString("code"));
    assertEquals("zh_CN", data.getString("lang"));

    login.loginWith(map("type", "wechat"), calls);
    // A response with no code is reported as a user cancel.
    answerFromWechat(new SendAuth.Resp());
    assertArrayEquals(new Object[] {RNLogin.ERR_USER_CANCEL, null}, lastCall());
  }

  private void answerFromWechat(SendAuth.Resp resp) {
    Bundle bundle = new Bundle();
    resp.toBundle(bundle);
    // create alone is enough, because onCreate hands the intent to the WeChat API and onResp
    // broadcasts the bundle. idle then delivers that broadcast to the waiting login.
    Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class).putExtras(bundle)).create();
    idle();
  }

  @Test
  public void isWechatInstalledResolves() {
    List<Object> resolved = new ArrayList<>();
    login.isWechatInstalled(resolved::add);
    install("com.tencent.mm");
    login.isWechatInstalled(resolved::add);
    // Resolves false before the WeChat package is installed and true after.
    assertEquals(List.of(false, true), resolved);
  }

  @Test
  public void googleLoginAnswersTheAccount() {
    ShadowActivity.IntentForResult request = loginWith("google");
    assertEquals(GoogleSignInClient.ACTION_SIGN_IN, request.intent.getAction());
    // Plays Google's result back to MainActivity as if the sign-in screen had returned it.
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
        .putExtra(GoogleSignInAccount.EXTRA_ID, "g1").putExtra(GoogleSignInAccount.EXTRA_EMAIL, "a@b.c")
        .putExtra(GoogleSignInAccount.EXTRA_ID_TOKEN, "id-token"));
    ReadableMap data = (ReadableMap) lastCall()[1];
    assertEquals(0, lastCall()[0]);
    assertEquals("g1", data.getString("userId"));
    assertEquals("a@b.c", data.getString("email"));
    assertEquals("id-token", data.getString("token"));
  }

  /** Job 3 too: the result reaches MagpieAppDelegate through MainActivity and AppDelegateUtil. */
  @Test
  public void googleLoginCancelledOrFailed() {
    // RESULT_CANCELED means a user cancel. RESULT_OK with statusCode 7 and no account is a client
    // error whose message is "7: sign-in failed".
    shadowOf(activity).receiveResult(loginWith("google").intent, Activity.RESULT_CANCELED, null);
    assertArrayEquals(new Object[] {RNLogin.ERR_USER_CANCEL, null}, lastCall());
    shadowOf(activity).receiveResult(loginWith("google").intent, Activity.RESULT_OK, new Intent().putExtra("statusCode", 7));
    assertEquals(RNLogin.ERR_CLIENT_ERROR, lastCall()[0]);
    assertEquals("7: sign-in failed", lastCall()[1]);
  }

  @Test
  public void facebookLoginAnswersTheProfile() {
    ShadowActivity.IntentForResult request = loginWith("facebook");
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
        .putExtra(LoginManager.EXTRA_TOKEN, "fb-token").putExtra(LoginManager.EXTRA_USER_ID, "f1")
        .putExtra(LoginManager.EXTRA_NAME, "Ann"));
    ReadableMap data = (ReadableMap) lastCall()[1];
    assertEquals(0, lastCall()[0]);
    assertEquals("f1", data.getString("userId"));
    assertEquals("Ann", data.getString("name"));
    assertEquals("fb-token", data.getString("token"));
    // The picture URL is built from the user id, here f1, at 128 by 128.
    assertEquals("https://graph.facebook.com/f1/picture?width=128&height=128", data.getString("pic"));
  }

  @Test
  public void facebookLoginCancelledOrFailed() {
    shadowOf(activity).receiveResult(loginWith("facebook").intent, Activity.RESULT_CANCELED, null);
    assertArrayEquals(new Object[] {RNLogin.ERR_USER_CANCEL, null}, lastCall());
    // An error extra is passed back as the message of ERR_CLIENT_ERROR.
    shadowOf(activity).receiveResult(loginWith("facebook").intent, Activity.RESULT_OK,
        new Intent().putExtra(LoginManager.EXTRA_ERROR, "network"));
    assertArrayEquals(new Object[] {RNLogin.ERR_CLIENT_ERROR, "network"}, lastCall());
  }

  @Test
  public void otherTypesAreNotSupported() {
    // Each of these types answers ERR_NOT_SUPPORT with null data.
    for (String type : new String[] {"huaweiid", "xiamiid", "appleid"}) {
      login.loginWith(map("type", type), calls);
      assertArrayEquals(new Object[] {RNLogin.ERR_NOT_SUPPORT, null}, lastCall());
    }
  }
}
