// Stand-in for the client-error exception of the Airbridge SDK (io.airbridge:sdk-android), which no
// registry here serves: a 4xx answer to one of the SDK's requests.
package co.ab180.airbridge.throwable

class AirbridgeHttpResponseException(
    val responseCode: Int,
    val responseMessage: String,
    action: String,
) : Exception("Failed $action: code=$responseCode message=$responseMessage")
