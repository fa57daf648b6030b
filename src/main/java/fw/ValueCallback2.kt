package fw

/** A handler that receives one value of type T, such as the new state of a check box. */
typealias ValueCallback2<T> = (T) -> Unit
