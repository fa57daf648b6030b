/*
 * Header model for a display ad, filled by Gson through the SerializedName keys and shown with a
 * fixed layout. The no-argument constructor supplies empty defaults for every field. It needs no
 * data binding, and section is assigned separately rather than read from JSON.
 */
package com.ixverel.beautyplastic.model.content.etc

import android.content.Context

import androidx.annotation.LayoutRes

import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

import com.ixverel.beautyplastic.R

data class DisplayAdHeader(
    @SerializedName("logo_image") val logoImage: String?,
    @SerializedName("bg_image") val backgroundImage: String,
    val region: String,
    @SerializedName("hospital_name") val hospitalName: String,
    @SerializedName("copy_items") val copyItems: List<Copy>,
) : Model(), ModelLayoutBindable, ModelDataBindable {
    constructor() : this(
        null,
        "",
        "",
        "",
        listOf(),
    )

    /**
     * Declared outside the constructor, so it is left out of the data class equals, hashCode,
     * toString and copy.
     */
    var section: AppServiceType.Type? = null

    @LayoutRes override fun getLayoutId(): Int? = R.layout.item_display_ad_header

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        // NO OP - 데이터 바인딩 없음
    }

    data class Copy(
        private val type: Type?,
        @SerializedName("top_title") val topTitle: String, // 상단 타이틀
        @SerializedName("bottom_title") val bottomTitle: String, // 하단 타이틀
        private val count: Int? = null, // 카운트
        private val rating: Float? = null, // 별점
    ) {
        enum class Type { MAIN, CONSULTATION, REVIEW }
    }
}
