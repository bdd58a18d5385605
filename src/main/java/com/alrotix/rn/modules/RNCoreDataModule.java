/*
 * Exposes a React Native module named CoreData that copies the bundled asset citydb.db into the
 * app's database directory the first time it is called. The callback gets no argument on success
 * or when the file already exists, and an error string on failure.
 */
package com.alrotix.rn.modules;

import android.content.res.AssetManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.annotation.Nonnull;

public class RNCoreDataModule extends ReactContextBaseJavaModule {

    public RNCoreDataModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return "CoreData";
    }

    @ReactMethod
    public void copyDatabaseIfNeed(ReadableMap params, Callback callback) {
        ReactApplicationContext context = getReactApplicationContext();
        File dest = context.getDatabasePath("citydb.db");
        // An existing file counts as already copied, so the asset is read only once per install.
        if (dest.exists()) {
            callback.invoke();
            return;
        }
        AssetManager am = context.getAssets();
        try {
            InputStream is = am.open("citydb.db");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            // The whole asset is buffered in memory before the destination is opened, so a read
            // failure never creates the file.
            for (int n; (n = is.read(chunk)) != -1; ) {
                bytes.write(chunk, 0, n);
            }
            byte[] buffer = bytes.toByteArray();
            is.close();

            // The databases directory may not exist before the first database is made, so it is
            // created first.
            dest.getParentFile().mkdirs();

            try (FileOutputStream fos = new FileOutputStream(dest)) {
                fos.write(buffer);
            }

            callback.invoke();
        } catch (Exception ex) {
            // A partly written file would pass the exists check above on every later call.
            dest.delete();
            callback.invoke("db populate error:" + ex.getMessage());
        }
    }
}
