/*
 * Attaches a tap handler to each keyword in a SectionKeyword so that tapping it opens the scheme
 * list for that keyword's scheme and text. One bind overload redirects through RedirectHelper
 * using the Context as an Activity. The other asks the view model to navigate through NavHelper. A
 * null keywords or keyword list leaves the data unchanged.
 */
package com.ixverel.beautyplastic.databinder.etc

import navigation.navigate
import android.app.Activity
import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.etc.SectionKeyword
import com.ixverel.beautyplastic.model.content.review.Keyword
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class SectionKeywordCellBinder: DataBinder<SectionKeyword> {
    override fun bind(data: SectionKeyword, context: Context, viewModel: ActionViewModel) {
        data.keywords?.keywordList?.forEach {
            // The handler does nothing unless its argument is a Keyword, and this overload also
            // needs the context to be an Activity.
            it.detailHandler = {
                (it as? Keyword)?.run {
                    (context as? Activity)?.let { activity ->
                        RedirectHelper.goSchemeList(activity, this.scheme, this.text)
                    }
                }
            }
        }
    }

    override fun bind(data: SectionKeyword, viewModel: ActionViewModel) {
        data.keywords?.keywordList?.forEach {
            it.detailHandler = {
                (it as? Keyword)?.run {
                    // The labels make this@run refer to the Keyword, so scheme and text are read
                    // from the tapped keyword.
                    viewModel.navigate { NavHelper.goSchemeList(this@run.scheme, this@run.text) }
                }
            }
        }
    }
}
