/*
 * Stand-in for the vivo ad SDK, which no registry serves. It is not an ad service: it only lets the
 * app's ad flows run. Callbacks are posted to the main looper; a load without an active network fails.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdStandIn;

public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final UnifiedVivoBannerAdListener listener;
    private boolean destroyed;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.load(activity, () -> {
            if (!destroyed) {
                listener.onAdReady(AdStandIn.mark(activity));
                listener.onAdShow();
            }
        }, listener::onAdFailed);
    }

    public void destroy() {
        destroyed = true;
    }
}
