/*
 * Numbers each ranked cell of a DisplayAdRanking by its list position and tags it with the section
 * the binder was built with. The context overload simply delegates.
 */
package app.binding

import android.content.Context
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.etc.DisplayAdRankedCell
import com.ixverel.beautyplastic.model.content.etc.DisplayAdRanking
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.core.ModelBinder

internal class DisplayAdRankingBinder(private val section: AppServiceType.Type?): ModelBinder<DisplayAdRanking> {

    override fun bind(data: DisplayAdRanking, context: Context, viewModel: ActionViewModel) {
        bind(data, viewModel)
    }

    override fun bind(data: DisplayAdRanking, viewModel: ActionViewModel) {
        // Ranks start at 1, so the third item gets rank 3. A null contents list is skipped. The
        // unchecked cast requires every item to be a DisplayAdRankedCell.
        data.contents?.forEachIndexed { index, item ->
            (item as DisplayAdRankedCell).run {
                this.rank = index + 1
                this.serviceType = section
            }
        }
    }
}
