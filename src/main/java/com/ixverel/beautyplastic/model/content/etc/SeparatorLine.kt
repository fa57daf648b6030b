/*
 * Describes a blank horizontal band with a given height, color and margins, drawn either through
 * the separatorLine XML layout or through SeparatorLineItemComponent. The init block fixes type to
 * the separator string. resolvedHeight turns the stored dp height into pixels on each read, using
 * the application context from Global.
 */
package com.ixverel.beautyplastic.model.content.etc

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color as Color2
import app.resources3.LayoutIds2
import app.ui.dpIntToPx
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.getDimension
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.SeparatorLineItemComponent
import com.ixverel.beautyplastic.compose.list.ComposeListMarker
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelLayoutBindable

class SeparatorLine @JvmOverloads constructor(
    var separatorHeight : Int,
    val separatorColorId : Int = android.R.color.white,
    val topMargin : Int = 0,
    val bottomMargin : Int = 0,
    val startMargin : Int = 0,
    val endMargin : Int = 0,
) : Model(), ModelLayoutBindable, ModelComposable, ComposeListMarker {
    private val ModelTypeName = "separator.line"
    /**
     * Runs after the base Model initialisation, so it overwrites any type set there.
     */
    init {
        type = ModelTypeName
    }

    override fun getLayoutId(): Int?
        = LayoutIds2.separatorLine
    var composeSeparatorColor : Color2? = null

    @Composable
    override fun composeContent() {
        SeparatorLineItemComponent(separatorLine = this)
    }

    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        super<ModelComposable>.composeViewControlledModel(block)
    }


    override fun hashCode(): Int {
        // Folds the base hash and the height, color id and four margins in order, multiplying by
        // 31 between steps, so lines that differ only in one margin usually hash differently.
        return (((((super.hashCode().times(31) + this.separatorHeight).times(31) + this.separatorColorId).times(31) + this.topMargin).times(31) +
                this.bottomMargin).times(31) + this.startMargin).times(31) + this.endMargin
    }

    override fun equals(other: Any?): Boolean {
        // Equality is left to Model; the height, color and margin fields are mixed into hashCode
        // but not compared here.
        return super.equals(other)
    }

    // Common heights come from dimension resources, any other value is converted from dp
    val resolvedHeight : Float
        get() {
            // For example, a height of 8 reads R.dimen.dp8 from resources, while 12 is not listed
            // and becomes 12.dpIntToPx() as a Float.
            return when(separatorHeight) {
                1 -> Global.appContext().getDimension(R.dimen.dp1)
                8 -> Global.appContext().getDimension(R.dimen.dp8)
                16 -> Global.appContext().getDimension(R.dimen.dp16)
                24 -> Global.appContext().getDimension(R.dimen.dp24)
                0 -> Global.appContext().getDimension(R.dimen.dp0)
                else -> {
                    separatorHeight.dpIntToPx().toFloat()
                }
            }
        }

    override fun toString(): String {
        return "SeparatorLine(separatorHeight=$separatorHeight, separatorColorId=$separatorColorId, topMargin=$topMargin, bottomMargin=$bottomMargin, startMargin=$startMargin, endMargin=$endMargin)"
    }
}
