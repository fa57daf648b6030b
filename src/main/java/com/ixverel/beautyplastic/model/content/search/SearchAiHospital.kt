/*
 * Holds an AI search hospital block (a hospital, its tag tabs and a button) and renders it through
 * SearchAiHospitalItemComponent with itself as the SearchAiHospitalGettable. It works like
 * SearchAiCategory: the button lambda forwards this model to detailHandler when one is set.
 * selectedCategoryIndex and sectionTableHorizontal are declared in the body, so they sit outside
 * equals, hashCode and copy, and a copy resets them to 0 and null.
 */
package com.ixverel.beautyplastic.model.content.search

import androidx.compose.runtime.Composable
import com.google.gson.JsonObject
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.SearchAiHospitalItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.TagAIDetail
import com.ixverel.beautyplastic.model.content.hospital.Hospital

data class SearchAiHospital(
    override var hospital: Hospital,
    override val tabs: List<TagAIDetail>,
    val items: JsonObject,
    var buttonTitle: String,
    var buttonScheme: String
) : Model(),
    ModelComposable,
    SearchAiHospitalGettable{

    override var sectionTableHorizontal: SectionTableHorizontal? = null

    override fun GetTitle(): String {
        // Has no title of its own and defers to the inherited implementation.
        return super.GetTitle()
    }

    override var selectedCategoryIndex = 0

    override fun GetButtonText(): String {
        return buttonTitle
    }


    override fun GetButtonListener(): () -> Unit {
        return {
            invokeDetailHandler()
        }
    }

    override fun invokeDetailHandler() {
        detailHandler?.invoke(this)
    }

    @Composable
    override fun ComposeModel() {
        SearchAiHospitalItemComponent(gettable = this)
    }

    @Composable
    override fun composeViewControlledModel(composeBlock: ComposeBlock) {
        // Runs ModelComposable's own version of this call.
        super<ModelComposable>.composeViewControlledModel(composeBlock)
    }
}
