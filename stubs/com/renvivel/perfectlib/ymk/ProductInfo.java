// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the product fields every SDK
// request carries.
package com.renvivel.perfectlib.ymk;

public final class ProductInfo {
    private ProductInfo() {
    }

    public static final class Header {
        public static final String platform = "Android";
        public static final String product = "PerfectLib";
        public static final String version = "1.0";
        public static final String versionType = "for Android";

        private Header() {
        }
    }
}
