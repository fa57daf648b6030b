// Stand-in for the deferred-deeplink result of the Airbridge SDK (io.airbridge:sdk-android), which
// no registry here serves: the value a deferred deeplink request completes with, naming its source.
package co.ab180.airbridge.base.model.deeplink

class AndroidAirbridgeDeferredDeeplinkInProgressError(
    val source: DeeplinkSource,
) : Exception("Deferred deeplink from $source is in progress")
