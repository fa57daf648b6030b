/*
 * Describes a display ad item read from JSON by Gson as a ContentItem subtype. It can hold a list
 * of contents or a single content, along with background and logo images, titles, an ad flag and
 * an animation type. Every constructor parameter has a default, so Kotlin also generates a
 * no-argument constructor, and any key missing from the JSON leaves that field null.
 */
package com.pritalix.remote.model.etc

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

class DisplayAdResponse(
    @SerializedName("contents")
    var contents: ArrayList<ContentItem>? = null,
    @SerializedName("ani_type")
    private var aniType: AnimationType? = null,
    @SerializedName("content")
    private var content: ContentItem? = null,
    @SerializedName("bg_image")
    private var bgImage: String? = null,
    @SerializedName("bg_images")
    var bgImages: ArrayList<String>? = null,
    @SerializedName("logo_image")
    private var logoImage: String? = null,
    @SerializedName("is_ad")
    private var isAd: Boolean? = null,
    @SerializedName("title")
    private var title: String? = null,
    @SerializedName("title_top")
    var titleTop: String? = null,
    @SerializedName("title_bottom")
    var titleBottom: String? = null,
    @SerializedName("description")
    private var description: String? = null
) : ContentItem() {

    // Equality only looks at the title and the background and logo images.
    override fun equals(other: Any?): Boolean {
        // super.equals runs first, so two instances must also pass the ContentItem comparison; the
        // type check then smart-casts other so its fields can be read.
        return super.equals(other) && other is DisplayAdResponse &&
            title == other.title && bgImage == other.bgImage && logoImage == other.logoImage
    }

    /**
     * Starts from the ContentItem hash, then, for each field in turn, multiplies the running value
     * by 31 and adds that field's hash, with a null field adding 0; for example, a parent hash p
     * and a title hash h give 31*p + h after the first step.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (bgImage?.hashCode() ?: 0)
        result = 31 * result + (logoImage?.hashCode() ?: 0)
        result = 31 * result + (isAd?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        return result
    }

    /**
     * Gson maps the JSON strings enlarge, slide, transition and contents_swap onto these
     * constants, and a string matching none of them leaves aniType null.
     */
    enum class AnimationType {
        @SerializedName("enlarge") ENLARGE,
        @SerializedName("slide") SLIDE,
        @SerializedName("transition") TRANSITION,
        @SerializedName("contents_swap") CONTENTS_SWAP,
        ;
    }

    enum class ModelType(val value: String) {
        AD_PRODUCT("ad.product"),
        AD_HOSPITAL_DETAIL("ad.hospital_detail"),
        AD_HOSPITAL_EVENT("ad.hospital_event"),
        AD_TREATMENTS_RANKING("ad.treatments_ranking"),
        AD_BEST_REVIEW("ad.best_review"),
        AD_EVENT_RECOMMENDED("ad.event.recommended"),
        AD_HOSPITAL_RECOMMENDED("ad.hospital.recommended"),
        AD_DOCTOR_RECOMMENDED("ad.doctor.recommended"),
        CRM_PRODUCT("crm.product");

        companion object
    }
}
