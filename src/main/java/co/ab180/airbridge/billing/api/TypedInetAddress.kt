/*
 * Pairs an IP address with the kind of network it was found on.
 */
package co.ab180.airbridge.billing.api

import java.net.InetAddress

data class TypedInetAddress(val address: InetAddress, val type: NetworkType)
