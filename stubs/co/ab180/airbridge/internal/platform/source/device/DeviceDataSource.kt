// Stand-in for the attribution SDK's device data source contract (an ad/attribution service SDK no
// registry serves): the device fields the scrapper reads, from Build and the default locale.
package co.ab180.airbridge.internal.platform.source.device

internal interface DeviceDataSource {
    val timezone: String
    fun getManufacturer(): String
    fun getBrand(): String
    fun getLanguage(): String
    fun getCountryCode(): String
}
