/*
 * Loads an event list from a URL and keeps the latest banner message and floating-button settings
 * in replayable streams. loadEvents fetches the first page and hands the body to
 * EventsLoadedCallback, which parses it, emits the message and button settings, and appends the
 * items. If the list has a tab launcher, the callback picks its first tab and category and chains
 * into loadCategoryPage. Later pages, tab changes and refreshes also go through loadCategoryPage,
 * which follows nextPageLink when set. Category results are tagged with TrackingData for
 * impression logging.
 */
package com.ixverel.beautyplastic.viewmodel.etc

import android.net.Uri
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.braze.ui.support.getQueryParameters
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.extension.replaceSchemeWithHost
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.DisplayAdHeader
import com.ixverel.beautyplastic.model.content.etc.DisplayAdRanking
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.event.SwitchingTabCategoryLauncher
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import impressions.ImpressionInjectionConfig
import impressions.UblImpressionContext
import logging.ExtraData
import org.json.JSONObject
import retrofit2.Response
import rx.subjects.BehaviorSubject

class EventListViewModel2(
    val url: String,
    val section: AppServiceType.Type? = null,
) : DataListViewModel() {

    /**
     * BehaviorSubject replays the last value, so a screen that subscribes after a load still gets
     * the current message.
     */
    private val messageSubject = BehaviorSubject.create<String>()
    val messageStream = messageSubject.asObservable()

    /**
     * Holds the latest floating-button settings from a response's "fab" object and replays them to
     * late subscribers.
     */
    private val fabSubject = BehaviorSubject.create<FabConfig>()
    val fabStream = fabSubject.asObservable()

    /**
     * Gson fills this from the response's "content" object; prependContentItems turns image and
     * title into list rows.
     */
    class ListContent {
        var message: String? = null
        var image: String? = null
        var title: String? = null
    }

    /**
     * Gson fills this from the response's "fab" object. It is emitted only when a response has
     * that key.
     */
    class FabConfig {
        var icon: String? = null
        var label: String? = null
        var link: String? = null
    }

    private fun loadEvents(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // The URL's scheme is rewritten first, and variation=B is always sent with the request.
        val modifiedUrl = replaceSchemeWithHost(url)
        val params = HashMap<String, String>().apply {
            put("variation", "B")
        }

        val successCallback = EventsLoadedCallback(this, successHandler, startHandler, failureHandler, endHandler)
        val failureCallback = EventsFailureCallback(this, failureHandler)

        // The last two arguments match showProgress and clear in loadCategoryPage's named call.
        // The list is therefore cleared only when no next page is known, which is what a first
        // load looks like.
        enqueueCall(
            ApiFactory.apiService.getUrlWithParams(modifiedUrl, params),
            startHandler,
            successCallback,
            failureCallback,
            endHandler,
            false,
            !hasNextPage()
        )
    }

    /**
     * Handles a category page: runs the success handler, parses the body, tags every model for
     * impressions, then appends.
     */
    private class CategoryLoadedCallback(
        val viewModel: EventListViewModel2,
        val successHandler: Runnable?,
        val category: FavoriteCategory?
    ) : (Response<String>) -> Unit {

        override fun invoke(response: Response<String>) {
            viewModel.runCallback(successHandler)

            val parsedDataList = viewModel.parseJson(response.body() as String)
            // The launcher is read from the items already shown, not from this page, because
            // category pages carry no launcher of their own.
            val switchLauncher = viewModel.items.filterIsInstance<SwitchingTabCategoryLauncher>().firstOrNull()

            // region UBL
            val trackingData = TrackingData(
                viewModel = viewModel,
                tab = switchLauncher,
                category = category,
            )
            // Null entries are skipped. Each other model gets the "event_list" section and
            // tracking data built from the current tab and category.
            parsedDataList.forEach { model ->
                model?.setUblImpressionContext(
                    UblImpressionContext(
                        objectSection = "event_list",
                        navigation = trackingData
                    )
                )
            }
            // endregion

            val spaceDataList = viewModel.makeSpaceDataList(parsedDataList, switchLauncher)
            viewModel.appendData(spaceDataList)
        }
    }

    private class CategoryFailureCallback(
        val viewModel: EventListViewModel2,
        val failureHandler: Runnable?
    ) : (Response<*>) -> Unit {

        override fun invoke(response: Response<*>) {
            // The error is reported before the caller's failure handler runs. The same order is
            // used in EventsFailureCallback.
            NetworkErrorHandler.handleResponseError(response)
            viewModel.runCallback(failureHandler)
        }
    }

    private fun loadCategoryPage(
        category: FavoriteCategory?,
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        val succeededHandler = CategoryLoadedCallback(this, successHandler, category)
        val failedHandler = CategoryFailureCallback(this, failureHandler)

        // When a next-page link exists, it is followed as is and the category argument is ignored.
        // Otherwise the first category page is built.
        val call = if (nextPageLink.isNullOrEmpty().not()) {
            ApiFactory.apiService.getUrl(nextPageLink)
        } else {
            // The URL's query parameters are copied, then category_type is added and variation is
            // set to B. With a null category, no category_type is sent and the path id becomes 0.
            val parameters = HashMap(Uri.parse(url).getQueryParameters()).apply {
                category?.let {
                    put("category_type", "${it.categoryType}")
                }
                put("variation", "B")
            }
            ApiFactory.apiService.getUrlWithParams(path = "/display_advertising/events/categories/${category?.id ?: 0}", parameters = parameters)
        }

        enqueueCall(
            call = call,
            startHandler = startHandler,
            successHandler = succeededHandler,
            failureHandler = failedHandler,
            onEnd = endHandler,
            showProgress = false,
            clear = false
        )
    }

    /**
     * Handles the first page. It keeps all four handlers so it can pass them on to the chained
     * category request.
     */
    private class EventsLoadedCallback(
        val viewModel: EventListViewModel2,
        val successHandler: Runnable?,
        val startHandler: Runnable?,
        val failureHandler: Runnable?,
        val endHandler: Runnable?
    ) : (Response<String>) -> Unit {

        override fun invoke(response: Response<String>) {
            viewModel.runCallback(successHandler)

            // The body is parsed twice: once into models, and once as a raw JSON object to read
            // "content" and "fab".
            val responseBody = response.body() as String
            val parsedDataList = viewModel.parseJson(responseBody)

            val jsonObject = JsonParser.parseString(responseBody).asJsonObject

            if (jsonObject.has("content")) {
                val contentJson = jsonObject.get("content").asJsonObject
                val content = GsonUtils.gson.fromJson(contentJson, ListContent::class.java)!!
                viewModel.prependContentItems(content, parsedDataList)
                // One message is always emitted per successful load: the server's non-empty
                // message, or else the default string resource.
                if (!content.message.isNullOrEmpty()) {
                    viewModel.messageSubject.onNext(content.message)
                } else {
                    viewModel.messageSubject.onNext(Global.appContext.getString(R.string.event_list_msg_sub))
                }
            }else{
                viewModel.messageSubject.onNext(Global.appContext.getString(R.string.event_list_msg_sub))
            }

            if (jsonObject.has("fab")) {
                val fabJson = jsonObject.get("fab").asJsonObject
                val fabConfig = GsonUtils.gson.fromJson(fabJson, FabConfig::class.java)!!
                viewModel.emitFabConfig(fabConfig)
            }

            var switchLauncher = parsedDataList.filterIsInstance<SwitchingTabCategoryLauncher>().firstOrNull()
            if (switchLauncher != null) {
                // The first Tab enum entry is selected, then the first category of the matching
                // tab. If no tab data matches, selectedCategory stays null.
                switchLauncher.selectedTab = SwitchingTabCategoryLauncher.Tab.entries.firstOrNull()
                val selectedTab = switchLauncher.items.data.find { it.tab == switchLauncher.selectedTab }
                val selectedCategory = selectedTab?.items?.data?.firstOrNull()
                switchLauncher.selectedCategory = selectedCategory
            }

            // Every item in every ranking carousel gets the "ranking_carousel" section.
            parsedDataList.filterIsInstance<DisplayAdRanking>().forEach { ranking ->
                ranking.contentsOrEmpty.forEach { item ->
                    item.setUblImpressionContext(UblImpressionContext(objectSection = "ranking_carousel"))
                }
            }

            // The last item already in the list is passed along with the new models.
            val spaceDataList = viewModel.makeSpaceDataList(parsedDataList, viewModel.items.lastOrNull())

            viewModel.appendData(spaceDataList)

            // Only this URL form chains into a category load. The check uses the first tab's
            // category list from this response.
            if (viewModel.url.contains("display_advertising/list")) {
                val firstCategoryList = parsedDataList.filterIsInstance<SwitchingTabCategoryLauncher>()
                    .firstOrNull()
                    ?.items
                    ?.data
                    ?.firstOrNull()
                    ?.items
                    ?.data

                if (firstCategoryList.isNullOrEmpty().not()) {
                    // The launcher is read from items after appendData, so the category request
                    // uses the selection made above.
                    val switchLauncher1 = viewModel.items.filterIsInstance<SwitchingTabCategoryLauncher>().firstOrNull()
                    viewModel.loadCategoryPage(switchLauncher1?.selectedCategory, startHandler, successHandler, failureHandler, endHandler)
                }
            }
        }
    }

    private class EventsFailureCallback(
        val viewModel: EventListViewModel2,
        val failureHandler: Runnable?
    ) : (Response<*>) -> Unit {

        override fun invoke(response: Response<*>) {
            NetworkErrorHandler.handleResponseError(response)
            viewModel.runCallback(failureHandler)
        }
    }

    /**
     * Builds an image row and then a header row, each only if its text is non-empty, and inserts
     * them before the parsed items. With both set, the list starts image, header, and then the
     * parsed models.
     */
    private fun prependContentItems(content: ListContent, parsedDataList: MutableList<Model>) {
        val contentItems = mutableListOf<Model>()
        if (content.image.isNullOrEmpty().not()) {
            contentItems.add(Image().apply {
                type = "raw.image"
                image = content.image
            })
        }
        if (content.title.isNullOrEmpty().not()) {
            contentItems.add(SectionHeader().apply {
                type = "section.header"
                title = content.title
            })
        }
        parsedDataList.addAll(0, contentItems)
    }

    private fun emitFabConfig(fabConfig: FabConfig) {
        fabSubject.onNext(fabConfig)
    }

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // The success handler is wrapped so the callback always gets a non-null Runnable that does
        // nothing when the caller passed null.
        loadEvents(startHandler, Runnable { successHandler?.run() }, failureHandler, endHandler)
    }

    /**
     * Builds the default impression navigation from the URL: ad_id comes from "ad_id" and
     * hospital_id from "content_id".
     */
    override fun defaultConfig(): ImpressionInjectionConfig {
        val uri = parseUri(url)

        return ImpressionInjectionConfig(
            defaultNavigation = UblNavigation.ALL_IN_ONE_BANNER_DETAIL.createExtraData(
                mapOf(
                    "ad_id" to uri.getQueryParameter("ad_id"),
                    "hospital_id" to uri.getQueryParameter("content_id"),
                )
            )
        )
    }

    override fun loadNextPage(endHandler: Runnable?) {
        // More pages exist only while nextPageLink is set; they are always category pages. Without
        // a link, endHandler runs at once.
        if (nextPageLink.isNullOrEmpty().not()) {
            val switchLaunch =
                items.filterIsInstance<SwitchingTabCategoryLauncher>().firstOrNull()

            loadCategoryPage(switchLaunch?.selectedCategory, null, null, null, endHandler)
            return
        }

        runCallback(endHandler)
    }

    override fun onModelUpdated(model: Model) {
        super.onModelUpdated(model)

        if (model is SwitchingTabCategoryLauncher) {
            // Everything after the first launcher is dropped so the new category's results replace
            // the old ones. If no launcher is in items, the index is -1 and the whole list is
            // cleared.
            val lastIndex = items.indexOfFirst { it is SwitchingTabCategoryLauncher }
            items.subList(lastIndex + 1, items.size).clear()

            // The paging links are reset before the load, so loadCategoryPage builds a fresh first
            // page for the newly selected category.
            resetNextLink()
            clearPrevLink()

            loadCategoryPage(model.selectedCategory, null, null, null, null)
        }
    }

    /**
     * Impression payload for category items. The mutable JSON holds ad_id, hospital_id, the
     * selected tab's name, and the category name, with a fixed label when there is no category.
     */
    class TrackingData(
        viewModel: EventListViewModel2,
        tab: SwitchingTabCategoryLauncher?,
        category: FavoriteCategory?,
    ) : ExtraData {

        val uri = parseUri(viewModel.url)
        /**
         * Falls back to the ALL_IN_ONE_BANNER_DETAIL path when the default config has no
         * navigation.
         */
        private val initialJson = viewModel.defaultConfig().defaultNavigation?.getInitialJson()
            ?: UblNavigation.ALL_IN_ONE_BANNER_DETAIL.path
        private var json = JSONObject(
            mapOf(
                "ad_id" to uri.getQueryParameter("ad_id"),
                "hospital_id" to uri.getQueryParameter("content_id"),
                "service" to tab?.selectedTab?.name,
                "tab" to (category?.name ?: "인기"),
            )
        ).toString()

        override fun setJson(json: String) {
            this.json = json
        }

        override fun getInitialJson(): String = initialJson

        override fun getJson(): String = json
    }

    override fun parseJson(jsonString: String): MutableList<Model> {
        val parsedDataList = super.parseJson(jsonString)

        val switchTabLaunchIndex = parsedDataList.indexOfFirst { it is SwitchingTabCategoryLauncher }

        if (switchTabLaunchIndex != -1) {
            // Inserting at the launcher's index puts the separator just before it. For example, a
            // launcher at index 3 becomes index 4, with the separator at 3.
            parsedDataList.add(switchTabLaunchIndex,
                SeparatorLine(
                    defaultSpanCount = 8,
                    height = R.dimen.space_1dp
                ).apply {
                    composeSeparatorColor = SemanticColorToken.Divider.default
                }
            )
        }

        parsedDataList.forEach { model ->
            when (model) {
                is DisplayAdHeader -> {
                    // Headers get the section passed to the constructor, which may be null.
                    model.section = section
                }
            }
        }

        return parsedDataList
    }

    override fun refresh(
        startHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        // Links and items are cleared before reloading, so the reload starts from the first page
        // with an empty list.
        resetNextLink()
        clearPrevLink()
        clearList()
        onLoadCallbacks(startHandler, null, null, endHandler)
    }
}
