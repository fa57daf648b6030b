/*
 * Extends RegionInfoGettable with an address string, which every implementer must supply because
 * it has no default.
 */
package com.ixverel.beautyplastic.compose.component.block

interface AddressGettable : RegionInfoGettable {
    fun GetAddressInfo(): String
}
