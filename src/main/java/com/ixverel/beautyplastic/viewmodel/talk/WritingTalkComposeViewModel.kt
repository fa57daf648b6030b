/*
 * Drives a screen for writing and posting a talk, holding the screen state in one StateFlow and
 * the title and body text in two separate flows. On creation it asks the server to validate the
 * board, loads that board's subcategories, and starts deriving whether the complete button is
 * active from all three flows. Submitting checks the text with the profanity filter, then builds a
 * multipart form off the main thread, with compressed images, votes and hashtags, and posts it. A
 * success emits the created Talk and sends tracking events. Compressed files are deleted once the
 * request ends or the form build fails.
 */
package com.ixverel.beautyplastic.viewmodel.talk

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.kakao.sdk.common.util.asStringOrNull
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.parseDataArray
import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.fragment.etc.UserSessionWebViewRX
import com.ixverel.beautyplastic.helper.DrawerTimeState
import com.ixverel.beautyplastic.helper.ProfanityFilter
import com.ixverel.beautyplastic.helper.QnaPresetHelper
import com.ixverel.beautyplastic.helper.handleResponseError
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.talk.TalksSubcategory
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ImageUtils
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.viewmodel.ModelViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import com.ixverel.beautyplastic.R
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The mode is compared with QnaPresetHelper.presetKey to pick the button rule, and a non-empty
 * title seeds the title flow. The boardId chooses the first board and is sent as category_id in
 * every request. The selectedSubcategoryName preselects the matching subcategory once the
 * subcategories load.
 */
class WritingTalkComposeViewModel(
    mode: String,
    title: String?,
    consultingType: String? = null,
    qnaCategory: Category? = null,
    private val boardId: String = StaticTalkBoard.ANONYMOUS.id,
    private val selectedSubcategoryName: String? = null
) : ModelViewModel() {

    private val board get() = mutableUiState.value.board

    /**
     * An unknown boardId starts on ANONYMOUS here. The validation response later replaces the
     * board, and there an unknown id falls back to ELSE_BOARD instead.
     */
    private val mutableUiState = MutableStateFlow(
        WriteTalkScreenState(
            board = StaticTalkBoard.values().firstOrNull { it.id == boardId } ?: StaticTalkBoard.ANONYMOUS,
            mode = mode,
            consultingType = consultingType,
            qnaCategory = qnaCategory,
            contentTitle = title,
        )
    )
    val uiState: StateFlow<WriteTalkScreenState> = mutableUiState
    /**
     * The title and content live outside the UI state. They are read directly when the form is
     * built, and they reach the button logic through the combine in collectCompleteButtonActive.
     */
    private val titleFlow = MutableStateFlow("")
    private val contentFlow = MutableStateFlow("")
    /**
     * This has no replay, so a Talk emitted while nothing collects getTalkCreatedFlow is dropped.
     */
    private val talkCreatedEvents = MutableSharedFlow<Talk>()
    private val talkCreatedFlow: SharedFlow<Talk> = talkCreatedEvents
    private val mutableUploading = MutableStateFlow(false)
    val uploading: StateFlow<Boolean> = mutableUploading
    /**
     * Emitted after the user confirms a server error dialog, with no replay.
     */
    private val mutableErrorEvents = MutableSharedFlow<Unit>()
    val errorEvents: SharedFlow<Unit> = mutableErrorEvents
    /**
     * Holds lambdas for the screen to run. With replay = 1, a collector that subscribes late still
     * gets the latest one, such as the page-view tracking call.
     */
    private val uiEvents = MutableSharedFlow<() -> Unit>(replay = 1)

    /**
     * Holds every compressed image written while building a form, whether for the post or for vote
     * items, so deleteTempFiles can remove them.
     */
    private val tempImageFiles = mutableListOf<File>()
    /**
     * Set only after a successful post response. From then on it blocks startUploadIfIdle from
     * sending the talk twice.
     */
    private var talkPosted = false

    /**
     * The title is set before the combine starts, so the first button check already sees it. The
     * validation request and the subcategory request run in parallel, and each writes its part of
     * the state when it returns.
     */
    init {
        if (title.isNullOrEmpty().not()) setTitle(title!!)
        onValidationStart()
        loadSubcategories()
        collectCompleteButtonActive()
    }

    /**
     * Each default reads the current state, so callers name only the fields they change. For
     * example, updateState(completeButtonActive = true) keeps all other fields.
     */
    fun updateState(
        consultingType: String? = mutableUiState.value.consultingType,
        qnaCategory: Category? = mutableUiState.value.qnaCategory,
        imageUriList: List<Uri> = mutableUiState.value.imageUriList,
        voteTextList: List<String> = mutableUiState.value.voteTextList,
        voteImageList: List<String> = mutableUiState.value.voteImageList,
        isMultiple: Int = mutableUiState.value.isMultiple,
        completeButtonActive: Boolean = mutableUiState.value.completeButtonActive,
    ) {
        mutableUiState.update {
            it.copy(
                consultingType = consultingType,
                qnaCategory = qnaCategory,
                imageUriList = imageUriList,
                voteTextList = voteTextList,
                voteImageList = voteImageList,
                isMultiple = isMultiple,
                completeButtonActive = completeButtonActive,
            )
        }
    }

    /**
     * Fetches the board's id, display name and placeholders. It then updates the board, the nav
     * title and the placeholders, may bump the tooltip counter, and queues the page-view event.
     */
    private fun onValidationStart() {
        val param = hashMapOf<String, Any>(
            "board_id" to boardId
        )
        request(
            ServerUrlConfig.getApiService().getActionWithParams("talks", "boards", "validation", param),
            {},
            {
                // A missing id or name, or one that is not a string, throws here. The catch only
                // prints it, so the state stays as it was built.
                try {
                    val response = it.body() ?: return@request
                    val data = response.parseDataObject() ?: return@request
                    val responseBoardId = data.get("id").asString
                    val categoryName = data.get("name").asString
                    val titlePlaceHolder = data.get("title_placeholder").asStringOrNull()
                    val textPlaceHolder = data.get("text_placeholder").asStringOrNull()

                    mutableUiState.update { state ->
                        // Boards not listed in StaticTalkBoard fall back to ELSE_BOARD
                        val targetBoard = StaticTalkBoard.values().firstOrNull { board ->
                            board.id == responseBoardId
                        } ?: StaticTalkBoard.ELSE_BOARD

                        state.copy(
                            board = targetBoard,
                            navTitle = categoryName,
                            titlePlaceholder = titlePlaceHolder,
                            textPlaceholder = textPlaceHolder
                        )
                    }
                    // The hashtag campaign tooltip counter grows by one for each successful
                    // validation of a board other than ANONYMOUS and DOCTOR_QNA.
                    if(responseBoardId != StaticTalkBoard.ANONYMOUS.id && responseBoardId != StaticTalkBoard.DOCTOR_QNA.id){
                        val nextTooltipCount =
                            PreferencesHelper.getHashtagCampaignTooltipCount() + 1
                        PreferencesHelper.setHashtagCampaignTooltipCount(nextTooltipCount)
                    }
                    // Tracking is wrapped as a lambda in uiEvents rather than sent here, so the
                    // screen runs it. The server's board name goes in as board_name.
                    viewModelScope.launch {
                        uiEvents.emit {
                            UblTracker.send(
                                navigation = UblNavigation.TALK_WRITE.withParams(mapOf("board_name" to categoryName)),
                                category = UblCategory.PAGE_VIEW,
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            },
            {
                // The error event is sent only from the dialog's confirm callback, not when the
                // error first arrives.
                handleResponseError(it, onConfirm = {
                    viewModelScope.launch {
                        mutableErrorEvents.emit(Unit)
                    }
                })
            },
            {}
        )
    }

    /**
     * The combine runs again whenever the title, the content or the UI state changes. Its result
     * is written back into the same state. That emits once more, but the second pass gives the
     * same value, and the StateFlow does not emit a state equal to the current one, so the loop
     * settles.
     */
    private fun collectCompleteButtonActive() {
        combine(titleFlow, contentFlow, mutableUiState) { title, content, uiState ->
            val isConsultingTypeSelected = uiState.consultingType != null
            val isQnaCategorySelected = uiState.qnaCategory != null
            // The subcategory rule also holds when the list is empty, whether the load has not
            // returned yet or the board has no subcategories.
            val isSubCategorySelected =
                uiState.subcategories.any { it.isSelected } || uiState.subcategories.isEmpty()
            // On DOCTOR_QNA in preset mode, the button needs a consulting type, a QnA category, a
            // title and content. In any other mode that board needs only a title and content.
            // Every other board needs a title, content and a selected subcategory, unless none
            // exist.
            val selectedState = when (uiState.board) {
                StaticTalkBoard.DOCTOR_QNA -> {
                    if (uiState.mode == QnaPresetHelper.presetKey) {
                        isConsultingTypeSelected && isQnaCategorySelected && title.isNotEmpty() && content.isNotEmpty()
                    } else {
                        title.isNotEmpty() && content.isNotEmpty()
                    }
                }

                else -> {
                    title.isNotEmpty() && content.isNotEmpty() && isSubCategorySelected
                }
            }
            selectedState
        }
            .onEach {
                updateState(completeButtonActive = it)
            }
            .launchIn(viewModelScope)
    }

    fun setContent(content: String) {
        contentFlow.value = content
    }

    /**
     * Choosing a consulting type also clears contentTitle.
     */
    fun setConsultingType(consultingType: String?) {
        mutableUiState.update {
            it.copy(consultingType = consultingType, contentTitle = null)
        }
    }

    fun setTitle(title: String) {
        titleFlow.value = title
    }

    fun getSelectedSubcategoryName(): String? = selectedSubcategoryName

    fun getTalkCreatedFlow(): SharedFlow<Talk> = talkCreatedFlow

    fun getUiEvents(): MutableSharedFlow<() -> Unit> = uiEvents

    fun getBoardId(): String = boardId

    private fun deleteTempFiles() {
        tempImageFiles.forEach { it.delete() }
    }

    /**
     * Unlike the other responses, the body is parsed directly as a JSON array of TalksSubcategory.
     * Only an entry whose name equals selectedSubcategoryName is marked selected. On failure
     * handleResponseError gets no confirm callback, so errorEvents is not emitted.
     */
    private fun loadSubcategories() {
        val bodyMap = hashMapOf<String, Any>("category_id" to boardId)
        val subcategoriesCall =
            ServerUrlConfig.getApiService().getActionWithParams("talks", "meta", "subcategories", bodyMap)

        NetworkManager.enqueueRequest(
            subcategoriesCall,
            null,
            { response ->
                response.body()?.let { body ->

                    val subcategories: List<TalksSubcategory> =
                        GsonUtils.getGson().fromJson(
                            body,
                            object : TypeToken<List<TalksSubcategory>>() {}
                        ).map { subCategory ->
                            subCategory.copy(
                                isSelected = subCategory.name == selectedSubcategoryName
                            )
                        }

                    mutableUiState.update {
                        it.copy(subcategories = subcategories)
                    }
                }
            },
            {
                handleResponseError(it, null)
            },
            null,
        )
    }

    // The hashtag list keeps confirmed tags followed by one empty input slot
    fun updateVoteText(text: String) {
        // A duplicate tag is not added again. The input slot is reset instead, so [a, (slot)] with
        // the text "a" stays [a, (empty slot)].
        if (mutableUiState.value.hashTagList.any { it.text == text }) {
            mutableUiState.update { state ->
                state.copy(
                    hashTagList = state.hashTagList.filter { !it.isEdit } + listOf(TalkHashTag("", true))
                )
            }
            return
        }
        // The size check counts the old list, slot included. [a, b, c, (slot)] has a size of 4 and
        // becomes [a, b, c, x, (slot)]. A size of 5, such as [a, b, c, d, (slot)], gets x with no
        // new slot, which leaves five confirmed tags.
        mutableUiState.update { state ->
            val remainingItems = state.hashTagList.filter { !it.isEdit }
            val addedItems = if (mutableUiState.value.hashTagList.any { it.text == text }) {
                listOf(TalkHashTag("", true))
            } else if (state.hashTagList.size <= 4) {
                listOf(TalkHashTag(text, false), TalkHashTag("", true))
            } else {
                listOf(TalkHashTag(text, false))
            }
            state.copy(hashTagList = remainingItems + addedItems)
        }
    }

    /**
     * Removes every entry with empty text, including the input slot. It returns early when there
     * is none.
     */
    fun removeEmptyVoteItem() {
        if (mutableUiState.value.hashTagList.none { it.text.isEmpty() }) return
        mutableUiState.update { state ->
            state.copy(hashTagList = state.hashTagList.filter { it.text.isNotEmpty() })
        }
    }

    /**
     * Removes every tag whose text matches, whether it is confirmed or the slot.
     */
    fun removeVoteItem(text: String) {
        mutableUiState.update { state ->
            state.copy(hashTagList = state.hashTagList.filter { it.text != text })
        }
    }

    /**
     * Adds an input slot only when no empty entry exists. It also clears the hashtag suggestions.
     */
    fun addEmptyVoteItem() {
        if (mutableUiState.value.hashTagList.any { it.text.isEmpty() }) return
        mutableUiState.update { state ->
            state.copy(
                hashTagList = state.hashTagList + listOf(TalkHashTag("", true)),
                recommendHashTagList = emptyList(),
            )
        }
    }

    /**
     * Removes every entry equal to the given Uri.
     */
    fun removeImage(image: Uri) {
        mutableUiState.update { state ->
            state.copy(
                imageUriList = state.imageUriList.filter {
                    it != image
                }
            )
        }
    }

    /**
     * Each call replaces the suggestions with the data array mapped to strings. A missing body
     * gives an empty list. A failed request leaves the previous suggestions in place.
     */
    fun searchHashtags(text: String) {
        val bodyMap = hashMapOf<String, Any>("q" to text)
        val searchHashtagsCall =
            ServerUrlConfig.getApiService().getResourceWithParams("talks", "hashtag", bodyMap)

        NetworkManager.enqueueRequest(
            searchHashtagsCall,
            successHandler = { response ->
                val hashtags = response.body()?.parseDataArray()?.let { recommendedHashs ->
                    recommendedHashs.map {
                        it.asString
                    }
                } ?: listOf()

                mutableUiState.update {
                    it.copy(recommendHashTagList = hashtags)
                }
            },
            failureHandler = {
            },
        )
    }

    /**
     * A non-empty result from maskText is shown as a toast and counts as a rejection. If the
     * filter has no instance, the text is allowed.
     */
    fun isTextAllowedPublic(text: String): Boolean {
        val masked = ProfanityFilter.getInstance()?.maskText(text).orEmpty()
        if (masked.isNotEmpty()) {
            showToast(masked)
            return false
        }
        return true
    }

    /**
     * Clears the vote texts and images but leaves isMultiple as it is.
     */
    fun clearVoteItems() {
        mutableUiState.update {
            it.copy(
                voteTextList = emptyList(),
                voteImageList = emptyList(),
            )
        }
    }

    /**
     * Flips every subcategory with this name and leaves the others alone, so more than one can
     * stay selected.
     */
    fun toggleSubcategory(name: String) {
        mutableUiState.update { state ->
            state.copy(
                subcategories = state.subcategories.map { subCategory ->
                    if (subCategory.name == name) {
                        subCategory.copy(isSelected = subCategory.isSelected.not())
                    } else {
                        subCategory
                    }
                }
            )
        }
    }

    /**
     * Skips empty entries, such as the input slot. Each tag becomes its own repeated hashtags[]
     * part.
     */
    private fun applyHashtags(builder: MultipartBody.Builder) {
        mutableUiState.value.hashTagList.forEach {
            if (it.text.isEmpty()) return@forEach
            builder.addFormDataPart("hashtags[]", it.text)
        }
    }


    /**
     * An image that fails to decode is skipped without error. Every file that is written is
     * recorded for deletion.
     */
    private fun appendImages(builder: MultipartBody.Builder) {
        mutableUiState.value.imageUriList.forEach { uri ->
            val file = compressImageToFile(uri) ?: return@forEach
            builder.addFormDataPart(
                "images[]",
                file.name,
                file.asRequestBody("image/*".toMediaTypeOrNull()),
            )
            tempImageFiles.add(file)
        }
    }

    /**
     * Post images get a downscale limit of 2048, while vote images in appendVotes get 1024. A null
     * bitmap returns null and no file is written.
     */
    private fun compressImageToFile(uri: Uri): File? {
        val bitmap = ImageUtils.loadOrientedBitmap(uri) ?: return null
        val resized = ImageUtils.downscaleBitmap(bitmap, 2048)
        val filePath = ImageUtils.saveImageAndGetPath(
            Global.appContext,
            resized,
            uri.encodedPath ?: "",
        )
        return File(filePath)
    }

    /**
     * Votes are sent only when vote texts exist. Pairing the texts with zip stops at the shorter
     * list, so 3 texts and 2 images send items 0 and 1 only.
     */
    private fun appendVotes(builder: MultipartBody.Builder) {
        val currentState = mutableUiState.value
        if (currentState.voteTextList.isEmpty()) return
        builder.addFormDataPart("vote[is_multiple]", currentState.isMultiple.toString())
        currentState.voteTextList.zip(currentState.voteImageList).forEachIndexed { index, (voteText, imagePath) ->
            builder.addFormDataPart("vote[items][$index][text]", voteText)
            // A null path, an empty path or the literal text "null" sends the item's text without
            // an image. A bitmap that fails to decode does the same.
            if (imagePath.isNullOrEmpty() || imagePath.isEmpty() || imagePath == "null") return@forEachIndexed
            val uri = Uri.fromFile(File(imagePath))
            val bitmap = ImageUtils.loadOrientedBitmap(uri) ?: return@forEachIndexed
            val resized = ImageUtils.downscaleBitmap(bitmap, 1024)
            val resizedPath = ImageUtils.saveImageAndGetPath(
                Global.appContext,
                resized,
                uri.encodedPath ?: "",
            )
            val file = File(resizedPath)
            builder.addFormDataPart(
                "vote[items][$index][image]",
                file.name,
                file.asRequestBody("image/*".toMediaTypeOrNull()),
            )
            tempImageFiles.add(file)
        }
    }

    /**
     * Adds consulting_type and concern_id only when they are set. Subcategories are never sent for
     * this board.
     */
    private fun buildDoctorQnaBody(): MultipartBody.Builder {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("category_id", boardId)
        builder.addFormDataPart("text", contentFlow.value)
        builder.addFormDataPart("title", titleFlow.value)
        uiState.value.consultingType?.let { builder.addFormDataPart("consulting_type", it) }
        uiState.value.qnaCategory?.id?.let { builder.addFormDataPart("concern_id", it) }
        return builder
    }

    private fun buildBasicBody(): MultipartBody.Builder {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("category_id", boardId)
        builder.addFormDataPart("text", contentFlow.value)
        builder.addFormDataPart("title", titleFlow.value)
        return builder
    }

    /**
     * Each selected subcategory id becomes its own repeated subcategory_ids[] part.
     */
    private fun buildDefaultBody(): MultipartBody.Builder {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("category_id", boardId)
        builder.addFormDataPart("text", contentFlow.value)
        builder.addFormDataPart("title", titleFlow.value)
        uiState.value
            .subcategories
            .filter { it.isSelected }
            .forEach {
                builder.addFormDataPart("subcategory_ids[]", it.id.toString())
            }
        return builder
    }

    /**
     * The title is checked before the content. The first rejection stops the check, so only one
     * toast appears.
     */
    private fun validateInputs(): Boolean {
        val titleMasked = ProfanityFilter.getInstance()?.maskText(titleFlow.value).orEmpty()
        if (titleMasked.isNotEmpty()) {
            showToast(titleMasked)
            return false
        }
        val contentMasked = ProfanityFilter.getInstance()?.maskText(contentFlow.value).orEmpty()
        if (contentMasked.isNotEmpty()) {
            showToast(contentMasked)
            return false
        }
        return true
    }

    /**
     * The uploading flag is set before the coroutine launches, so a second submit is rejected even
     * before the first build starts.
     */
    private fun startUploadIfIdle() {
        if (talkPosted || uploading.value) return
        mutableUploading.value = true
        uploadTalk()
    }

    /**
     * Building the form runs on the IO dispatcher because it decodes and compresses images. If the
     * build fails, it shows a toast, deletes the files and resets uploading itself. After a
     * successful build, postTalk's endHandler does that.
     */
    private fun uploadTalk(): Job = viewModelScope.launch {
        runCatching {
            withContext(Dispatchers.IO) { buildBodyAsync() }
        }.onSuccess { body ->
            postTalk(body)
        }.onFailure { e ->
            e.printStackTrace()
            showToast(Global.appContext.getString(R.string.talk_upload_failed))
            deleteTempFiles()
            mutableUploading.value = false
        }
    }

    /**
     * The work runs synchronously inside the block and resumes exactly once. Any exception becomes
     * the coroutine's failure. Parts are added in this order: the base fields, then votes, images
     * and hashtags.
     */
    private suspend fun buildBodyAsync(): MultipartBody = suspendCancellableCoroutine { continuation ->
        try {
            val builder = when (uiState.value.board) {
                StaticTalkBoard.DOCTOR_QNA -> buildDoctorQnaBody()
                else -> buildDefaultBody()
            }
            appendVotes(builder)
            appendImages(builder)
            applyHashtags(builder)
            continuation.resume(builder.build())
        } catch (e: Exception) {
            continuation.resumeWithException(e)
        }
    }

    /**
     * Turns the callback-style request into a suspension. The request resumes with the talk id on
     * success and with an exception on failure. The endHandler cleans up either way. The success
     * branch of runCatching sends the completion tracking, and its failure branch only prints.
     */
    private suspend fun postTalk(body: MultipartBody): Result<String> {
        return runCatching {
            suspendCancellableCoroutine<String> { continuation ->
                NetworkManager.enqueueRequest(
                    ServerUrlConfig.getApiService().postResources("talks", body),
                    successHandler = { response ->
                        val talk = parseModel(response.body()) as? Talk
                        if (talk != null) {
                            // The names of the selected subcategories are joined with commas for
                            // tracking. For example, selected "nose" and "eyes" give "nose,eyes".
                            val selectedNames = uiState.value.subcategories
                                .filter { it.isSelected }
                                .joinToString(",") { it.name }
                            EventTracker.trackTalkCreated(
                                talk.id,
                                talk.categoryName,
                                selectedNames,
                                titleFlow.value,
                                contentFlow.value
                            )
                            // A new coroutine is launched because the success handler cannot
                            // suspend to emit.
                            viewModelScope.launch { talkCreatedEvents.emit(talk) }
                            if (StaticTalkBoard.isDoctorQna(boardId)) {
                                UserSessionWebViewRX.sendContentAction(
                                    talk, UserSessionWebViewRX.ContentAction.CREATE
                                )
                            }
                            // A null talk id resumes as an empty string.
                            continuation.resume(talk.id.orEmpty())
                        }
                        talkPosted = true
                        DrawerTimeState.updateSettingTime()
                    },
                    failureHandler = { response ->
                        handleResponseError(response, onConfirm = {
                            viewModelScope.launch { mutableErrorEvents.emit(Unit) }
                        })
                        talkPosted = false
                        continuation.resumeWithException(
                            IllegalStateException(response.message())
                        )
                    },
                    endHandler = {
                        deleteTempFiles()
                        mutableUploading.value = false
                    },
                )
            }
        }.onSuccess { talkId ->
            if (StaticTalkBoard.isDoctorQna(boardId)) {
                // The Hackle event is sent only for doctor QnA posts.
                RemoteConfigManager.sendHackleEvent("complete_qna_write")
            }
            // navTitle comes from the board validation response, so it is null if validation never
            // succeeded.
            EventTracker.trackTalkWriteComplete(
                uiState.value.navTitle,
                talkId
            )
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Entry point for the screen: it checks the profanity filter first, and only then the upload
     * guard.
     */
    fun submitTalk() {
        if (validateInputs()) startUploadIfIdle()
    }
}
