// Stand-in for the generated build constants of the Airbridge SDK (io.airbridge:sdk-android), which
// no registry here serves. This is the unrestricted flavour: device identifiers may be collected
// unless the app's tracking blocklist says otherwise.
package co.ab180.airbridge;

public final class BuildConfig {
    public static final boolean RESTRICTED = false;

    private BuildConfig() {
    }
}
