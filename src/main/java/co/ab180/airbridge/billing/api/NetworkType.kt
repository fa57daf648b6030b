/*
 * Kinds of network an address came from; a lower priority value sorts first.
 */
package co.ab180.airbridge.billing.api

enum class NetworkType(val priority: Int) { WIFI(0), CELLULAR(1), VPN(2) }
