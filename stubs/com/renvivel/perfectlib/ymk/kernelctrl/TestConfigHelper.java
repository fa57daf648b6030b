// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the vendor's test
// configuration; this app has none.
package com.renvivel.perfectlib.ymk.kernelctrl;

public final class TestConfigHelper {
    private static final TestConfigHelper INSTANCE = new TestConfigHelper();

    private TestConfigHelper() {
    }

    public static TestConfigHelper getInstance() {
        return INSTANCE;
    }

    public boolean isConfigExist() {
        return false;
    }
}
