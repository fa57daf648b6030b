/*
 * Fixed sample data for a hospital ad cell, implementing CategoryAdHospitalCellModelGettable with
 * constant values. Each getter returns a hard-coded region, name, image URL, title or description,
 * and GetIsAdBadge is always true. The class is open; its no-arg constructor leaves testType null,
 * while the secondary constructor sets it.
 */
package com.ixverel.beautyplastic.compose.component._0_test_data

import android.content.Context
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospitalCellModelGettable

open class TestDataAd() : CategoryAdHospitalCellModelGettable, TestDataModel() {
    private var testType: TestType? = null

    constructor(testType: TestType) : this() {
        this.testType = testType
    }

    override fun getRegion(): String {
        return "지역 지역구"
    }

    override fun GetHospitalName(): String {
        return "성형외과병원이름"
    }

    override fun GetLogoImage(): String {
        return "https://images.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
    }

    override fun GetBackgroundImage(): String {
        return "https://images.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
    }

    override fun GetTitle(): String {
        return "Title Title Title Title Title Title Title Title Title Title Title Title "
    }

    override fun GetDescription(): String {
        return "DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION "
    }

    /**
     * Returns a bound reference, so each call gives a callable that runs emptyAction on this
     * instance.
     */
    override fun getPopupAction(): () -> Unit {
        return this::emptyAction
    }

    /**
     * Builds a new lambda on each call; invoking it with a Context passes that context to
     * validateContext.
     */
    override fun getOnClickHandler(): (Context) -> Unit {
        return { value: Context ->
            validateContext(value)
        }
    }

    private fun emptyAction() {

    }

    override fun GetIsAdBadge(): Boolean {
        return true
    }

    private fun validateContext(context: Context) {
    }

    enum class TestType {
        MAX, MIN
    }
}
