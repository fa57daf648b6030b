/*
 * Binds a detail callback on every keyword inside a SectionKeyword rather than on the section
 * itself. Each callback opens a scheme list for the tapped keyword's scheme and text. The context
 * overload uses RedirectHelper with an Activity, and the other uses the view model's navigate
 * block with AppNavigator.
 */
package app.binding

import android.app.Activity
import android.content.Context
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.etc.SectionKeyword
import com.ixverel.beautyplastic.model.content.review.Keyword
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.navigation2.AppNavigator
import app.core.ModelBinder
import navigation.navigate

internal class SectionKeywordBinder: ModelBinder<SectionKeyword> {

    override fun bind(data: SectionKeyword, context: Context, viewModel: ActionViewModel) {
        // A null keywords or keywordList leaves every keyword unbound. This binder does not set
        // the section's own detailHandler.
        data.keywords?.keywordList?.forEach { keywordItem ->
            keywordItem.detailHandler = detailHandler@{ model ->
                if (model is Keyword) {
                    // When the context is not an Activity, taps do nothing.
                    val activity = context as? Activity ?: return@detailHandler
                    RedirectHelper.goSchemeList(activity, model.scheme, model.text)
                }
                Unit
            }
        }
    }

    override fun bind(data: SectionKeyword, viewModel: ActionViewModel) {
        data.keywords?.keywordList?.forEach { keywordItem ->
            keywordItem.detailHandler = { model ->
                if (model is Keyword) {
                    viewModel.navigate {
                        // A null scheme or text becomes an empty string here, while the
                        // RedirectHelper path receives both exactly as they are.
                        AppNavigator.goSchemeList(model.scheme.orEmpty(), model.text.orEmpty())
                    }
                }
                Unit
            }
        }
    }

}
