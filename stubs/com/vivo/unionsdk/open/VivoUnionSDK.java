/*
 * Stand-in for the vivo account SDK, which no registry serves. It is not a sign-in service: login
 * answers for a local guest account, real-name filling answers "not a vivo phone" (5), and exit
 * confirms. Every answer is posted to the main looper, as the SDK answers later than the call.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class VivoUnionSDK {
    /** Status "not a vivo phone": this machine is none. */
    private static final int NOT_VIVO_PHONE = 5;
    private static final String GUEST_ID = "guest-" + UUID.randomUUID();
    private static VivoAccountCallback accountCallback;

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /** Answers the callback registered when the answer arrives. */
    public static void login(Activity activity) {
        post(() -> {
            if (accountCallback != null) {
                accountCallback.onVivoAccountLogin(GUEST_ID, GUEST_ID, UUID.randomUUID().toString());
            }
        });
    }

    public static void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
        post(() -> callback.onRealNameStatus(NOT_VIVO_PHONE));
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        post(callback::onExitConfirm);
    }
}
