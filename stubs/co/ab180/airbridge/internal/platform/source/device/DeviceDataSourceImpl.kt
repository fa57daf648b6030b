// Stand-in for the attribution SDK's device data source: reads the device's Build fields and the
// default locale and time zone.
package co.ab180.airbridge.internal.platform.source.device

import android.os.Build
import java.util.Locale
import java.util.TimeZone

internal class DeviceDataSourceImpl : DeviceDataSource {
    override val timezone: String get() = TimeZone.getDefault().id

    override fun getManufacturer(): String = Build.MANUFACTURER

    override fun getBrand(): String = Build.BRAND

    override fun getLanguage(): String = Locale.getDefault().language

    override fun getCountryCode(): String = Locale.getDefault().country
}
