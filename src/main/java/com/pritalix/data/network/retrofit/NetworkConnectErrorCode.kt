/*
 * Assigns each network connection failure kind a fixed integer error code.
 */
package com.pritalix.data.network.retrofit

enum class NetworkConnectErrorCode(val code: Int) {
    SOCKET_TIME_OUT(408),
    UNKNOWN_HOST(400),
    CONNECTION_SHUTDOWN(801),
    IO(802),
    DEFAULT(999),
}
