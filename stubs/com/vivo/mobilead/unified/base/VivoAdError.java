/*
 * Stand-in for the vivo ad SDK, which no registry serves. It is not an ad service: it only lets the
 * app's ad flows run. Callbacks are posted to the main looper; a load without an active network fails.
 */
package com.vivo.mobilead.unified.base;

public class VivoAdError {
    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return code + ": " + msg;
    }
}
