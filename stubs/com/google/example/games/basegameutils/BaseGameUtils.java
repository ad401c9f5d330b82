/*
 * Stand-in for the Play Games samples' BaseGameUtils helper, which no registry here serves. With no
 * sign-in service to resolve a failure, it shows the given error message in a dialog over the
 * activity.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {
    public static void resolveConnectionFailure(Activity activity, GoogleApiClient client,
            ConnectionResult result, int requestCode, int fallbackErrorMessage) {
        new AlertDialog.Builder(activity).setMessage(fallbackErrorMessage)
                .setNeutralButton(android.R.string.ok, null).show();
    }
}
