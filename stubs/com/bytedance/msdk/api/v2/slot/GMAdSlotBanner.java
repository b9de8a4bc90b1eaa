// Stand-in for the GroMore ad SDK (an ad service, not rebuilt): just what the project calls.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner {
    public int height;

    public static class Builder {
        private final GMAdSlotBanner slot = new GMAdSlotBanner();

        public Builder setBannerSize(int bannerSize) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            slot.height = height;
            return this;
        }

        public Builder setAllowShowCloseBtn(boolean allow) {
            return this;
        }

        public GMAdSlotBanner build() {
            return slot;
        }
    }
}
