// Stand-in for the maker's risk SDK: its answer of risk items and ad limits (a limit of 0 is off).
package com.hzapp.risk.sdk.entity;

import java.util.List;

public class RiskItemBean {
    public List<String> riskItems;
    private Ad ad;

    public Ad getAd() {
        return ad;
    }

    public static class Ad {
        private OneProductDayLimit oneProductDayLimit;
        private OneProductLifeLimit oneProductLifeLimit;
        private PlatformDayLimit platformDayLimit;
        private PlatformLifeLimit platformLifeLimit;
        private EcpmLimit ecpmLimit;

        public OneProductDayLimit getOneProductDayLimit() {
            return oneProductDayLimit;
        }

        public OneProductLifeLimit getOneProductLifeLimit() {
            return oneProductLifeLimit;
        }

        public PlatformDayLimit getPlatformDayLimit() {
            return platformDayLimit;
        }

        public PlatformLifeLimit getPlatformLifeLimit() {
            return platformLifeLimit;
        }

        public EcpmLimit getEcpmLimit() {
            return ecpmLimit;
        }
    }

    public static class OneProductDayLimit {
        private int oneProductDayVideo, oneProductDayFullVideo;

        public int getOneProductDayVideo() {
            return oneProductDayVideo;
        }

        public int getOneProductDayFullVideo() {
            return oneProductDayFullVideo;
        }
    }

    public static class OneProductLifeLimit {
        private int oneProductLifeVideo, oneProductLifeFullVideo;

        public int getOneProductLifeVideo() {
            return oneProductLifeVideo;
        }

        public int getOneProductLifeFullVideo() {
            return oneProductLifeFullVideo;
        }
    }

    public static class PlatformDayLimit {
        private int platformDayVideo, platformDayFullVideo;

        public int getPlatformDayVideo() {
            return platformDayVideo;
        }

        public int getPlatformDayFullVideo() {
            return platformDayFullVideo;
        }
    }

    public static class PlatformLifeLimit {
        private int platformLifeVideo, platformLifeFullVideo;

        public int getPlatformLifeVideo() {
            return platformLifeVideo;
        }

        public int getPlatformLifeFullVideo() {
            return platformLifeFullVideo;
        }
    }

    public static class EcpmLimit {
        private double oneProductDayEcpm, oneProductLifeEcpm, platformDayEcpm, platformLifeEcpm;

        public double getOneProductDayEcpm() {
            return oneProductDayEcpm;
        }

        public double getOneProductLifeEcpm() {
            return oneProductLifeEcpm;
        }

        public double getPlatformDayEcpm() {
            return platformDayEcpm;
        }

        public double getPlatformLifeEcpm() {
            return platformLifeEcpm;
        }
    }
}
