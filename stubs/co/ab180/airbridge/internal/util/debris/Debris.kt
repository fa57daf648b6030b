// Stand-in for the dependency container helpers of the Airbridge SDK (io.airbridge:sdk-android)
// under the package some of the project's Airbridge files import; each hands on to the
// project's own container in co.ab180.airbridge.debris.
package co.ab180.airbridge.internal.util.debris

import co.ab180.airbridge.debris.Qualifier

fun qualifier(name: String): Qualifier = co.ab180.airbridge.debris.qualifier(name)
