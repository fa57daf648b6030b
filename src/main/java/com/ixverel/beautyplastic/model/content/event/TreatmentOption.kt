/*
 * Models one treatment option with category names, prices and an optional action button, read by
 * UI blocks through TreatmentOptionGettable. It renders through TreatmentOptionItemComponent or is
 * bound by TreatmentOptionBinder. The index is mutable state set after construction, and the
 * button chip's click calls invokeDetailHandler.
 */
package com.ixverel.beautyplastic.model.content.event

import android.content.Context
import androidx.compose.runtime.Composable
import com.pritalix.bds.block.variable.ButtonChip
import com.ixverel.beautyplastic.compose.component.block.ButtonChipData
import com.ixverel.beautyplastic.compose.component.item.TreatmentOptionItemComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipColorType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.binding2.TreatmentOptionBinder

data class TreatmentOption(
    private val categoryName: String,
    private val categoryId: Int,
    private val midTagCategory : Int,
    private val midTagCategoryName: String,
    private val subTagCategory: Int,
    private val subTagCategoryName: String,
    private val originPrice: Int,
    private val discountedPrice: Int,
    private val discountRate: Float,
    private val buttonTitle: String?
) : Model(), TreatmentOptionGettable, ModelDataBindable, ModelComposable {

    fun isSelectable(): Boolean {
        return true
    }
    /**
     * Renamed on the JVM so its accessors do not clash with the getIndex override and the setIndex
     * function, and, being in the class body, it is not part of equals or copy.
     */
    @get:JvmName("indexValue") @set:JvmName("setIndexValue") var index : Int? = null
    override fun getIndex(): Int{
        // An unset index reads as -1.
        return index ?: -1
    }
    override fun GetTitle(): String {
        // Joins the three names with single spaces, so an empty name leaves a doubled space.
        return "$categoryName $midTagCategoryName $subTagCategoryName"
    }

    override fun getFinalPrice(): Int {
        return discountedPrice
    }

    override fun getOriginalPrice(): Int {
        return originPrice
    }

    override fun GetDiscountPercent(): Int {
        // Truncates the stored rate, so 40.9 gives 40, and unlike TreatmentInfo the percent is not
        // derived from the prices.
        return discountRate.toInt()
    }


    @Composable
    override fun ComposeModel() {
        TreatmentOptionItemComponent(this)
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        TreatmentOptionBinder().bind(
            this,
            context,
            viewModel
        )
    }

    override fun GetButtonChip(): ButtonChipData? {
        // isNullOrEmpty also smart-casts buttonTitle to non-null for the constructor, and a null
        // or empty title yields no chip.
        return if(!buttonTitle.isNullOrEmpty()){
            ButtonChipData(buttonTitle, buttonType = ButtonChipColorType.PLASTIC_SURGERY_9, buttonSize = ButtonChip.Size.MEDIUM, onClick = { invokeDetailHandler() })
        }else{
            null
        }
    }

    fun setIndex(value : Int?){
        index = value
    }

    companion object{
        /**
         * One fixed instance is shared by every caller of getTestOption, including its mutable
         * index.
         */
        private val TestTreatmentOption = TreatmentOption("인모드", 4022, 23, "FX+Forma", 76, "1회", 30000, 16000, 40f, "이벤트 신청" )
        fun getTestOption() : TreatmentOption{
            return TestTreatmentOption
        }
    }
}
