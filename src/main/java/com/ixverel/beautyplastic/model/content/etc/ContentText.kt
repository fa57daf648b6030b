/*
 * A text content model that can be shown either through a layout resource or through a Compose
 * component. Display options are mutable fields set after construction. The model type chooses
 * between a centered and a plain layout, and equality with another model also needs the same data
 * and isHtml.
 */
package com.ixverel.beautyplastic.model.content.etc

import android.text.SpannableString

import androidx.annotation.LayoutRes
import androidx.compose.runtime.Composable

import com.ixverel.beautyplastic.compose.component.item.ContentTextItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelLayoutBindable

import com.ixverel.beautyplastic.R

import androidx.compose.ui.text.style.TextAlign

open class ContentText(
    var data: String = "",
    val isHtml: Boolean = false,
    var color: Int? = null, // 텍스트 색상값
    var alignment: Int? = null,
) : Model(), ModelLayoutBindable, ModelComposable {
    var widthMode: Int = -1

    var textSize: Int = 13
    var textColor: Int? = null    // 텍스트 색상값
    var startIcon: Int? = null
    var endIcon: Int? = null
    var paddingTop: Int? = null
    var paddingBottom: Int? = null
    var spannableString: SpannableString? = null
    var clickHandler: ((ContentText) -> Unit)? = null
    var composeAlignment: TextAlign? = null

    /**
     * Only these three types get the centered layout; any other type, null included, uses the
     * plain one.
     */
    @LayoutRes override fun getLayoutId(): Int? = if (type == "payment.detail.amount_description" ||
        type == "refund.detail.policy" ||
        type == "payment.result.expired_term_policy"
    ) R.layout.item_content_text_center else R.layout.item_content_text

    @Composable override fun ComposeModel() {
        ContentTextItemComponent(this)
    }

    override fun isEqualTo(other: Model?): Boolean {
        // For a model that is not a ContentText the safe cast gives null, which never equals the
        // non-null data, so the result is false.
        return super.isEqualTo(other) && data == (other as? ContentText)?.data && other is ContentText && isHtml == other.isHtml
    }
}
