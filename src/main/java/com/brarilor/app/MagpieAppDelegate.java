/*
 * Hooks the social-login helper into the app lifecycle: it initialises the helper on create and
 * forwards activity results so the Google and Facebook sign-in flows can finish.
 */
package com.brarilor.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brarilor.module.sns.SnsUtil;
import com.alrotix.utils.AppDelegate;

public class MagpieAppDelegate extends AppDelegate {

    public MagpieAppDelegate(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle state) {
        SnsUtil.init(mContext);
    }

    @Override
    public void onResume() {
    }

    /**
     * The returned flag is the helper's own report of whether it handled this result.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return SnsUtil.onActivityResult(requestCode, resultCode, data);
    }
}
