// Stand-in for a user event of the Airbridge SDK (io.airbridge:sdk-android), which no registry here
// serves: a category with its semantic and custom attributes.
package co.ab180.airbridge.common

data class Event(
    val category: String,
    val semanticAttributes: Map<String, Any?>?,
    val customAttributes: Map<String, Any?>?,
)
