/*
 * Stand-in for the vivo ad SDK, which no registry serves. It is not an ad service: it only lets the
 * app's ad flows run. Callbacks are posted to the main looper; a load without an active network fails.
 */
package com.vivo.mobilead.model;

public class BackUrlInfo {
    public BackUrlInfo(String backUrl, String btnName) {
    }
}
