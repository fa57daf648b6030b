/*
 * Extends the generic section header with a ranking number, a tag list and a contents id, and
 * exposes them to the ranking header component through the getter interface. Its type is fixed to
 * the ranking header value at construction. Opening the detail depends on bindData running first,
 * which sets detailHandler to open the header's scheme through SchemeHandler.
 */
package com.ixverel.beautyplastic.model.content.etc

import android.app.Activity
import android.content.Context

import androidx.compose.runtime.Composable

import app.resources3.LayoutIds2

import com.pritalix.com.core.ui.component.block.BadgeData
import com.ixverel.beautyplastic.compose.component.item.RankingSectionHeaderItemComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class RankingSectionHeader: SectionHeader(),
    ModelLayoutBindable,
    ModelDataBindable,
    ModelComposable,
    RankingSectionHeaderModelGettable {

    /**
     * Shown as the item total through GetTotal, and stays 0 if never set.
     */
    var ranking: Int = 0
    var tags: List<String>? = null
    var contentsId: String? = null

    init {
        this.type = "section.header.ranking"
    }

    override fun getLayoutId(): Int? = LayoutIds2.rankingSectionHeader

    /**
     * The lambda reads scheme when it runs, not when it is bound, and passes a null activity if
     * the context is not an Activity.
     */
    override fun bindData(context: Context, viewModel: ActionViewModel) {
        this.detailHandler = {
            SchemeHandler.handleScheme(context as? Activity, scheme)
        }
    }

    @Composable
    override fun composeContent() {
        RankingSectionHeaderItemComponent(modelGettable = this)
    }

    /**
     * Makes one MEDIUM badge per tag in list order, colored by service type: surgery gets
     * PRIMARY_100 and any other type gets TREATMENT_100. Null tags give an empty list.
     */
    override fun GetBadgeList(): List<BadgeData> {
        val badgeColor = if(appServiceType == AppServiceType.Type.SURGERY) BadgeColor.PRIMARY_100 else BadgeColor.TREATMENT_100
        val list = mutableListOf<BadgeData>()
        tags?.let {
            it.forEach { tag ->
                list.add(BadgeData(text = tag, badgeSize = BadgeSize.MEDIUM, badgeColor = badgeColor))
            }
        }
        return list
    }

    override fun GetTotal(): Int {
        return ranking
    }

    override fun GetDescription(): String {
        // A null description becomes an empty string.
        return description ?: ""
    }
}
