/*
 * Handles click and impression calls by passing the URL and callbacks unchanged to the
 * DeviceComponent registered under the given qualifier, and returns its Boolean as is.
 */
package co.ab180.airbridge.internal.runtime.bridge

import co.ab180.airbridge.common.OnFailure
import co.ab180.airbridge.common.OnSuccess
import co.ab180.airbridge.debris.DebrisInjector
import co.ab180.airbridge.core.common.debris.qualifier
import co.ab180.airbridge.core.definitions.device.DeviceComponent

internal class ClickImpressionTracker(qualifierName: String) : ClickImpressionApi {
    /**
     * Looked up under the constructor's qualifier; click and impression both go to this one
     * component.
     */
    private val clickImpression by DebrisInjector.lazyInject(DeviceComponent::class.java, qualifier(qualifierName))

    override fun click(url: String, success: OnSuccess<Unit>?, failure: OnFailure?): Boolean {
        return clickImpression.click(url, success, failure)
    }

    override fun impression(url: String, success: OnSuccess<Unit>?, failure: OnFailure?): Boolean {
        return clickImpression.impression(url, success, failure)
    }
}
