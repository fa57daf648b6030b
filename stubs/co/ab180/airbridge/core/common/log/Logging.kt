// Stand-in for the logger of the Airbridge SDK (io.airbridge:sdk-android) under the package some
// of the project's Airbridge files import; it is co.ab180.airbridge.logging.Logger.
package co.ab180.airbridge.core.common.log

typealias Logger = co.ab180.airbridge.logging.Logger
