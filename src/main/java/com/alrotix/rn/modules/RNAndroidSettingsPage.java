/*
 * Exposes a React Native module named AndroidSettings that opens the app details or notification
 * settings screens, reports whether notifications or one channel are enabled, and creates channels
 * from a JS map. Channel checks and creation apply from Android 8.0 (API 26); below that a channel
 * counts as enabled and creation reports true. Results go through callbacks, which are skipped
 * when null.
 */
package com.alrotix.rn.modules;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import javax.annotation.Nonnull;

public class RNAndroidSettingsPage extends ReactContextBaseJavaModule {
    public RNAndroidSettingsPage(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return "AndroidSettings";
    }

    @ReactMethod
    public void openAppSettingsPage() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // fromParts builds the URI package:<name>, which selects this app's details page.
        Uri uri = Uri.fromParts("package", getReactApplicationContext().getPackageName(), null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and
        // the recents list once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        getReactApplicationContext().startActivity(intent);
    }

    @ReactMethod
    public void notificationEnabled(Callback callback) {
        boolean enabled = NotificationManagerCompat.from(getReactApplicationContext()).areNotificationsEnabled();
        if (callback != null) {
            callback.invoke(enabled);
        }
    }

    @ReactMethod
    public void notificationChannelEnabled(String channelId, Callback callback) {
        boolean enabled = checkChannelEnabled(channelId);
        if (callback != null) {
            callback.invoke(enabled);
        }
    }

    /**
     * Returns true below API 26, where channels do not exist. Otherwise it returns false when app
     * notifications are off, the channel is missing, or its importance is NONE, and true in every
     * other case.
     */
    public boolean checkChannelEnabled(String channelId) {
        // 8.0

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(getReactApplicationContext());
        if (manager == null) { // should not happen
            return true;
        }
        // The app-wide switch is checked first because a channel keeps its own importance even
        // while the whole app is blocked.
        if (!manager.areNotificationsEnabled()) {
            return false;
        }

        NotificationChannel channel = manager.getNotificationChannel(channelId);
        if (channel == null) { // channel not created yet
            return false;
        }
        return channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    @ReactMethod
    public void openNotifySettingsPage() {
        Context context = getReactApplicationContext();
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // NEW_TASK: the start comes from an application context, as in openAppSettingsPage.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            // The package and uid are also passed under the plain keys app_package and app_uid,
            // which some Android versions read instead of EXTRA_APP_PACKAGE.
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // If the notification screen cannot be started, the general app details page opens
            // instead.
            openAppSettingsPage();
        }
    }

    @ReactMethod
    public void ensureNotificatoinChannel(ReadableMap map, Callback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = map.getString("channel_id");
            // A missing or empty channel_id reports false and creates nothing.
            if (channelId == null || channelId.length() == 0) {
                if (callback != null) {
                    callback.invoke(false);
                }
                return;
            }
            StringBuffer name = new StringBuffer(map.getString("name"));
            String description = map.getString("description");
            // Importance defaults to HIGH and changes only when the map has an importance key.
            int importance = NotificationManagerCompat.IMPORTANCE_HIGH;
            NotificationChannel channel;
            if (map.hasKey("importance")) {
                importance = map.getInt("importance");
            }
            channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(description);
            NotificationManagerCompat.from(getReactApplicationContext()).createNotificationChannel(channel);
            if (callback != null) {
                // Success returns the channel id string; failure returns false, and devices below
                // API 26 return true.
                callback.invoke(channelId);
            }
        } else {
            if (callback != null) {
                callback.invoke(true);
            }
        }
    }


}
