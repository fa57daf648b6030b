/*
 * Describes a "more" button item whose type string picks its layout, its Compose component and its
 * binder. getLayoutId and ComposeModel test exact type strings first and then a substring match on
 * the plain more type, so the order of branches decides the result. bindData ignores the display
 * branches: only the horizontal type gets its own binder, and every other type uses the general
 * one.
 */
package com.ixverel.beautyplastic.model.content.etc

import android.content.Context
import androidx.compose.runtime.Composable
import binder.HorizontalMoreBinder
import binder.MoreBinder
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.EventMoreButtonItemComponent
import com.ixverel.beautyplastic.compose.component.item.CarouselMoreButtonItemComponent
import com.ixverel.beautyplastic.compose.component.item.CarouselMoreSquareButtonItemComponent
import com.ixverel.beautyplastic.compose.component.item.MoreButtonItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import res.Layouts

/**
 * 더 보기 버튼을 생성하기 위한 모델
 *
 */
class ContentMore : Model(), ModelLayoutBindable, ModelDataBindable, ModelComposable {

    @JvmField
    var image: String? = null

    @JvmField
    var title: String? = null

    @JvmField
    var backgroundColorRes: Int? = null

    /**
     * 모델 타입
     */
    enum class ModelType(val type: String) {
        MORE("raw.more"),
        MORE_FILLED( "raw.more.filled"),
        MORE_HORIZONTAL( "raw.more.horizontal"),
        MORE_HORIZONTAL_SQUARE( "raw.more.horizontal.square"),
        MORE_EVENT("event.more"),
        MORE_HOSPITAL("hospital.more"),
        MORE_ICON_TEXT( "raw.icon.text");

        companion object {
            /**
             * Matches the whole string exactly, so a null or unlisted type gives null.
             */
            fun fromType(type: String?) = entries.find { it.type == type }
            /**
             * Lists every type string in declaration order.
             */
            fun getTypeNames() = entries.map { it.type }
        }
    }

    /**
     * The horizontal-square type has no exact branch. It still reaches the compose container,
     * because its string contains the plain more type. Any other unlisted string containing that
     * text, such as one ending in ".x", does too.
     */
    override fun getLayoutId(): Int = when {
        type == ModelType.MORE_FILLED.type -> Layouts.itemMoreFilled
        type == ModelType.MORE_HORIZONTAL.type -> Layouts.itemMoreHorizontal
        type == ModelType.MORE_HOSPITAL.type -> Layouts.itemMoreHospital
        type == ModelType.MORE_EVENT.type -> Layouts.itemComposeContainer
        type == ModelType.MORE_ICON_TEXT.type -> Layouts.itemMoreIconText
        // Must stay after the exact checks: the filled and horizontal strings also contain this
        // text and would otherwise get the compose container.
        type?.contains(ModelType.MORE.type) == true -> Layouts.itemComposeContainer
        else -> Layouts.itemEmpty
    }

    @Composable
    override fun ComposeModel() {
        when {
            // The filled type uses the same component as the substring branch but without
            // isSquare.
            type == ModelType.MORE_FILLED.type -> MoreButtonItemComponent(contentMore = this)
            type == ModelType.MORE_HORIZONTAL.type -> CarouselMoreButtonItemComponent(contentMore = this)
            type == ModelType.MORE_HORIZONTAL_SQUARE.type -> CarouselMoreSquareButtonItemComponent(contentMore = this)
            type == ModelType.MORE_EVENT.type -> EventMoreButtonItemComponent(contentMore = this)
            // Catches the plain more type and any other string containing it. The hospital and
            // icon-text types emit nothing here, because their strings lack this text.
            type?.contains(ModelType.MORE.type) == true -> MoreButtonItemComponent(contentMore = this, isSquare = true)
        }
    }

    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        super<ModelComposable>.composeViewControlledModel(block)
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        when (ModelType.fromType(type)) {
            // Creates a new binder on each call; a null or any other type, including hospital and
            // event, goes to the general MoreBinder.
            ModelType.MORE_HORIZONTAL -> HorizontalMoreBinder().bind(
                model = this,
                context = context,
                viewModel = viewModel
            )
            else -> MoreBinder().bind(
                model = this,
                context = context,
                viewModel = viewModel
            )
        }
    }

}
