/*
 * Holds one category ad background block (title, image, favorite flag, hospital ad section and
 * three banner lists) and exposes it through the CategoryAdBackgroundGettable getters. The caller
 * can set an optional favoriteHandler, which the getters wrap so that the model passes itself when
 * the favorite action fires. bindData runs CategoryAdBackgroundBinder on this model, then has the
 * nested hospital section bind itself.
 */
package com.ixverel.beautyplastic.model.content.category

import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import android.content.Context

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinder.category.CategoryAdBackgroundBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.content.etc.HighlightBannerDoctorItem
import com.ixverel.beautyplastic.model.content.etc.HighlightBannerEventItem
import com.ixverel.beautyplastic.model.content.etc.HighlightBannerTalkItem
import com.ixverel.beautyplastic.viewmodel.ViewModel

import kotlin.collections.emptyList

/**
 * The three banner lists default to empty, so callers without banner data, as in testData, can
 * leave them out.
 */
data class CategoryAdBackground(
    val title: String,
    val image: String,
    val isFavorite: Boolean,
    val data: CategoryAdHospital,
    val highlightBannerTalk: List<HighlightBannerTalkItem> = emptyList(),
    val highlightBannerEvent: List<HighlightBannerEventItem> = emptyList(),
    val highlightBannerDoctor: List<HighlightBannerDoctorItem> = emptyList(),
) : Model(), CategoryAdBackgroundGettable, ModelDataBindable, ModelLayoutBindable {

    companion object {
        fun testData(): CategoryAdBackground {
            return CategoryAdBackground(
                title = "얼굴",
                image = "https://images.app.example/category_ad/background/category_background_4000.png",
                isFavorite = true,
                data = CategoryAdHospital(emptyList(), CategoryAdHospital.Title("title", "subTitle"))
            )
        }
    }

    /**
     * This property is declared in the class body, so the data class equals, hashCode, toString
     * and copy leave it out, and a copied instance starts with no handler.
     */
    @JvmField
    var favoriteHandler: ((CategoryAdBackground) -> Unit)? = null

    override fun GetTitle(): String {
        return title
    }

    override fun GetBackgroundImage(): String {
        return image
    }

    override fun GetAdList(): List<CategoryAdHospitalCell> {
        return data.data
    }

    override fun GetIsFavorite(): Boolean {
        return isFavorite
    }

    override fun GetHighlightBannerTalkList(): List<HighlightBannerTalkItem> {
        return highlightBannerTalk
    }

    override fun GetHighlightBannerEventList(): List<HighlightBannerEventItem> {
        return highlightBannerEvent
    }

    override fun GetHighlightBannerDoctorList(): List<HighlightBannerDoctorItem> {
        return highlightBannerDoctor
    }

    override fun GetFavoriteHandler(): () -> Unit {
        // The handler is read when the lambda runs, not when it is created, so a handler assigned
        // later still fires; with none set, the call does nothing.
        return {
            favoriteHandler?.let {
                it(this)
            }
        }
    }

    /**
     * Returns null when no handler is set, otherwise Unit after calling it.
     */
    fun runFavorite(): Unit? {
        return favoriteHandler?.let {
            it(this)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.viewholder_category_ad_background
    }

    override fun onUpdate(model: Model?) {
        super.onUpdate(model)
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        CategoryAdBackgroundBinder().bind(this, context, viewModel)
        data.bindData(context, viewModel)
    }
}
