/*
 * Read-only view of a body-parts block: its image, title, text, formatted price and display name.
 */
package com.ixverel.beautyplastic.model.content.home

import com.ixverel.beautyplastic.model.ModelGettable

interface HomeBodyPartsContainerGettable: ModelGettable {
    fun GetImage(): String?
    fun GetTitle(): String?
    val getText: String?
    val formattedPrice: String?
    val displayName: String?
}
