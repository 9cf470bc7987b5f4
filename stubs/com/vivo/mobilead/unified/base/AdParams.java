/*
 * Stand-in for the vivo ad SDK, which no registry serves. It is not an ad service: it only lets the
 * app's ad flows run. Callbacks are posted to the main looper; a load without an active network fails.
 */
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

public class AdParams {
    private final int nativeExpressWidth;
    private final int nativeExpressHeight;

    private AdParams(Builder builder) {
        nativeExpressWidth = builder.nativeExpressWidth;
        nativeExpressHeight = builder.nativeExpressHeight;
    }

    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public int getNativeExpressHeight() {
        return nativeExpressHeight;
    }

    public static class Builder {
        private int nativeExpressWidth;
        private int nativeExpressHeight;

        public Builder(String positionId) {
        }

        /** No effect in the stand-in: there is no ad to click through. */
        public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) {
            return this;
        }

        /** No effect in the stand-in: the placeholder banner never changes. */
        public Builder setRefreshIntervalSeconds(int seconds) {
            return this;
        }

        /** No effect in the stand-in: the placeholder plays no video. */
        public Builder setVideoPolicy(int policy) {
            return this;
        }

        public Builder setNativeExpressWidth(int width) {
            nativeExpressWidth = width;
            return this;
        }

        public Builder setNativeExpressHegiht(int height) {
            nativeExpressHeight = height;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
