/*
 * Describes a button item whose type string picks its layout, its Compose rendering and its data
 * binding. The init block sets type to the default button value, and the other enum cases apply
 * only when type holds another string. getLayoutId and ComposeModel both resolve type through
 * ModelType.fromType. Only the previous-page cell draws its own Compose UI. Its click runs the
 * detail handler, and bindData assigns that handler when given a DataListViewModel.
 */
package com.ixverel.beautyplastic.model.content.etc

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.adapter.ModelViewHolderMapper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import block.DividerHorizontalComponent
import res.Layouts
import res.Styles

/**
 * 모델
 *
 * @property background 버튼 배경
 * @property tintColor 아이콘 색상
 */
data class ContentButton(
    val style: Int = Styles.buttonDefault,
    var text: String,
    val drawablePadding: Int = 0,
    val leftDrawable: Int = 0,
    val topDrawable: Int = 0,
    val rightDrawable: Int = 0,
    val bottomDrawable: Int = 0,
    val background: Drawable? = null,
    @ColorInt val tintColor: Int? = null
): Model(), ModelLayoutBindable, ModelComposable, ModelDataBindable {

    /**
     * Runs after the constructor properties are set, so every new instance starts with the default
     * button type string.
     */
    init {
        type = ModelType.DEFAULT_BUTTON.type
    }

    /**
     * 모델 타입
     */
    enum class ModelType(val type: String) {
        DEFAULT_BUTTON("raw.button"),
        PAYMENT_DETAIL_BUTTON("payment.detail.button"),
        REFUND_DETAIL_BUTTON("refund.detail.button"),
        PREVIOUS_PAGE_BUTTON_CELL("previous_page.button.cell"),
        GO_TO_FIRST_COMMENT_BUTTON_CELL("go_to_first_comment.button.cell");

        companion object {
            /**
             * Returns the first entry whose string equals type exactly; a null or unknown string
             * gives null.
             */
            fun fromType(type: String?) = values().find { it.type == type }
        }
    }

    /**
     * A null result from fromType, for an unknown or null type, falls to the else branch and
     * yields the empty layout.
     */
    override fun getLayoutId(): Int = when (ModelType.fromType(type)) {
        ModelType.PAYMENT_DETAIL_BUTTON, ModelType.REFUND_DETAIL_BUTTON -> Layouts.itemDetailButton
        ModelType.GO_TO_FIRST_COMMENT_BUTTON_CELL,
        ModelType.DEFAULT_BUTTON -> Layouts.itemButton
        ModelType.PREVIOUS_PAGE_BUTTON_CELL -> Layouts.itemComposeContainer
        else -> Layouts.itemEmpty
    }

    @Composable
    override fun ComposeModel() {
        // This local shadows the inherited type property and holds the resolved enum value, not
        // the raw string.
        val type = ModelType.fromType(type)
        if (type == ModelType.PREVIOUS_PAGE_BUTTON_CELL) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Makes the whole column, including both dividers and the 42dp text area,
                        // one tap target.
                        invokeDetailHandler()
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                DividerHorizontalComponent()
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(42.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = text,
                        color = SemanticColorToken.Content.Neutral.default,
                        style = BdsTypography.captionMDefault
                    )
                }
                DividerHorizontalComponent()
            }
        }
        else {
            // Every type other than the previous-page cell is drawn through the shared mapper,
            // which receives this model.
            ModelViewHolderMapper.mapComposable(this)
        }
    }

    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        // Explicitly calls the ModelComposable default implementation.
        super<ModelComposable>.composeViewControlledModel(block)
    }

    override fun equals(other: Any?): Boolean {
        // Equality is decided entirely by Model.equals, so none of the constructor properties are
        // compared here.
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // Folds each constructor property into the base hash with multiplier 31, so after style
        // the result is 31 × base hash + style. Because text is a var, the hash changes when text
        // is reassigned.
        var result = super.hashCode()
        result = 31 * result + style
        result = 31 * result + text.hashCode()
        result = 31 * result + drawablePadding
        result = 31 * result + leftDrawable
        result = 31 * result + topDrawable
        result = 31 * result + rightDrawable
        result = 31 * result + bottomDrawable
        // A null background or tint contributes 0, just like a zero drawable id.
        result = 31 * result + (background?.hashCode() ?: 0)
        result = 31 * result + (tintColor ?: 0)
        return result
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        // Resolves type on each call, so the handler follows the type held at bind time.
        when (ModelType.fromType(type)) {
            ModelType.PREVIOUS_PAGE_BUTTON_CELL -> {
                if (viewModel is DataListViewModel) {
                    // Only this type with a DataListViewModel gets a handler, which loads the
                    // previous page with a null argument; every other case leaves detailHandler
                    // untouched.
                    detailHandler = { viewModel.loadPrevPage(null) }
                }
            }
            else -> {}
        }
    }
}
