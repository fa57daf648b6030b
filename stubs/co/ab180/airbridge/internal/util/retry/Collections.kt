// Stand-in for a collection helper of the Airbridge SDK (io.airbridge:sdk-android) under the package
// some of the project's Airbridge files import; it is the project's
// co.ab180.airbridge.retry.distinctLowercase.
package co.ab180.airbridge.internal.util.retry

import co.ab180.airbridge.retry.distinctLowercase as distinctLowercased

fun Collection<String>.distinctLowercase(): List<String> = distinctLowercased()
