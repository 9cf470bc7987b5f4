/*
 * Stand-in for the vivo account SDK, which no registry serves. It is not a sign-in service: login
 * answers for a local guest account, real-name filling answers "not a vivo phone" (5), and exit
 * confirms. Every answer is posted to the main looper, as the SDK answers later than the call.
 */
package com.vivo.unionsdk.open;

public interface FillRealNameCallback {
    void onRealNameStatus(int status);
}
