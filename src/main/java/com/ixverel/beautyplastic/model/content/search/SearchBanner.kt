/*
 * Gson-mapped search banner whose nullable fields are exposed through the getter methods. Null
 * text becomes an empty string, and a null ad flag becomes false.
 */
package com.ixverel.beautyplastic.model.content.search

import androidx.compose.runtime.Composable
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.compose.search.SearchBannerComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable

class SearchBanner: Model(), ModelComposable, SearchBannerModelGettable {

    var image: String? = null
    var description: String? = null

    @SerializedName("title_top")
    var titleTop: String? = null
    @SerializedName("title_bottom")
    var titleBottom: String? = null

    @SerializedName("is_ad")
    var isAd: Boolean? = null

    @SerializedName("ad_type")
    private var adType: String? = null

    @Composable
    override fun composeContent() {
        SearchBannerComponent(this)
    }

    override fun GetBackgroundImage(): String {
        return image ?: ""
    }

    override fun GetDescription(): String {
        return description ?: ""
    }

    override fun GetTitle(index: Int): String {
        // Even indexes give the top title and odd ones the bottom, e.g. 3 % 2 = 1 gives
        // titleBottom; a negative odd index yields -1 and throws.
        return when(index % 2) {
            0 -> {
                titleTop ?: ""
            }
            1 -> {
                titleBottom ?: ""
            }
            else -> throw IndexOutOfBoundsException()
        }
    }

    override fun GetIsAdBadge(): Boolean {
        return isAd == true
    }
}
