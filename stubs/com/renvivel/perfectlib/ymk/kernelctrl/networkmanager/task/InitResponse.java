// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the licence server's answer to
// the SDK's init request: collection settings, service domains
// and one licence period per function.
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task;

import java.util.List;

public final class InitResponse {
    public CollectSettings collectSettings;
    public Licenses licenses;
    String productionDomain;
    String testbedDomain;
    String heServerDomain;
    String aiApiDomain;
    String aiTestApiDomain;

    public String getProductionDomain() {
        return productionDomain;
    }

    public String getTestbedDomain() {
        return testbedDomain;
    }

    public String getHeServerDomain() {
        return heServerDomain;
    }

    public String getAiApiDomain() {
        return aiApiDomain;
    }

    public String getAiTestApiDomain() {
        return aiTestApiDomain;
    }

    public static final class CollectSettings {
        public List<String> collectData;
        public int countlyEventQueueSize;
    }

    public static final class Licenses {
        public License shadeFinder;
        public License skincare;
        public License makeup;
        public License hairColor;
        public License funSticker;
        public License reshape;
        public License eyewear;
        public License eyewear3D;
        public License earring;
        public License background;
        public License necklace;
        public License aiFaceAnalyzer;
        public License nail;
        public License ring;
        public License watch;
        public License bracelet;
        public License hairStyle;
        public License tutorial;

        /** A licence is in force from startDate to endDate (milliseconds since the epoch). */
        public static final class License {
            public long startDate;
            public long endDate;
        }
    }
}
