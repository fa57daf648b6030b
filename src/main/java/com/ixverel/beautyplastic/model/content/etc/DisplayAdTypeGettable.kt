/*
 * Exposes an optional display ad type for any model that carries one.
 */
package com.ixverel.beautyplastic.model.content.etc

interface DisplayAdTypeGettable {
    val displayAdType: DisplayAd.DisplayAdType?
}
