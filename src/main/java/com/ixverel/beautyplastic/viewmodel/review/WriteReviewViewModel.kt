/*
 * Holds the state of a review-writing screen and turns it into a checked upload. An optional
 * AskedReviewModel decides which ReviewForm subtype is built; for an offline promotion the ask is
 * first fetched by hospital id. Every edit goes through updateForm, which publishes the new form
 * on an Rx subject and recomputes the submit flag on a StateFlow. Submitting runs local price and
 * length checks, then a server validation request, then a confirm dialog, and only on yes queues
 * image conversion workers and the upload worker. Drafts are saved to, restored from and cleared
 * in a Realm table.
 */
package com.ixverel.beautyplastic.viewmodel.review

import android.net.Uri
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.review.TempReviewV6
import com.ixverel.beautyplastic.activity.review.WriteReviewActivity
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.domain.usecase.review.GetPromotionAskUseCase
import com.ixverel.beautyplastic.domain.usecase.review.SaveTempReviewUseCase
import com.ixverel.beautyplastic.domain.usecase.review.UpdateReviewFormUseCase
import com.ixverel.beautyplastic.extension.toServerAlert
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.manager.UploadManager
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.review.AskedReviewModel
import com.ixverel.beautyplastic.model.content.review.DoctorReviewForm
import com.ixverel.beautyplastic.model.content.review.EventReviewForm
import com.ixverel.beautyplastic.model.content.review.HospitalReviewForm
import com.ixverel.beautyplastic.model.content.review.ReviewForm
import com.ixverel.beautyplastic.model.content.user.AskType
import com.ixverel.beautyplastic.model.network.NetworkPopup
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.ResponseException
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject

/**
 * Amounts rejected by isContainPriceLimitArray by exact equality only, so a nearby amount passes:
 * 1111100 is rejected, 1111200 is not.
 */
internal val PRICE_LIMIT_ARRAY: List<Long> = listOf(
    1111100L,
    2222200L,
    3333300L,
    4444400L,
    5555500L,
    6666600L,
    7777700L,
    8888800L,
    9999900L,
    11111000L,
    22222000L,
    33333000L,
    1234500L,
    12345000L
)

const val PRICE_LIMIT_MAX: Int = 90_000_000

private const val PRICE_LIMIT_EVENT_STANDARD: Int = 20_000

private const val PRICE_LIMIT_EVENT_STANDARD_UNDER_MAXIMUM: Int = 1_000

private const val PRICE_LIMIT_EVENT_STANDARD_OVER_MAXIMUM: Int = 10_000

private const val PRICE_LIMIT_AUTO_CUTTING: Long = 100L

/**
 * asked is replaced whenever updateAskedModel runs, including during the promotion fetch and draft
 * restore, so later code should read the property rather than rely on the constructor value.
 */
class WriteReviewViewModel(private val realm: Realm, var asked: AskedReviewModel? = null) : ActionViewModel() {
    /**
     * Compared by path with every before and after image in submitReview; the matching image is
     * uploaded as main_image.jpg, all others as image.jpg.
     */
    var mainImage: Uri? = null
    var mainImageType: WriteReviewActivity.ImageType? = null

    private val getPromotionAskUseCase by lazy {
        GetPromotionAskUseCase(viewModelScope, this)
    }
    private val updateReviewFormUseCase by lazy {
        UpdateReviewFormUseCase()
    }
    private val saveTempReviewUseCase by lazy {
        SaveTempReviewUseCase()
    }

    /**
     * Re-emits on every updateAskedModel call, including with null when the promotion callback
     * resets the ask.
     */
    private val _askedCell by lazy { BehaviorSubject.create<AskedReviewModel>() }
    val askedCell get() = _askedCell.asObservable()

    /**
     * Holds the one current form; most getters below read its value directly, and init emits a
     * form at once only when no promotion fetch is needed.
     */
    private val _reviewForm:BehaviorSubject<ReviewForm> by lazy { BehaviorSubject.create<ReviewForm>() }
    val reviewForm get() = _reviewForm.asObservable()

    private val _toast: PublishSubject<Int> by lazy { PublishSubject.create<Int>() }
    val toast get() = _toast.asObservable()

    private val _beforeKeyImageIndex: BehaviorSubject<Int> by lazy { BehaviorSubject.create<Int>() }
    /**
     * Exposed as the subject itself rather than as an Observable, so callers can also push values
     * into it.
     */
    val beforeKeyImageIndex get() = _beforeKeyImageIndex

    private val _afterKeyImageIndex: BehaviorSubject<Int> by lazy { BehaviorSubject.create<Int>() }
    val afterKeyImageIndex get() = _afterKeyImageIndex

    private val _savedWannerBe by lazy { BehaviorSubject.create<String>() }
    val savedWannerBe get() = _savedWannerBe.asObservable()

    private val _savedImplant by lazy { BehaviorSubject.create<String>() }
    val savedImplant get() = _savedImplant.asObservable()

    private val _savedText by lazy { BehaviorSubject.create<String>() }
    val savedText get() = _savedText.asObservable()

    /**
     * Recomputed only after a successful updateForm; replacing the form through updateAskedModel
     * alone leaves the old value until the next updateForm.
     */
    private val _enableSubmit = MutableStateFlow(false)
    val enableSubmit: StateFlow<Boolean> = _enableSubmit

    /**
     * Emitted only from the network error callback in getPromotionAskModel, to close the screen.
     */
    private val _finishEvent = MutableSharedFlow<Unit>()
    val finishEvent: SharedFlow<Unit> = _finishEvent

    val afterImages: List<Uri>
        get() = _reviewForm.value.afterImages

    /**
     * Offline promotion forms never require after pictures; any other form needs at least one.
     */
    private fun checkAfterPicture() = if(_reviewForm.value.isOfflinePromotion) false else afterImages.isEmpty()

    /**
     * Returns true only when every requirement holds; each check returns false at once, so the
     * order does not change the result.
     */
    private fun checkEnableWriteButton(): Boolean {
        val currentForm = _reviewForm.value
        if(currentForm.rate < 1)
            return false

        // The doctor check is skipped for DOCTOR asks, and the doctor getter returns a non-null
        // SearchDoctor for form types other than event and hospital.
        if(asked?.askType != AskType.DOCTOR && doctor == null)
            return false

        if(currentForm.price.isEmpty())
            return false

        if(currentForm.counselingIds.isEmpty())
            return false

        if(selectedCategories.isEmpty())
            return false

        if(currentForm.date.isEmpty())
            return false

        if(checkAfterPicture())
            return false

        // 본문 글자수 제한
        if(currentForm.text.isEmpty() ||
            (currentForm.text.length < 10))
            // The body must have at least 10 characters: 9 fails, 10 passes.
            return false

        return true
    }

    /**
     * Defaults read the current form, so a caller passes only the fields it changes; doctor and
     * eventPrice default to null and are handed to the use case as such.
     */
    fun updateForm(
        eventId: String? = _reviewForm.value.eventId,
        askId: String? = _reviewForm.value.askId,
        doctor: SearchDoctor? = null,
        counselingNames: ArrayList<String>? = _reviewForm.value.counselingNames,
        counselingIds: List<String> = _reviewForm.value.counselingIds,
        selectedCategories: List<FavoriteCategory.HierarchyCategory> = _reviewForm.value.selectedCategories,
        selectedCategoryText: String = _reviewForm.value.selectedCategoryText,
        eventPrice: Int? = null,
        price: String = _reviewForm.value.price,
        date: String = _reviewForm.value.date,
        wannerBe: String = _reviewForm.value.wannerBe,
        implant: String = _reviewForm.value.implant,
        text: String = _reviewForm.value.text,
        rate: Int = _reviewForm.value.rate,
        beforeImages: List<Uri> = _reviewForm.value.beforeImages,
        afterImages: List<Uri> = _reviewForm.value.afterImages
    ) {
        // If the use case throws, the failure is dropped and both the form and the submit flag
        // stay as they were.
        runCatching {
            val currentForm = _reviewForm.value
            updateReviewFormUseCase(currentForm, eventId, askId, doctor, counselingNames, counselingIds, selectedCategories, selectedCategoryText, eventPrice, price, date, wannerBe, implant, text, rate, beforeImages, afterImages)
        }.onSuccess { newForm ->
            _reviewForm.onNext(newForm)
            _enableSubmit.value = checkEnableWriteButton()
        }
    }

    init {
        // Runs after the fields declared above it are set; mappingAskedModel uses the lazy
        // subjects, so they must stay declared above this block.
        mappingAskedModel(asked = asked)
    }

    private fun mappingAskedModel(asked: AskedReviewModel?){
          // Only an offline promotion with a hospital id goes to the server; any other ask,
          // including null, gets its form built at once.
          if( asked != null && asked.isOfflinePromotion && asked.hospitalId!=null){
              getPromotionAskModel(asked.hospitalId!!)
          }else{
              updateAskedModel(asked)
          }
    }

    private fun getPromotionAskModel(hospitalId: String): Job = viewModelScope.launch(){
        runCatching {
            // The lambda resets the ask to null, emits a fresh event form, fills it from the draft
            // and then deletes the draft; the restore reads Realm synchronously, so it finishes
            // before the async delete is queued.
            getPromotionAskUseCase.invoke(hospitalId,{
                asked = null
                updateAskedModel(asked)
                restoreTempReview()
                clearTempReview()
            })
        }.onSuccess { askedModel ->
            updateAskedModel(askedModel)
        }.onFailure {exception ->
            when(exception){
                is ResponseException -> {
                    // For a server error response the helper handles the response, and its
                    // callback emits finishEvent on the main dispatcher.
                    NetworkErrorHelper.handleError(exception.response, null){
                        viewModelScope.launch(Dispatchers.Main) {
                            _finishEvent.emit(Unit)
                        }
                    }
                }
                else -> {
                    // Other failures are only printed, leaving no form emitted by this path.
                    exception.printStackTrace()
                }
            }
        }
    }

    /**
     * Replaces the whole form, dropping any values already entered, so draft restore calls it
     * before any updateForm.
     */
    fun updateAskedModel(asked: AskedReviewModel?) {
        this.asked = asked
        _askedCell.onNext(asked)
        val reviewFrom = when(asked?.askType) {
            AskType.HOSPITAL -> {
                 HospitalReviewForm(asked.eventId, asked.askId, isOfflinePromotion = asked.isOfflinePromotion)
            }
            AskType.DOCTOR -> {
                 DoctorReviewForm(asked.eventId, asked.askId)
            }
            else -> {
                 // With no ask price eventPrice becomes Int.MIN_VALUE, which is below 20,000, so
                 // the price checks use the 1,000 floor.
                 EventReviewForm(asked?.eventId, asked?.askId, eventPrice = asked?.price ?: Int.MIN_VALUE)
            }
        }

        _reviewForm.onNext(reviewFrom)
    }

    /**
     * True means the price is rejected. For an event form with eventPrice 30,000, 9,999 is
     * rejected and 10,000 passes; with eventPrice 15,000 the floor is 1,000. Other forms use the
     * 10,000 floor. Null is always rejected.
     */
    private fun inValidInputPrice(inputPrice: Long?): Boolean {
        val currentForm = _reviewForm.value
        return if(currentForm is EventReviewForm) {
            inputPrice ?: return true
            if(currentForm.eventPrice >= 20000) {
                inputPrice < 10000L || isMaximumPrice(inputPrice) || isContainPriceLimitArray(inputPrice)
            } else {
                inputPrice < 1000L || isMaximumPrice(inputPrice) || isContainPriceLimitArray(inputPrice)
            }
        } else {
            inputPrice ?: return true
            inputPrice < 10000L || inputPrice < 1000L || isMaximumPrice(inputPrice) || isContainPriceLimitArray(inputPrice)
        }
    }

    fun isShowPricePopup(inputPrice: Long): Boolean {
        val currentForm = _reviewForm.value
        // Strips every non-digit from the stored price, so "25,000" becomes 25000; an empty result
        // counts as 0.
        val price = currentForm.price.replace(Regex("\\D"), "")
        val existPrice = when(price.isNotEmpty()) {
            true -> price.toLong()
            else -> 0L
        }
        // With a stored price of 25,000, an input of 500 shows the popup and 9,500 does not; with
        // a stored price under 20,000 only 1 to 9 shows it.
        return if(existPrice >= 20000) {
            inputPrice in 1..9000
        } else {
            inputPrice in 1..9
        }
    }

    /**
     * Checks the same rules as inValidInputPrice in the same order, and the first match picks the
     * message; null is returned only when the price passes.
     */
    fun invalidMessageInputPrice(inputPrice: Long?): Int? {
        val currentForm = _reviewForm.value
        return if(currentForm is EventReviewForm) {
            when {
                inputPrice == null -> R.string.message_cost_input2
                currentForm.eventPrice >= 20000 && inputPrice < 10000L -> R.string.message_cost_low
                currentForm.eventPrice < 20000 && inputPrice < 1000L -> R.string.message_cost_low
                isMaximumPrice(inputPrice) -> R.string.message_cost_max
                isContainPriceLimitArray(inputPrice) -> R.string.message_cost_include_limit_list
                else -> null
            }
        } else {
            when {
                inputPrice == null -> R.string.message_cost_input2
                inputPrice < 10000L || inputPrice < 1000L -> R.string.message_cost_low
                isMaximumPrice(inputPrice) -> R.string.message_cost_max
                isContainPriceLimitArray(inputPrice) -> R.string.message_cost_include_limit_list
                else -> null
            }
        }
    }

    /**
     * Strictly greater, so 90,000,000 itself passes and 90,000,001 is the maximum error.
     */
    fun isMaximumPrice(price: Long) =  price > 90000000L
    fun isContainPriceLimitArray(price: Long) = PRICE_LIMIT_ARRAY.contains(price)

    /**
     * Truncates to a multiple of 100: 12,345 becomes 12,300 and 99 becomes 0.
     */
    fun autoCutting(price: Long): Long {
        price.apply {
            val cutting = 100L
            return ((this / cutting) * cutting)
        }
    }

    /**
     * Multiplies by 10,000 and returns text: 35 becomes "350000".
     */
    fun convertPrice(inputPrice: Long): String {
        val convert = 10000L
        return ((inputPrice) * convert).toString()
    }

    private fun checkForm(): Boolean {
        val currentForm = _reviewForm.value
        // price 유효성 체크
        val priceString = currentForm.price.replace(Regex("\\D"), "")
        val priceLong = when(priceString.isNotEmpty()) {
            true -> priceString.toLong()
            else -> null
        }

        if(inValidInputPrice(priceLong)) {
            // The toast carries the message chosen by the same rules that rejected the price.
            _toast.onNext(invalidMessageInputPrice(priceLong))
            return false
        }

        // 연예인 또는 아이돌명 글자수 제한
        if(currentForm.wannerBe.count() > 20) {
            _toast.onNext(R.string.error_input_wannerbe)
            return false
        }

        // 사용한 보철물 글자수 제한
        if(currentForm.implant.count() > 20) {
            _toast.onNext(R.string.error_input_implant)
            return false
        }

        return true
    }

    fun checkReviewValidate(fragmentManager: FragmentManager, successHandler: () -> Unit) {
        // 작성한 page 의 유효성먼저 체크.
        if(!checkForm()) {
            return
        }

        val currentForm = _reviewForm.value
        val priceString = currentForm.price.replace(Regex("\\D"), "")
        // Uses the same digit stripping as checkForm, but sends the amount as an Int.
        val priceInt = when(priceString.isNotEmpty()) {
            true -> priceString.toInt()
            else -> 0
        }

        hashMapOf<String, Any>(
            "maincategories[]" to selectedCategories.mapNotNull { it.categories.first().id },
            "price" to priceInt
        ).let { maps ->
            request(
                DataRequestService.api().getResourcesTargetAction("reviews", "check", "validate", ProxyRetrofitQueryMap(maps)),
                successHandler = {
                    val okClickListener: (() -> Unit) = {
                        submitReview()
                        successHandler()
                    }

                    CheckDialogHelper(fragmentManager).setTitleText(Global.appContext.getString(R.string.write_review_confirm_title))
                    .setGuideText(Global.appContext.getString(R.string.write_review_confirm_content))
                    .setNoButtonAction(Global.appContext.getString(R.string.no))
                    .setYesButtonAction(Global.appContext.getString(R.string.yes), okClickListener)
                    .apply {
                        showDialog(SideEffect.Dialog.CheckDialog(this))
                    }
                },
                showLoading = false)
        }
    }

    private fun submitReview(){
        val currentForm = _reviewForm.value
        // One conversion worker per before image, carrying its index as order; before and after
        // images are numbered separately from 0.
        val beforeWorkJobList = currentForm.beforeImages.mapIndexed { index, uri ->
            val filename = when(mainImage?.path == uri.path) {
                true -> "main_image.jpg"
                else -> "image.jpg"
            }

            val workData = mapOf(
                "order" to index,
                "path" to uri.toString(),
                "file_name" to filename,
                "key_name" to "images_before[]")
            UploadManager.Worker.ImageConvertWorker(workData)
        }

        val afterWorkJobList = currentForm.afterImages.mapIndexed { index, uri ->
            val filename = when(mainImage?.path == uri.path) {
                true -> "main_image.jpg"
                else -> "image.jpg"
            }

            val workData = mapOf(
                "order" to index,
                "path" to uri.toString(),
                "file_name" to filename,
                "key_name" to "images_after[]")
            UploadManager.Worker.ImageConvertWorker(workData)
        }

        // A doctor id of "-1" is sent as null, the same as having no doctor.
        val extractDoctor = when(val doctorId = this.doctor?.id) {
            "-1" -> null
            else -> doctorId
        }

        val workData = mapOf(
            "url" to "reviews/v2",
            "doctor" to extractDoctor,
            "price" to currentForm.price,
            "date" to currentForm.date,
            "text" to currentForm.text,
            "implant" to currentForm.implant,
            "celebrity" to currentForm.wannerBe,
            "rating" to currentForm.rate,
            "event_id" to this.eventId,
            "ask_id" to currentForm.askId,
            "concerns[]" to currentForm.counselingIds.toTypedArray(),
            "subcategories[]" to selectedCategories.mapNotNull {it.categories.last().id }.toTypedArray(),
            "ask_type" to asked?.askType?.value,
            "is_offline_promotion" to currentForm.isOfflinePromotion
        )

        val uploadReviewWorkJob = UploadManager.Worker.UploadToServerWorker(workData)

        val type = UploadManager.UploadType.UPLOAD_REVIEW

        // Image workers are added first and the upload worker after them, all under the
        // UPLOAD_REVIEW type, then the job is enqueued.
        val workJob = UploadManager.addWorkers(
            type,
            beforeWorkJobList + afterWorkJobList
        ).addWorker(type,uploadReviewWorkJob)
        workJob.enqueue()
    }

    fun restoreTempReview() {
        // Reads only the first stored draft; with no draft nothing changes.
        realm.where(TempReviewV6::class.java).findAll().firstOrNull()?.let { temp ->
            if(temp.asked.isNotEmpty()) {
                val convertModel = GsonUtil.dateConvertGson.fromJson(temp.asked, AskedReviewModel::class.java)
                updateAskedModel(convertModel)
            }

            if(temp.askId.isNotEmpty()) {
                updateForm(askId = temp.askId)
            }

            // zip keeps the shortest list: 3 first ids, 2 last ids and the text "a,b,c" give 2
            // categories.
            val categoryIdPairs = temp.selectedCategoryFirstIds.zip(temp.selectedCategoryLastIds)
            val categoryText = temp.selectedCategoryText.split(",")
            val categoryTriple = categoryIdPairs.zip(categoryText) { pair, categoryName -> Triple(pair.first, pair.second, categoryName) }
            if(categoryTriple.isNotEmpty()) {
                val categories = categoryTriple.map {
                    // Each restored category has two levels, and only the second gets the saved
                    // name.
                    FavoriteCategory(it.first) to FavoriteCategory(it.second).apply { name = it.third }
                }
                val selectedCategories = categories.map{
                    FavoriteCategory.HierarchyCategory(*it.toList().toTypedArray())
                }
                updateForm(selectedCategories = selectedCategories)
                // After the categories are restored the server is asked about them, and any
                // returned alert is shown as a dialog.
                checkReviewCategories {
                    showDialog(SideEffect.Dialog.ServerAlert(it.first, it.second?.let { popup ->
                        com.pritalix.android.ui.model.NetworkPopup(popup.title, popup.scheme, popup.schemeName, popup.image)
                    }))
                }
            }
            if(temp.selectedCategoryText.isNotEmpty()) {
                updateForm(selectedCategoryText = temp.selectedCategoryText)
            }

            if(temp.surgeryCost.isNotEmpty()) {
                updateForm(price = temp.surgeryCost)
            }

            if(temp.doctorId.isNotEmpty()) {
                updateForm(doctor = SearchDoctor(temp.doctorId).apply { name = temp.doctorText })
            }

            if(temp.surgeryDate.isNotEmpty()) {
                updateForm(date = temp.surgeryDate)
            }

            // A saved score of 0 or below counts as unset and leaves the form rate unchanged.
            if(temp.satisfactionScore.toInt() > 0) {
                updateForm(rate = temp.satisfactionScore.toInt())
            }

            if(temp.prothesisName.isNotEmpty()) {
                updateForm(implant = temp.prothesisName)
                _savedImplant.onNext(temp.prothesisName)
            }

            if(temp.wannerbe.isNotEmpty()) {
                updateForm(wannerBe = temp.wannerbe)
                _savedWannerBe.onNext(temp.wannerbe)
            }

            if(temp.text.isNotEmpty()) {
                updateForm(text = temp.text)
                _savedText.onNext(temp.text)
            }

            if(temp.beforeImageUriList.isNotEmpty()) {
                val beforeImages = temp.beforeImageUriList.map { Uri.parse(it) }
                updateForm(beforeImages = beforeImages)
            }

            if(temp.afterImageUriList.isNotEmpty()) {
                val afterImages = temp.afterImageUriList.map { Uri.parse(it) }
                updateForm(afterImages = afterImages)
            }

            // -1 marks no saved key image, so the subject is left without a new value.
            val beforeIndex = temp.beforeKeyImageIndex.toInt()
            if(beforeIndex > -1) {
                _beforeKeyImageIndex.onNext(beforeIndex)
            }

            val afterIndex = temp.afterKeyImageIndex.toInt()
            if(afterIndex > -1) {
                _afterKeyImageIndex.onNext(afterIndex)
            }

            if(temp.eventId.isNotEmpty()) {
                updateForm(eventId = temp.eventId)
            }

            if(temp.counselingIds.toList().isNotEmpty()) {
                updateForm(counselingIds = temp.counselingIds.toList())
            }

            if(temp.counselingNames.toList().isNotEmpty()) {
                updateForm(counselingNames = ArrayList(temp.counselingNames.toList()))
            }
        }
    }

    fun saveTempReview(
        beforeKeyImageIndex: Int,
        afterKeyImageIndex: Int) {
        // Passes the form plus state kept outside it, the ask, doctor, event id and key image
        // indices, to the use case.
        _reviewForm.value.let { currentForm ->
            saveTempReviewUseCase(realm, currentForm, asked, selectedCategories, doctor, eventId, beforeKeyImageIndex, afterKeyImageIndex)
        }
    }

    fun clearTempReview() {
        // Runs as an async transaction, so this returns before the rows are deleted.
        realm.executeTransactionAsync { transactionRealm ->
            val result = transactionRealm.where(TempReviewV6::class.java).findAll()
            result.deleteAllFromRealm()
        }
    }

    val selectedCategories: List<FavoriteCategory.HierarchyCategory>
        get() = _reviewForm.value.selectedCategories

    val beforeImages: List<Uri>
        get() = _reviewForm.value.beforeImages

    fun removeAfterImage(path: String) {
        val currentForm = _reviewForm.value
        // Removes only the first image whose non-empty encoded path matches; with no match the
        // form is left untouched.
        currentForm.afterImages.firstOrNull { !it.encodedPath.isNullOrEmpty() && (it.encodedPath == path) }?.let {
            updateForm(afterImages = currentForm.afterImages - it)
        }
    }

    fun removeBeforeImage(path: String) {
        val currentForm = _reviewForm.value
        currentForm.beforeImages.firstOrNull { !it.encodedPath.isNullOrEmpty() && (it.encodedPath == path) }?.let {
            updateForm(beforeImages = currentForm.beforeImages - it)
        }
    }

    fun hasSomeData(): Boolean {
        // Returns true when any field holds data; a rate of -1 counts as unset.
        val currentForm = _reviewForm.value
        if(currentForm == null) {
            return false
        } else if(currentForm.selectedCategories.isEmpty() &&
            currentForm.rate == -1 &&
            currentForm.price.length <= 0 &&
            doctor == null &&
            currentForm.date.length <= 0 &&
            currentForm.implant.length <= 0 &&
            currentForm.wannerBe.length <= 0 &&
            currentForm.beforeImages.isEmpty() &&
            currentForm.afterImages.isEmpty() &&
            currentForm.text.length <= 0 &&
            currentForm.eventId.isNullOrEmpty() &&
            currentForm.counselingIds.isEmpty()){
            return false
        }
        return true
    }

    val doctor: SearchDoctor?
        get() {
            // Event and hospital forms hold their own doctor; any other form builds a SearchDoctor
            // from the ask's doctorId.
            return when (val currentForm = _reviewForm.value) {
                is  EventReviewForm -> {
                    currentForm.doctor
                }
                is HospitalReviewForm -> {
                    currentForm.doctor
                }
                else -> {
                    SearchDoctor(asked?.doctorId)
                }
            }
        }

    val eventId: String?
        get() = _reviewForm.value.eventId

    fun checkReviewCategories(successHandler: (Pair<String?, NetworkPopup?>) -> Unit) {
        // Sends the first-level id of each selected category to reviews/check/categories.
        hashMapOf<String, Any>(
            "maincategories[]" to selectedCategories.mapNotNull{ it.categories.first().id }
        ).let { maps ->
            request(
                DataRequestService.api().getResourcesTargetAction("reviews", "check", "categories", ProxyRetrofitQueryMap(maps)),
                successHandler = { response ->
                    try {
                        // The handler is skipped when the body is null or when turning it into a
                        // server alert throws.
                        response.body()?.let { body ->
                            val result = body.toServerAlert()
                            successHandler(result)
                        }
                    } catch (e: Exception) {
                        // 응답 파싱 실패 시 무시
                    }
                })
        }
    }
}
