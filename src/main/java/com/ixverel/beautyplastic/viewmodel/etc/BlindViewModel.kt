package com.ixverel.beautyplastic.viewmodel.etc

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.ModelEventBus
import com.ixverel.beautyplastic.helper.handleResponseError
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Post
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.etc.BlindInfo
import com.ixverel.beautyplastic.model.content.etc.BlindItemType
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import app.ui.getJsonElement
import retrofit2.Response
import rx.subjects.BehaviorSubject

class BlindViewModel(private val scheme: String) : DataListViewModel() {

    // Backing field for blindInfo, which holds the current blind information
    private var _blindInfo: BlindInfo? = null

    /**
     * Public getter for _blindInfo.
     * Provides access to the current blind information.
     */
    val blindInfo: BlindInfo?
        get() = _blindInfo

    // Mode enum with values for different modes
    enum class Mode(val modeName: String) {
        COMMENT("comments"),
        DEFAULT("default");

        companion object {
            // Function to get a Mode enum value based on a given mode name
            fun fromValue(mode: String): Mode {
                // Any name other than "comments", including "default" and the empty string, maps
                // to DEFAULT.
                return when (mode) {
                    COMMENT.modeName -> COMMENT
                    else -> DEFAULT // Default is used if mode does not match any defined mode
                }
            }
        }
    }

    // Enum for different types of view
    enum class ViewType {
        DEFAMATION,
        REPORT
    }

    // BehaviorSubject for ViewType updates
    val viewTypeSubject: BehaviorSubject<ViewType> = BehaviorSubject.create(ViewType.DEFAMATION)

    /**
     * Overrides the onLoadCallbacks method to fetch blind information from the API.
     * It handles the API response by parsing the JSON and updating the state.
     *
     * @param startHandler Runnable to handle the start of the operation.
     * @param successHandler Runnable to handle the success of the operation.
     * @param failureHandler Runnable to handle the failure of the operation.
     * @param endHandler Runnable to handle the end of the operation.
     */
    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        request(
            ApiFactory.apiService.getBlindContent(scheme.stripScheme()),
            startHandler,
            { handleSuccess(it, successHandler) },
            { handleFailure(it, failureHandler) },
            endHandler
        )
    }

    /**
     * Requests deletion of the blinded content and removes the loaded items.
     *
     * @param successHandler A callback receiving the message of the response.
     */
    fun fetchBlindInfo(successHandler: ((String) -> Unit)? = null) {
        // A body that is not a JSON object returns early. The handler is not called and nothing is
        // marked deleted. Otherwise every loaded item except BlindInfo is marked deleted. A
        // missing message is passed as an empty string.
        request(
            ApiFactory.apiService.deleteBlindContent(scheme.stripScheme()),
            successHandler = {
                val element = JsonParser.parseString(it.body())
                if (!element.isJsonObject) return@request
                val blindResult = element.asJsonObject.getJsonElement("message")?.asString.orEmpty()
                successHandler?.invoke(blindResult)
                items
                    .asSequence()
                    .filter(::isNotBlindInfo)
                    .forEach {
                        ContentDeletionHelper.setDeleteVariable(it)
                    }
            }
        )
    }

    /**
     * Retrieves the scheme of the post associated with the blind information.
     *
     * @return The scheme of the post, or null if not found.
     */
    fun getPostScheme(): String? {
        // Returns null before loading, or when no Comment was loaded.
        val modelComment = items.firstOrNull { it is Comment } as? Comment
        return modelComment?.postScheme
    }

    /**
     * Requests that the blinded content be shown again and updates the loaded item.
     *
     * @param successHandler A callback receiving the new scheme and the message of the response.
     */
    fun submitBlindReport(successHandler: ((Pair<String, String>) -> Unit)? = null) {
        // Only the first non-BlindInfo item is updated. Its scheme becomes the response scheme, or
        // an empty string when that field is missing.
        request(
            ApiFactory.apiService.unblindContent(scheme.stripScheme(), HashMap<String, String>()),
            successHandler = {
                val element = JsonParser.parseString(it.body())
                if (!element.isJsonObject) return@request
                val message = element.asJsonObject.getJsonElement("message")?.asString.orEmpty()
                val schemeStr = element.asJsonObject.getJsonElement("scheme")?.asString.orEmpty()
                successHandler?.invoke(Pair(schemeStr, message))
                items
                    .asSequence()
                    .filter(::isNotBlindInfo)
                    .firstOrNull()
                    ?.let { model ->
                        model.scheme = schemeStr
                        // The scheme is set before this check, so a model of any other type keeps
                        // the new scheme but is neither published nor marked updated.
                        when (model) {
                            is Post -> model.setBlind(false)
                            is SideEffect -> model.isBlind = false
                            is EventAskMemo -> {
                                // EventAskMemo drops the scheme it was just given.
                                model.scheme = null
                                model.setBlind(false)
                            }
                            else -> return@let
                        }
                        // Listeners on the bus are notified before ContentUpdateHelper records the
                        // change.
                        ModelEventBus.publish(model)
                        ContentUpdateHelper.setUpdateVariable(model)
                    }
            }
        )
    }

    // Helper function to check if a model is not blind info
    private fun isNotBlindInfo(model: Model): Boolean {
        return model !is BlindInfo
    }

    private fun handleSuccess(response: Response<*>, successHandler: Runnable?) {
        // The success callback runs before parsing, so it still fires when the body is not valid
        // JSON or has no blind_info. Parse errors are then dropped by the catch below.
        runCallback(successHandler)
        try {
            // blind_info 파싱
            val blindInfo = GsonUtils.gson.fromJson(
                JsonParser.parseString(response.body() as String).asJsonObject.get("blind_info"),
                BlindInfo::class.java
            )
            // Unknown or missing blind types fall back to the defamation cell and view type, the
            // same as "defamation".
            when (blindInfo.blindType) {
                "defamation" -> {
                    blindInfo.type = "blind_info.cell"
                    viewTypeSubject.onNext(ViewType.DEFAMATION)
                }
                "report" -> {
                    blindInfo.type = "blind_info_text.cell"
                    viewTypeSubject.onNext(ViewType.REPORT)
                }
                else -> {
                    blindInfo.type = "blind_info.cell"
                    viewTypeSubject.onNext(ViewType.DEFAMATION)
                }
            }
            val blindInfoList = listOf(blindInfo)
            // This holds the BlindInfo parsed above, so later code can use blindInfo without
            // searching items.
            _blindInfo = blindInfoList.firstNotNullOfOrNull { it as? BlindInfo }
            // The same body is parsed again for the content items. The first matching branch wins,
            // so a model that fits several types only gets that branch's flags. With several
            // items, the last one decides itemType. Post only gets flagged and leaves itemType
            // unchanged.
            val parsedList = parseJson(response.body() as String).map {
                when (it) {
                    is SideEffect -> {
                        it.isBlind = true
                        it.isBlindPage = true
                        it.isMine = true
                        _blindInfo?.itemType = BlindItemType.SIDE_EFFECT
                    }
                    is Comment -> {
                        it.isBlindPage = true
                        it.isBlind = true
                        _blindInfo?.itemType = BlindItemType.COMMENT
                    }
                    is EventAskMemo -> {
                        it.setBlind(true)
                        _blindInfo?.itemType = BlindItemType.EVENT_ASK_MEMO
                    }
                    is Talk -> {
                        it.isBlindPage = true
                        it.setBlind(true)
                        _blindInfo?.itemType = BlindItemType.TALK
                    }
                    is Review -> {
                        it.isBlindPage = true
                        it.setBlind(true)
                        _blindInfo?.itemType = BlindItemType.REVIEW
                    }
                    is Post -> {
                        it.isBlindPage = true
                        it.setBlind(true)
                    }
                    else -> {}
                }
                it
            }
            // BlindInfo is always placed first, ahead of the parsed items.
            appendData((blindInfoList + parsedList).toMutableList())
        } catch (e: Exception) {
        }
    }

    private fun handleFailure(response: Response<*>, failureHandler: Runnable?) {
        // The error is handled before the failure callback runs.
        handleResponseError(response)
        runCallback(failureHandler)
    }

}
