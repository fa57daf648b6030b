/*
 * Gson-parsed slide model whose banner list arrives under the items key. The inherited type string
 * picks both the composable and the layout id, so the two when blocks must list the same type
 * strings to stay in step. Compose screens that need clicks call composeWithClick, which stores
 * the callback before composing.
 */
package com.ixverel.beautyplastic.model.content.banner

import android.content.Context
import androidx.compose.runtime.Composable
import app.binding.LinkSlideBinder
import app.resources3.LayoutIds2
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.compose.component.item.AlarmBannerComponent
import com.ixverel.beautyplastic.compose.component.item.SlideListLargeItemComponent
import com.ixverel.beautyplastic.compose.component.item.SlideListSmallItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.adapter.ModelViewHolderMapper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class Slide : Model(), ModelLayoutBindable, ModelDataBindable, ModelComposable {

    @SerializedName("items")
    var banner: Wrapper.WBrariZo? = null

    @Composable
    override fun composeContent() {

        // The two small types share one component, and alarm banners are the only case that gets
        // the click callback. Any other type, e.g. "foo", falls back to
        // ModelViewHolderMapper.mapComposable.
        when (type) {
            "slidesmall.cell", "slide.cell" -> {
                SlideListSmallItemComponent(slide = this)
            }

            "slidelarge.cell" -> {
                SlideListLargeItemComponent(slide = this)
            }

            "alarm.banner" -> {
                AlarmBannerComponent(slide = this, onBannerClick = onItemClick)
            }

            else -> {
                ModelViewHolderMapper.mapComposable(model = this)
            }
        }
    }

    /**
     * Returns the slide layout for the four known cell types and the default item layout for any
     * other type.
     */
    override fun getLayoutId(): Int? {
        return when (type) {
            "slidesmall.cell", "slidelarge.cell", "alarm.banner", "slide.cell" -> {
                LayoutIds2.slide
            }

            else -> {
                LayoutIds2.defaultItem
            }
        }
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        LinkSlideBinder().bind(this, context, viewModel)

    }

    /**
     * Starts as a no-op, so an alarm banner composed through composeContent alone ignores clicks.
     * It is a plain field, not Compose state, so assigning it does not by itself cause
     * recomposition.
     */
    private var onItemClick: (Int, BrariZo) -> Unit = { index, banner -> }

    @Composable
    fun composeWithClick(
        onClick: (Int, BrariZo) -> Unit
    ) {
        // Assigned before composeContent runs, because the alarm branch reads onItemClick at that
        // moment.
        onItemClick = onClick
        composeContent()
    }

    companion object {

        /**
         * One shared instance, so createMultiple builds a list holding this same object three
         * times.
         */
        private val testBrariZo: BrariZo = BrariZo().apply {
            id = "44810"
            type = "link.banner"
            image =
                "https://images.banner-host.example/images/banner/board/d0bbfdd0ab5d3bc6245cc842e1523cc5/banner_board_img_1701321225.jpg"
            scheme =
                "sampleapp://v6/detail/session_webview?url=https%3A%2F%2Fsprint.view.banner-host.example%2Fcrm_exhibition.html%3Fid%3D171%26preview%3Dtrue&title="
        }

        fun getTestBrariZo(): BrariZo {
            return testBrariZo
        }

        //region dummy
        fun createSingle(): Slide {
            return Slide().apply {
                banner = Wrapper.WBrariZo(
                    brariZoList = listOf(getTestBrariZo())
                )
            }
        }

        fun createMultiple(): Slide {
            return Slide().apply {
                banner = Wrapper.WBrariZo(
                    brariZoList = listOf(
                        getTestBrariZo(),
                        getTestBrariZo(),
                        getTestBrariZo(),
                    )
                )
            }
        }
        //endregion dummy
    }

}
