/*
 * Loads a user's content list page by page for one tab and handles delete and update requests on
 * single items. Each load fetches either the stored next-page link or the first page for the user
 * or "me". onLoadResponse then rewrites the models, appends them and refreshes totalCount from the
 * pagination metadata. deleteContent and updateContent send a request to the item's scheme, pass
 * the server's message to the caller, and leave the model in ContentDeletionHelper or
 * ContentUpdateHelper.
 */
package viewmodel

import app.core.ModelBinder
import app.ui.getJsonElement
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.fragment.user.UserContentsListComposeFragment.TabTitle
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import functions.SuspendFunction2
import callbacks.ValueCallback2
import retrofit2.Response

class UserContentsViewModel(
    customBinders: List<ModelBinder<out Model>> = emptyList(),
    tab: TabTitle?,
    id: String?,
    isSetMe: Boolean
) : DataListViewModel(customBinders) {
    private var tabTitle: TabTitle? = tab
    private var userId: String? = id
    private var isMe: Boolean = isSetMe

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        runCallback(startHandler)

        // When nextPageLink is non-empty it is fetched as it is. Otherwise getAction is called
        // with "users", either "me" or userId, and the tab's path segment.
        val call = if (!nextPageLink.isNullOrEmpty() && nextPageLink!!.isNotEmpty()) {
            ServerUrlConfig.apiService.getUrl(nextPageLink!!)
        } else {
            ServerUrlConfig.apiService.getAction(
                "users",
                if (isMe) "me" else userId,
                tabTitle?.toPathSegment()
            )
        }
        runRequest(call, startHandler, { response ->
            onLoadResponse(this, successHandler, response)
        }, { failureHandler?.run() }, endHandler, false, false, false)
    }

    fun deleteContent(
        model: Model,
        scheme: String? = null,
        successHandler: ValueCallback2? = null
    ) {
        // An explicit scheme wins over the model's own, and it is stripped before being used as
        // the URL.
        val deleteScheme = scheme ?: model.scheme
        runRequest(
            ServerUrlConfig.apiService.deleteUrl(deleteScheme?.stripScheme()),
            null,
            { response ->
                onDeleteResponse(
                    successHandler,
                    model,
                    response
                )
            },
            null,
            null,
            false, false, false
        )
    }


    fun updateContent(
        model: Model,
        scheme: String? = null,
        successHandler: SuspendFunction2? = null
    ) {
        val deleteScheme = scheme ?: model.scheme
        // Sends an empty form, so the server acts on the URL alone.
        runRequest(
            ServerUrlConfig.apiService.postFormUrl(deleteScheme?.stripScheme(), hashMapOf()),
            null,
            { response ->
                onUpdateResponse(
                    successHandler,
                    model,
                    response
                )
            },
            null,
            null,
            false,
            false,
            false
        )
    }

    private fun onDeleteResponse(
        successHandler: ValueCallback2?,
        model: Model,
        response: Response<*>
    ) {
        val jsonObject = JsonParser.parseString(response.body() as String?)
        // A body that is not a JSON object stops here, without calling the handler or recording
        // the model.
        if (!jsonObject.isJsonObject) return

        val message =
            jsonObject.asJsonObject.getJsonElement("message")?.asString ?: ""
        successHandler?.invoke(message)

        ContentDeletionHelper.deleteVariable = model
    }

    private fun onUpdateResponse(
        successHandler: SuspendFunction2?,
        model: Model,
        response: Response<*>
    ) {
        val jsonObject = JsonParser.parseString(response.body() as String?)
        if (!jsonObject.isJsonObject) return

        val message =
            jsonObject.asJsonObject.getJsonElement("message")?.asString ?: ""
        // restore_reservation_at is passed as the second argument. A missing key gives an empty
        // string, as it does for message.
        val days =
            jsonObject.asJsonObject.getJsonElement("restore_reservation_at")?.asString ?: ""
        successHandler?.invoke(message, days)

        ContentUpdateHelper.updateVariable = model
    }

    private fun onLoadResponse(
        viewModel: UserContentsViewModel,
        successHandler: Runnable?,
        response: Response<*>
    ) {
        // The success callback runs before the page is parsed and appended.
        viewModel.runCallback(successHandler)

        val jsonString = response.body() as String?
        val data = viewModel.parseJson(jsonString)
        val newData = data.map { model ->
            model?.apply {
                // Detail reviews are shown as cells in this list, and comments are flagged as
                // belonging to the user's list.
                if (model.type == "review.detail") model.type = "review.cell"
                if (model is Comment) {
                    model.isUserComment = true
                }
            }
        }

        viewModel.appendData(viewModel.wrapItems(newData))

        try {
            val responseObject = JsonParser.parseString(response.body() as String?)
            val meta =
                responseObject.asJsonObject["meta"].asJsonObject
            val pagination = meta["pagination"].asJsonObject
            val totalCount = pagination["total"].asInt

            // The count is only written when the server's total differs from it. If meta,
            // pagination or total is missing or malformed, the exception is swallowed and the
            // count stays as it was, while the items have already been appended.
            if (totalCount != viewModel.totalCount.get()) {
                viewModel.totalCount.set(totalCount)
            }
        } catch (e: Exception) {

        }
    }
}
