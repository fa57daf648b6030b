// Stand-in for the object describer of the Airbridge SDK (io.airbridge:sdk-android) under the
// package some of the project's Airbridge files import.
package co.ab180.airbridge.internal.util.json

import co.ab180.airbridge.cache.json.ObjectDescriber

fun Any.describe(): String = ObjectDescriber.describe(this)
