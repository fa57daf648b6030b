/*
 * Hands out the given provider's last-location flow unchanged.
 */
package app.core2

import com.pritalix.android.ui.model.LocationProvider

class LastLocationSource(private val provider: LocationProvider) {

    fun lastLocationFlow() = provider.lastLocationFlow()
}
