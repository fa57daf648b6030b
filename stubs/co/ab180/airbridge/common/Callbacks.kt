// Stand-in for the result callbacks of the Airbridge SDK (io.airbridge:sdk-android), which no
// registry here serves; the project's Airbridge files take them as parameters.
package co.ab180.airbridge.common

fun interface OnSuccess<T> {
    fun invoke(result: T)
}

fun interface OnFailure {
    fun invoke(throwable: Throwable)
}
