/*
 * Extends ContentItem with Gson-mapped image and is_ad fields, both null when the JSON lacks them.
 */
package brarizo

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

open class BrariZo2 : ContentItem() {
    /**
     * Java callers read image as a plain field, with no getter.
     */
    @JvmField
    @SerializedName("image")
    var image: String? = null

    @SerializedName("is_ad")
    private var isAd: Boolean? = null

}
