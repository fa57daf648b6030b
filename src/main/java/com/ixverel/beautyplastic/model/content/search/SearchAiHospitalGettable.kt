/*
 * Read view of SearchAiHospital given to SearchAiHospitalItemComponent, exposing the hospital, its
 * tabs, the selection index and button text.
 */
package com.ixverel.beautyplastic.model.content.search

import com.pritalix.com.core.ui.component.block.ButtonGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.model.ModelGettable
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.TagAIDetail
import com.ixverel.beautyplastic.model.content.hospital.HospitalModelGettable

interface SearchAiHospitalGettable: ModelGettable, TitleGettable2, ButtonGettable {
    /**
     * Writable so the component can change the selection; it starts at 0 in SearchAiHospital.
     */
    var selectedCategoryIndex: Int
    /**
     * Typed as HospitalModelGettable, so readers see only that view of the hospital.
     */
    val hospital: HospitalModelGettable
    val tabs: List<TagAIDetail>
    val sectionTableHorizontal: SectionTableHorizontal?
}
