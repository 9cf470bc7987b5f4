/*
 * Stand-in for the vivo ad SDK, which no registry serves. It is not an ad service: it only lets the
 * app's ad flows run. Callbacks are posted to the main looper; a load without an active network fails.
 */
package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/** What the stand-in ad classes share: the network check, posting, and the placeholder mark. */
public final class AdStandIn {
    private AdStandIn() {
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** Posts ready when a network is up, else posts failed with an error. */
    public static void load(Context context, Runnable ready, final Failed failed) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            post(ready);
        } else {
            post(() -> failed.onAdFailed(new VivoAdError(402, "no network")));
        }
    }

    public static TextView mark(Context context) {
        TextView mark = new TextView(context);
        mark.setText("广告");
        mark.setGravity(Gravity.CENTER);
        mark.setTextColor(Color.WHITE);
        mark.setBackgroundColor(Color.GRAY);
        return mark;
    }

    public interface Failed {
        void onAdFailed(VivoAdError error);
    }
}
