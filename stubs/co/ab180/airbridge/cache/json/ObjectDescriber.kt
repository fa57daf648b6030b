// Stand-in for the object describer of the Airbridge SDK (io.airbridge:sdk-android), which no
// registry here serves: a class name and identity hash for log lines.
package co.ab180.airbridge.cache.json

object ObjectDescriber {
    fun describe(obj: Any): String = obj.javaClass.simpleName + '@' + Integer.toHexString(System.identityHashCode(obj))
}
