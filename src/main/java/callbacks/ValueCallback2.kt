package callbacks

/**
 * A handler of one value of any type that may answer a value: what the caller stores it under
 * decides what it is passed and what it returns.
 */
typealias ValueCallback2 = (Any?) -> Any?
