/*
 * Gathers the device's IP addresses from the connectivity service and tags each with the kind of
 * network it came from. getSortedAddresses ranks them Wi-Fi, then cellular, then VPN, with IPv4
 * before IPv6 within each kind. getIpAddresses builds on that ranking and returns address strings
 * split by family, so each list keeps the same order. Errors while reading networks are swallowed,
 * so the result can be partial or empty rather than an exception.
 */
package co.ab180.airbridge.billing.api

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.NetworkInterface
import java.util.Collections

object NetworkAddressProvider {

    private fun collectConnectivityAddresses(context: Context): List<TypedInetAddress> {
        val result = mutableListOf<TypedInetAddress>()

        try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            for (network in connectivityManager.allNetworks) {
                val capabilities = connectivityManager.getNetworkCapabilities(network)

                // A network without NOT_VPN counts as VPN first, even if it also runs over Wi-Fi
                // or cellular. Networks with null capabilities or any other transport, such as
                // Ethernet, are skipped.
                val type = when {
                    capabilities != null &&
                        !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN) -> NetworkType.VPN
                    capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
                    capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
                    else -> continue
                }

                // Every link address of a classified network is kept here, including loopback and
                // link-local ones, which are dropped later by getIpAddresses. Null link properties
                // add nothing.
                connectivityManager.getLinkProperties(network)?.linkAddresses?.forEach { linkAddress ->
                    result.add(
                        TypedInetAddress(address = linkAddress.address, type = type)
                    )
                }
            }
        } catch (_: Throwable) {
            // Errors are ignored; the addresses collected so far are returned.
        }

        return result
    }

    private fun collectInterfaceAddresses(): List<TypedInetAddress> {
        val result = mutableListOf<TypedInetAddress>()

        try {
            for (networkInterface in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                val name = networkInterface.name.lowercase()
                val type = when {
                    name.startsWith("tun") || name.startsWith("ppp") -> NetworkType.VPN
                    name.startsWith("wlan") -> NetworkType.WIFI
                    name.startsWith("rmnet") || name.startsWith("ccmni") || name.startsWith("pdp") -> NetworkType.CELLULAR
                    else -> continue
                }

                for (address in Collections.list(networkInterface.inetAddresses)) {
                    result.add(
                        TypedInetAddress(address = address, type = type)
                    )
                }
            }
        } catch (_: Throwable) {
            // Errors are ignored; the addresses collected so far are returned.
        }

        return result
    }

    /**
     * The sort is stable, so entries with equal type and family keep the connectivity service's
     * order. Example: VPN IPv4, Wi-Fi IPv6 and Wi-Fi IPv4 give keys (2,0), (0,1) and (0,0), so
     * they come out as Wi-Fi IPv4, Wi-Fi IPv6, VPN IPv4.
     */
    fun getSortedAddresses(context: Context): List<TypedInetAddress> {
        val addresses = collectConnectivityAddresses(context)

        return addresses.sortedWith(
            compareBy<TypedInetAddress> { it.type.priority }.thenBy {
                // The secondary key ranks IPv4 as 0, IPv6 as 1 and any other InetAddress subclass
                // as 2.
                when (it.address) {
                    is Inet4Address -> 0
                    is Inet6Address -> 1
                    else -> 2
                }
            }
        )
    }

    /**
     * Returns the non-loopback, non-link-local addresses of the connected
     * networks, grouped by IP family.
     */
    fun getIpAddresses(context: Context): Map<IpFamily, List<String>> {
        // Both keys are always present, so a family with no addresses maps to an empty list rather
        // than a missing key.
        val result = mapOf(
            IpFamily.IPv4 to mutableListOf<String>(),
            IpFamily.IPv6 to mutableListOf<String>()
        )
        for (entry in getSortedAddresses(context)) {
            // Duplicates are not removed, so an address reported by two networks appears twice.
            if (entry.address.isLoopbackAddress || entry.address.isLinkLocalAddress) continue
            // A null hostAddress skips the entry through continue, and addresses of any other
            // family fall through the when and are dropped.
            when (entry.address) {
                is Inet4Address -> result[IpFamily.IPv4]?.add(entry.address.hostAddress ?: continue)
                is Inet6Address -> result[IpFamily.IPv6]?.add(entry.address.hostAddress ?: continue)
            }
        }

        return result
    }

}
