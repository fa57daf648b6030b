/*
 * Big banner carousel model parsed from a data list. Its type string is matched against ModelType
 * to choose a composable: the slide-big section uses the home or the middle component depending on
 * whether sectionTitleRes is set, and the feed cell uses the middle big banner. Callers must set
 * sectionTitleRes before composition to get the titled variant, while view binding goes through
 * SlideBigBannerBinder.
 */
package com.ixverel.beautyplastic.model.content.banner

import android.content.Context
import androidx.compose.runtime.Composable
import app.binding.SlideBigBannerBinder
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.compose.component.item.SlideBigBannerHomeItemComponent
import com.ixverel.beautyplastic.compose.component.item.HomeMiddleBannerItemComponent
import com.ixverel.beautyplastic.compose.component.item.MiddleBigBannerItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import androidx.compose.ui.res.stringResource

data class SlideBigBanner(
    @SerializedName("data") val data: List<BigBanner>,
) : Model(), ModelComposable, ModelDataBindable, SlideBigBannerGettable {

    @Composable
    override fun composeContent() {
        // Shadows the inherited type string with the matched enum; an unmatched or null string
        // becomes null and draws nothing.
        val type = ModelType.findByType(type = type)
        when (type) {
            ModelType.SLIDE_BIG -> {
                // Copied to a local val so the null check smart-casts, which the mutable property
                // itself does not allow.
                val sectionTitle = sectionTitleRes

                if (sectionTitle == null) {
                    SlideBigBannerHomeItemComponent(banner = this)
                } else {
                    HomeMiddleBannerItemComponent(
                        banner = this,
                        sectionTitle = stringResource(sectionTitle)
                    )
                }
            }

            ModelType.CELL_FEED -> {
                MiddleBigBannerItemComponent(banner = this)
            }

            null -> {

            }
        }
    }

    override fun getBanners() = data

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        SlideBigBannerBinder().bind(this, context, viewModel)
    }

    /**
     * Optional string resource id for a section heading; null selects the untitled home component.
     */
    var sectionTitleRes: Int? = null

    enum class ModelType(val type: String) {
        SLIDE_BIG("section.slide.big"),
        CELL_FEED("big_banner.cell.feed"),
        ;

        companion object {
            /**
             * Exact, case-sensitive match on the raw string, e.g. "section.slide.big" gives
             * SLIDE_BIG and "Section.Slide.Big" gives null.
             */
            fun findByType(type: String?) =
                ModelType.entries.firstOrNull { it.type == type }
        }
    }

    companion object {

        /**
         * Single BigBanner reused by createSingle, so every created SlideBigBanner shares this
         * object.
         */
        private val testBigBanner: BigBanner = BigBanner(
            titleTop = "titleTop",
            titleBottom = "titleBottom",
            description = "description"
        ).apply {
            id = "44810"
            type = "link.banner"
            image =
                "https://images.banner-host.example/images/banner/board/d0bbfdd0ab5d3bc6245cc842e1523cc5/banner_board_img_1701321225.jpg"
            scheme =
                "sampleapp://v6/detail/session_webview?url=https%3A%2F%2Fsprint.view.banner-host.example%2Fcrm_exhibition.html%3Fid%3D171%26preview%3Dtrue&title="
        }

        fun getTestBigBanner(): BigBanner {
            return testBigBanner
        }

        //region dummy
        fun createSingle(): SlideBigBanner {
            return SlideBigBanner(
                data = listOf(getTestBigBanner())
            )
        }
        //endregion dummy
    }

}
