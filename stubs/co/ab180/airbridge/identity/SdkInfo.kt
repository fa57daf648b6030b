// Stand-in for the SDK version accessors of the Airbridge SDK (io.airbridge:sdk-android) under the
// package some of the project's Airbridge files import; the version is the project's
// co.ab180.airbridge.billing.api.SdkInfo.VERSION.
package co.ab180.airbridge.identity

object SdkInfo {
    fun getVersion(): String = co.ab180.airbridge.billing.api.SdkInfo.VERSION

    fun sdkVersion(): String = getVersion()
}
