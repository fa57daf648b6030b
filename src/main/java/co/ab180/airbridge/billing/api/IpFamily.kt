/*
 * Names the two IP address families that address strings are grouped under.
 */
package co.ab180.airbridge.billing.api

enum class IpFamily { IPv4, IPv6 }
