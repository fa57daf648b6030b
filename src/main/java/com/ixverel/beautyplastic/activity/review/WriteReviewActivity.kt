/*
 * Runs the screen where a user writes a procedure review. The screen covers rating, counseling
 * topics, body-part categories, doctor, cost, date, implant and goal text, before and after
 * photos, and the review body. Every input is pushed into WriteReviewViewModel through updateForm.
 * The view model's reviewForm stream is then rendered back into the views, so edits make a round
 * trip through the form rather than staying only in the widgets. Photo cells are inserted
 * newest-first just after child 0 of each strip, and the badge methods turn a cell's position back
 * into a list index. That index sets the view model's mainImage and mainImageType, which both the
 * badges and the save-draft path rely on. Picker screens return through the three launchers and
 * through onActivityResult request codes 2 (doctor) and 3999 (gallery).
 */
package com.ixverel.beautyplastic.activity.review

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.flowWithLifecycle
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationBarItemComponent
import com.ixverel.beautyplastic.databinding.ActivityWriteReviewBinding
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.extension.registerForActivityResult
import com.ixverel.beautyplastic.extension.showToast
import extensions.toArrayList
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.WebUrlHelper
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.review.AskedReviewModel
import com.ixverel.beautyplastic.model.content.review.DoctorReviewForm
import com.ixverel.beautyplastic.model.content.review.EventReviewForm
import com.ixverel.beautyplastic.model.content.review.HospitalReviewForm
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.dialog.SelectOptionDialog
import com.ixverel.beautyplastic.viewmodel.filter.BodyPartsProcedureHierarchyViewModel
import com.ixverel.beautyplastic.viewmodel.filter.BodyPartsProcedureViewModel
import com.ixverel.beautyplastic.viewmodel.review.WriteReviewViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import io.realm.Realm
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import rx.Observable
import java.util.Calendar
import java.util.Locale

class WriteReviewActivity : BaseBindingActivity<ActivityWriteReviewBinding, WriteReviewViewModel>() {

    /**
     * Opened lazily on first use, which is normally createViewModel, and closed in onDestroy, so
     * the view model's Realm lives exactly as long as the activity.
     */
    private val realm by lazy { Realm.getDefaultInstance() }
    /**
     * Remembers which strip the gallery was opened for, so the 3999 result can be routed to before
     * or after images; addImage must set it before launching.
     */
    private var imageType: ImageType? = null
    /**
     * Local copy of the last counseling selection, passed back to the picker as the preselection.
     * It is reset to null whenever the asked model or the categories change, so a stale selection
     * is not offered again.
     */
    private var counselingCategories: ArrayList<Category>? = null

    /**
     * Receives a newly chosen asked model as a date-aware Gson JSON string. It swaps the model
     * into the view model and empties the review body; a parse exception skips all of these steps.
     */
    val eventListResultLauncher = registerForActivityResult { resultData ->
        if (resultData.resultCode == RESULT_OK) {
            try {
                val dateConvertGson = GsonUtil.getDateConvertGson()
                val askedReviewModel = dateConvertGson.fromJson(resultData.data?.getStringExtra("asked"), AskedReviewModel::class.java)
                counselingCategories = null

                viewModel?.updateAskedModel(askedReviewModel)
                binding?.reviewTextInput?.setText("")
            } catch (e: Exception) {}
        }
    }

    /**
     * Stores the picked counseling categories both locally and in the form. A null name becomes an
     * empty string, while a null id is dropped, so the names and ids lists can differ in length.
     */
    private val counselingResultLauncher =  registerForActivityResult { resultData ->
        if (resultData.resultCode == RESULT_OK) {
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) resultData.data?.getParcelableArrayListExtra("selected_categories", Category::class.java) else resultData.data?.getParcelableArrayListExtra<Category>("selected_categories"))?.let { results ->
                counselingCategories = results

                viewModel?.updateForm(counselingNames = results.map { it.name ?: "" }.toArrayList(), counselingIds = results.mapNotNull { it.id }.toArrayList())

            }
        }
    }

    /**
     * A missing extra is stored as an empty selection. checkReviewCategories is given a callback
     * that forgets the cached counseling choice.
     */
    private val categoryResultLauncher = registerForActivityResult { result ->
        if (result.resultCode == RESULT_OK) {
            val categories = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) result.data?.getParcelableArrayListExtra<FavoriteCategory.HierarchyCategory>("selected_filters", FavoriteCategory.HierarchyCategory::class.java)
            else result.data?.getParcelableArrayListExtra<FavoriteCategory.HierarchyCategory>("selected_filters")

            viewModel?.updateForm(selectedCategories = categories?.toList() ?: emptyList())

            viewModel?.checkReviewCategories {
                counselingCategories = null
            }
        }
    }

    /**
     * A getter, so the string is resolved on every access rather than once.
     */
    override val pageName get() = Global.appContext.getString(R.string.page_write_review)

    override fun initData() {
        super.initData()
        // A draft is restored and then deleted at once, so reopening with the same flag a second
        // time finds nothing to restore.
        if(intent.getBooleanExtra("is_restore_review", false)) {
            viewModel?.restoreTempReview()
            viewModel?.clearTempReview()
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun initViews() {
        super.initViews()
        // The Compose navigation bar closes the screen directly, without the save-draft prompt
        // that the back button goes through.
        binding?.navigationBar?.setContent {
            NavigationBarItemComponent(
                title = stringResource(R.string.title_write_review),
                onBackButtonClick = {
                    finish()
                },
                backIconRes = R.drawable.ic_nav_close
            )
        }
        binding?.writeButton?.setOnClickListener {
            // checkReviewValidate queues the upload itself before calling back, so the screen
            // only closes here, as the other review-writing screens do after submitting.
            viewModel?.checkReviewValidate(supportFragmentManager) {
                finish()
            }
        }

        // These titles come from HTML string resources, so fromHtml is needed for their markup to
        // render instead of showing as text.
        binding?.surgeryHospitalTitle?.text = getString(R.string.write_review_doctor).fromHtml()
        binding?.counselingTitle?.text = getString(R.string.write_review_counseling).fromHtml()
        binding?.surgeryPartWayTitle?.text = getString(R.string.write_review_part_way).fromHtml()
        binding?.surgeryCostTitle?.text = getString(R.string.write_review_cost).fromHtml()
        binding?.surgeryDateTitle?.text = getString(R.string.write_review_date).fromHtml()
        binding?.reviewTextTitle?.text = getString(R.string.write_review_text).fromHtml()
        binding?.reviewAfterPhotoText?.text = getString(R.string.duty_picture).fromHtml()

        // Six labels, with index 0 used for an unrated bar, so rating positions 1 to 5 map to the
        // remaining five labels.
        binding?.ratingBar?.setRateTextsIncludeZero(arrayListOf("별점을 입력해보세요", "나빴어요", "별로였어요", "괜찮았어요", "좋았어요", "최고였어요"))

        // Styles the caution banner with grey icon background, banner background and text colors,
        // plus the rewrite caution text.
        binding?.cautionNudgeBannerCaution?.let {
            val backgroundColorIcon = ResourcesCompat.getColorStateList(resources, R.color.grey_100, null)
            val backgroundColor = ResourcesCompat.getColorStateList(resources, R.color.grey_200, null)
            val textColor = ResourcesCompat.getColorStateList(resources, R.color.grey_600, null)
            it.applyStyle(backgroundColorIcon, backgroundColor, textColor, resources.getString(R.string.rewrite_review_caution))
        }
    }

    override fun bindViews() {
        super.bindViews()

        // take(1) makes the first finish event close the screen; later emissions are ignored once
        // the collector ends.
        viewModel?.let { viewModel ->
            viewModel.finishEvent.flowWithLifecycle(lifecycle).take(1).onEach {
                finish()
            }.launchIn(lifecycleScope)

            // The submit button's enabled state follows the view model's enableSubmit flow while
            // the lifecycle is at least started.
            viewModel.enableSubmit.flowWithLifecycle(lifecycle).onEach {
                binding?.writeButton?.isEnabled = it
            }.launchIn(lifecycleScope)
        }

        // Each distinct non-null asked model sends a tracking event and re-renders the Compose
        // cell for it.
        viewModel?.askedCell?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.distinctUntilChanged()?.filterNotNull()?.subscribe { asked ->
            EventTracker.shared.sendWriteReview(asked.eventId, asked.askType, asked.hospitalName, asked.region)

            binding?.askedEventCell?.setContent {
                WriteReviewAskedCell(model = asked, parent = this@WriteReviewActivity)
            }
        }

        // Renders the whole form on every distinct emission. Because the input watchers call
        // updateForm, many keystrokes come back through here.
        viewModel?.reviewForm?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.distinctUntilChanged()?.subscribe { form ->
            if(form.rate == -1) {
                binding?.ratingBar?.resetRateBar("별점을 입력해보세요")
            } else binding?.ratingBar?.rateScore = form.rate

            if(!form.counselingNames.isNullOrEmpty()) {
                binding?.counselingText?.text = form.counselingNames?.joinToString(", ")
            } else binding?.counselingText?.text = ""

            setupSelectedCategories(form.selectedCategoryText)

            // Writing the formatted price back and moving the cursor to its end keeps typing at
            // the end after commas are inserted. The hint is cleared so it does not show behind
            // the text.
            if(form.price.isNotEmpty()) {
                binding?.surgeryCostInput?.setText(form.price)
                binding?.surgeryCostInput?.setSelection(form.price.length)
                binding?.surgeryCostInput?.hint = ""

            } else {
                binding?.surgeryCostInput?.setText("")
                binding?.surgeryCostInput?.hint = getString(R.string.duty_cost).fromHtml()
            }

            if(form.date.isNotEmpty()) {
                // The sentinel stored by the date picker's neutral button is shown with its own
                // longer label; any other date string is shown as it is.
                binding?.surgeryDateText?.text = if(form.date == "선택안함") "시술시기 선택안함" else form.date
            } else binding?.surgeryDateText?.text = ""

            // Implant and goal inputs are only cleared here, never filled. Their text arrives from
            // savedImplant and savedWannerBe, and their watchers feed keystrokes back into the
            // form.
            if(form.implant.isEmpty()) {
                binding?.surgeryProthesisInput?.setText("")
            }

            if(form.wannerBe.isEmpty()) {
                binding?.surgeryWannerBeInput?.setText("")
            }

            // Doctor reviews hide the doctor/hospital row; hospital and event reviews show it and
            // fill it from the form's doctor.
            when (form) {
                is HospitalReviewForm -> {
                    binding?.surgeryHospitalText?.visibility = View.VISIBLE
                    binding?.surgeryHospitalTitle?.visibility = View.VISIBLE

                    setDoctorSection(form.doctor)
                }
                is DoctorReviewForm -> {
                    binding?.surgeryHospitalText?.visibility = View.GONE
                    binding?.surgeryHospitalTitle?.visibility = View.GONE
                }
                is EventReviewForm -> {
                    binding?.surgeryHospitalText?.visibility = View.VISIBLE
                    binding?.surgeryHospitalTitle?.visibility = View.VISIBLE

                    setDoctorSection(form.doctor)
                }
            }

            // Offline promotions get the plain photo label, and all other reviews get the red-dot
            // variant rendered as HTML.
            if(form.isOfflinePromotion) {
                binding?.reviewAfterPhotoText?.text = getString(R.string.duty_picture)
            } else {
                binding?.reviewAfterPhotoText?.text = getString(R.string.duty_picture_red_dot).fromHtml()
            }

            // Photo cells after child 0 are rebuilt with one cell per uri. A null or empty list
            // leaves only child 0.
            fun addPhotoFromAlbum(photoLayout: LinearLayout?, images: List<Uri>?, type: ImageType) {
                photoLayout?.let { if (it.childCount > 1) it.removeViews(1, it.childCount - 1) }
                images?.forEach { image -> addPhoto(type, image) }
            }

            // Photos are rebuilt on each form emission. The 500 ms delayed scroll to the right end
            // runs after the new cells have been laid out.
            addPhotoFromAlbum(binding?.reviewBeforePhotoLayout, form.beforeImages, ImageType.BEFORE)
            binding?.reviewBeforePhotoScrollView?.apply { postDelayed({ binding?.reviewBeforePhotoScrollView?.fullScroll(View.FOCUS_RIGHT) }, 500) }

            addPhotoFromAlbum(binding?.reviewAfterPhotoLayout, form.afterImages, ImageType.AFTER)
            binding?.reviewAfterPhotoScrollView?.apply { postDelayed({ binding?.reviewAfterPhotoScrollView?.fullScroll(View.FOCUS_RIGHT) }, 500) }
        }

        viewModel?.toast?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe {
            Global.appContext.showToast(getString(it))
        }

        // Negative indexes mean no key image, so only indexes of 0 or more move the badge.
        viewModel?.beforeKeyImageIndex?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.distinctUntilChanged()?.filter { it >= 0 }?.subscribe { idx ->
            addTypicalBadge(idx, ImageType.BEFORE)
        }

        viewModel?.afterKeyImageIndex?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.distinctUntilChanged()?.filter { it >= 0 }?.subscribe { idx ->
            addTypicalBadge(idx, ImageType.AFTER)
        }

        // These saved values come from a restored draft; setText on them triggers the watchers
        // below, which copy the text back into the form.
        viewModel?.savedImplant?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.distinctUntilChanged()?.subscribe {
            binding?.surgeryProthesisInput?.setText(it)
        }

        viewModel?.savedWannerBe?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.distinctUntilChanged()?.subscribe {
            binding?.surgeryWannerBeInput?.setText(it)
        }

        viewModel?.savedText?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.distinctUntilChanged()?.subscribe {
            binding?.reviewTextInput?.setText(it)
        }

        binding?.counselingText?.setOnClickListener {
            goWriteReviewCounseling()
        }

        binding?.surgeryPartWayText?.setOnClickListener {
            goWriteReviewSelectBodyParts()
        }

        binding?.surgeryCostInput?.let { surgeryCostInput ->
            surgeryCostInput.apply {
                // Validates cost only when the field loses focus. Commas and other non-digits are
                // stripped first, and an empty field is skipped.
                RxView.focusChanges(surgeryCostInput)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .filter { !it }
                    .map { binding?.surgeryCostInput?.text?.replace("\\D".toRegex(), "") ?: "" }
                    .filter { it.isNotEmpty() }
                    .subscribe {
                        // The string is all digits and non-empty, so toLongOrNull is null only
                        // when the number overflows Long. That case is clamped to the 90000000 cap
                        // with the maximum-cost toast.
                        val parseLong = it.toLongOrNull()
                        if (parseLong == null) {
                            this@WriteReviewActivity.showToast(R.string.message_cost_max)
                            viewModel?.updateForm(price = "90000000")
                            return@subscribe
                        }

                        // When the view model flags the number for a popup, the user confirms how
                        // to read it. Yes stores convertPrice's result, or an empty price if that
                        // is null; no shows the invalid-price message and keeps the typed value.
                        if(viewModel?.isShowPricePopup(parseLong) == true) {
                            CheckDialogHelper(supportFragmentManager)
                                .setTitleText(String.format("혹시 %d만원으로 입력하신건가요?", parseLong))
                                .setYesButtonAction(getString(R.string.yes_type_2)) {
                                    viewModel?.apply {
                                        val priceConverted = convertPrice(parseLong)
                                        updateForm(price = priceConverted ?: "")
                                    }
                                }.setNoButtonAction(getString(R.string.no_type_2)) {
                                    this@WriteReviewActivity.showToast(viewModel?.invalidMessageInputPrice(parseLong))
                                }.showDialog()
                            return@subscribe
                        }

                        // Over-maximum values and values in the view model's limit list are
                        // replaced by the 90000000 cap and explained with a toast.
                        if(viewModel?.isMaximumPrice(parseLong) == true || viewModel?.isContainPriceLimitArray(parseLong) == true) {
                            viewModel?.updateForm(price = "90000000")
                            this@WriteReviewActivity.showToast(viewModel?.invalidMessageInputPrice(parseLong))
                            return@subscribe
                        }

                        // Values passing every check are stored as autoCutting returns them, and a
                        // null result becomes an empty price.
                        val price = viewModel?.autoCutting(parseLong)
                        viewModel?.updateForm(price = price?.toString() ?: "")
                    }
            }
            surgeryCostInput.addTextChangedListener(object : TextWatcher {
                // Makes any afterTextChanged call that arrives while this watcher's own updateForm
                // is still running return at once, such as one caused by text set from within that
                // call.
                private var selfChange = false

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if (selfChange) return

                    selfChange = true

                    val text = s.toString()
                    val fixed = text.replace("\\D".toRegex(), "")

                    if (fixed.isNotEmpty()) {
                        // Groups digits in threes from the right. For example, 1234567 reversed is
                        // 7654321, which chunks to 765,432,1 and reverses back to 1,234,567.
                        val insertComma = fixed.reversed().chunked(3).joinToString(",").reversed()
                        viewModel?.updateForm(price = insertComma)
                    } else {
                        viewModel?.updateForm(price = "")
                    }

                    selfChange = false
                }
            })
        }

        // Goal and implant text are copied into the form on every change, before the Editable
        // settles.
        binding?.surgeryWannerBeInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewModel?.updateForm(wannerBe = s.toString())
            }

            override fun afterTextChanged(s: Editable) {}
        })

        binding?.surgeryProthesisInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewModel?.updateForm(implant = s.toString())
            }

            override fun afterTextChanged(s: Editable) {}
        })

        binding?.addBeforeImageButton?.setOnClickListener {
            addImage(ImageType.BEFORE)
        }

        binding?.addAfterImageButton?.setOnClickListener {
            addImage(ImageType.AFTER)
        }

        // Opens the doctor/hospital search scoped to the asked hospital id; its result comes back
        // in onActivityResult under request code 2.
        binding?.surgeryHospitalText?.setOnClickListener {
            RedirectHelper.goSearchDoctorHospital(this, viewModel?.asked?.hospitalId)
        }

        binding?.surgeryDateText?.setOnClickListener {
            clickDatePicker()
        }

        // The rating bar's position becomes the form's rate; its label text is ignored.
        binding?.ratingBar?.rateChangeListener = { position: Int, _: String? ->
            viewModel?.updateForm(rate = position)
        }

        binding?.agreementSensitiveInfoText?.setOnClickListener {
            RedirectHelper.goWebView(this, "", WebUrlHelper.reviewAgreementSensitive)
        }
        // Two listeners watch the review body: this watcher stores the text in the form, and the
        // Rx stream below only updates the character counter.
        binding?.reviewTextInput?.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                viewModel?.updateForm(text = s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // The counter shows the raw string length, spaces and line breaks included.
        binding?.reviewTextInput?.let { reviewText ->
            RxTextView.textChanges(reviewText).share()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))?.map { text -> text.toString() }
                ?.subscribe { s ->
                    binding?.eventReviewCountText?.text = s.length.toString()
                }
        }

        // Each of the four inputs reports global layout passes as its root view, so the keyboard
        // check below runs whenever any of them relayouts.
        val costInputLayouts = binding?.surgeryCostInput?.let { inputText ->
            RxView.globalLayouts(inputText).map { binding?.surgeryCostInput?.rootView }
        }

        val wannerBeInputLayouts = binding?.surgeryWannerBeInput?.let { inputText ->
            RxView.globalLayouts(inputText).map { binding?.surgeryWannerBeInput?.rootView }
        }

        val prothesisInputLayouts = binding?.surgeryProthesisInput?.let { inputText ->
            RxView.globalLayouts(inputText).map { binding?.surgeryProthesisInput?.rootView }
        }

        val reviewTextInputLayouts = binding?.reviewTextInput?.let { inputText ->
            RxView.globalLayouts(inputText).map { binding?.reviewTextInput?.rootView }
        }

        // hide the bottom buttons while the keyboard is shown
        Observable.merge(costInputLayouts, wannerBeInputLayouts, prothesisInputLayouts, reviewTextInputLayouts)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .filterNotNull()
            .map { rootView -> ViewCompat.getRootWindowInsets(rootView)?.isVisible(WindowInsetsCompat.Type.ime()) == true }
            .subscribe { isKeyboardShown ->
                binding?.bottomButtons?.visibility = if (!isKeyboardShown) View.VISIBLE else View.GONE
            }
    }

    /**
     * An empty category text simply clears the label.
     */
    private fun setupSelectedCategories(filteredText: String) {
        if(filteredText.isNotEmpty()) {
            binding?.surgeryPartWayText?.text = filteredText
        } else binding?.surgeryPartWayText?.text = ""
    }

    /**
     * The hierarchy picker allows multiple selections and is preloaded with the view model's
     * current categories; its result arrives in categoryResultLauncher.
     */
    private fun goWriteReviewSelectBodyParts() {
        RedirectHelper.goBodyPartsProcedureHierarchyFilter(
            activity = this,
            selectedMode = BodyPartsProcedureHierarchyViewModel.SelectMode.MULTIPLE,
            selectedCategories = viewModel?.selectedCategories ?: emptyList(),
            categoryResultLauncher = categoryResultLauncher
        )
    }

    /**
     * The counseling picker allows one choice per category and is preloaded from
     * counselingCategories; its result arrives in counselingResultLauncher.
     */
    private fun goWriteReviewCounseling() {
        RedirectHelper.openBodyPartsFilter(
            context = this,
            type = BodyPartsProcedureViewModel.Type.REVIEW_COUNSELING,
            mode = BodyPartsProcedureViewModel.SelectMode.SINGLE_PER_CATEGORY,
            title = getString(R.string.title_select_beauty_concern),
            prevSelectedFilters = counselingCategories?.toList() ?: emptyList(),
            launcher = counselingResultLauncher
        )
    }

    /**
     * Shows "name position" followed by " (hospitalName)". The suffix is added only when the
     * doctor has a hospital object with a non-empty name, and a null doctor clears the row.
     */
    private fun setDoctorSection(doctor: SearchDoctor?) {
        val hospitalName = doctor?.hospital?.run {
            if(!name.isNullOrEmpty()) {
                String.format(" (%s)", doctor.hospitalName)
            } else {
                ""
            }
        } ?: ""

        if(doctor != null) {
            val doctorName = "${doctor.name} ${doctor.position}$hospitalName"
            binding?.surgeryHospitalText?.text = doctorName
        } else {
            binding?.surgeryHospitalText?.text = ""
        }
    }

    /**
     * The view model is seeded in priority order: a full asked model from JSON, then a bare
     * hospital id marked as an offline promotion, then nothing. Any exception while parsing falls
     * back to the empty view model.
     */
    override fun createViewModel(savedInstanceState: Bundle?): WriteReviewViewModel {
        return try {
            val viewModel = if(intent.getStringExtra("asked") != null) {
                WriteReviewViewModel(realm, GsonUtil.getDateConvertGson().fromJson(intent?.getStringExtra("asked"), AskedReviewModel::class.java))
            } else if(intent.getStringExtra("hospitalId") != null) {
                WriteReviewViewModel(realm, AskedReviewModel(hospitalId = intent?.getStringExtra("hospitalId"), isOfflinePromotion = true))
            } else {
                WriteReviewViewModel(realm)
            }
            viewModel
        } catch (e: Exception) {
            e.printStackTrace()
            WriteReviewViewModel(realm)
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater) = ActivityWriteReviewBinding.inflate(layoutInflater)

    /**
     * Request code 2 carries the doctor search result, and 3999 the gallery result started by
     * addImage.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            2 -> {
                if (resultCode == RESULT_OK) {
                    val doctor: SearchDoctor? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) data?.getParcelableExtra("search_doctor", SearchDoctor::class.java) else data?.getParcelableExtra<SearchDoctor>("search_doctor")

                    // A missing doctor extra leaves the previously chosen doctor in place.
                    if (doctor != null) {
                        viewModel?.updateForm(doctor = doctor)
                    }
                }
            }
            3999 -> {
                if(resultCode == RESULT_OK) {
                    // Any imageType other than BEFORE, including null, is treated as the after
                    // strip.
                    if(imageType == ImageType.BEFORE) {
                        viewModel?.apply {
                            val beforeImages = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                data?.getParcelableArrayListExtra("extra_select_image", Uri::class.java)
                            } else {
                                data?.getParcelableArrayListExtra<Uri>("extra_select_image")
                            }

                            // A missing image extra returns from onActivityResult entirely, so the
                            // main-image check below is skipped and both lists stay as they were.
                            beforeImages?.let { loadBeforeImage ->
                                updateForm(beforeImages = loadBeforeImage)
                            } ?: return
                        }
                        // If the gallery result dropped the current main image from both lists,
                        // the main image and its type are cleared so no badge points at a removed
                        // photo.
                        if ((viewModel?.beforeImages ?: emptyList()).plus((viewModel?.afterImages ?: emptyList())).none { it == viewModel?.mainImage }) {
                            viewModel?.mainImage = null
                            viewModel?.mainImageType = null
                        }
                    } else {
                        viewModel?.apply {
                            val afterImages = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                data?.getParcelableArrayListExtra("extra_select_image", Uri::class.java)
                            } else {
                                data?.getParcelableArrayListExtra<Uri>("extra_select_image")
                            }

                            afterImages?.let { afterImagesUri ->
                                updateForm(afterImages = afterImagesUri)
                            } ?: return
                        }

                        if ((viewModel?.beforeImages ?: emptyList()).plus((viewModel?.afterImages ?: emptyList())).none { it == viewModel?.mainImage }) {
                            viewModel?.mainImage = null
                            viewModel?.mainImageType = null
                        }
                    }
                }
            }
        }
    }

    /**
     * The picker opens on today, and its callback stores the date formatted by the surgery_date
     * resource.
     */
    private fun clickDatePicker() {
        val myCalendar = Calendar.getInstance()

        // monthOfYear is zero-based as in Calendar, so 1 is added; picking March gives month 3.
        val datePicker = DatePickerDialog(this,
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                val content = String.format(Locale.getDefault(), Global.appContext.getString(R.string.surgery_date), year, monthOfYear + 1, dayOfMonth)

                viewModel?.updateForm(date = content)

            },
            myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH))

        // Today is the latest date allowed, so future procedure dates cannot be chosen.
        datePicker.datePicker.maxDate = myCalendar.timeInMillis

        // The neutral button stores a sentinel string instead of a date, and the form renderer
        // recognises that sentinel.
        datePicker.setButton(DatePickerDialog.BUTTON_NEUTRAL, "선택안함") { dialog, which ->
            viewModel?.updateForm(date = "선택안함")
        }

        datePicker.show()
    }

    /**
     * Tapping a photo cell offers one option, which moves the key-image badge onto that cell.
     */
    private fun setBindTypicalEvent(imageType: ImageType, photoLayout: ConstraintLayout) {
        photoLayout.setOnClickListener {
            SelectOptionDialog.Builder(this)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addOption(getString(R.string.delegate_image), clickListener = { view ->
                    addTypicalBadge(photoLayout, imageType)
                }, optionStrColor = R.color.primary).addOptionDismiss(getString(R.string.dialog_cancel)).build().show()
        }
    }

    /**
     * The close button's contentDescription holds the image's encoded path, which serves as the
     * key for removing it from the view model and for comparing it with the main image.
     */
    private fun setBindCloseEvent(photoLayout: ConstraintLayout, closeView: View, imageType: ImageType) {
        closeView.setOnClickListener {
            photoLayout.visibility = View.GONE
            if (imageType == ImageType.BEFORE) {
                binding?.reviewBeforePhotoLayout?.removeView(photoLayout)

                viewModel?.removeBeforeImage(closeView.contentDescription.toString())
            } else {
                binding?.reviewAfterPhotoLayout?.removeView(photoLayout)
                viewModel?.removeAfterImage(closeView.contentDescription.toString())
            }

            // Removing the current main image moves the badge to the last cell of the after strip,
            // even when the removed image was a before photo.
            if (closeView.contentDescription.toString() == viewModel?.mainImage?.encodedPath && imageType == viewModel?.mainImageType) {
                resetTypicalPhoto()
            }
        }
    }

    /**
     * Picks the after strip's last child, which is the earliest-added after photo since cells are
     * inserted at index 1. Nothing happens if there are no after images or that child is not a
     * ConstraintLayout.
     */
    private fun resetTypicalPhoto() {
        val binding = binding ?: return
        val photoLayout = binding.reviewAfterPhotoLayout ?: return

        if (photoLayout.childCount == 0) return
        val viewModel = viewModel ?: return
        viewModel.afterImages?.let {
            if (it.size > 0) {
                val layout = photoLayout.getChildAt(photoLayout.childCount - 1) as? ConstraintLayout ?: return
                addTypicalBadge(layout, ImageType.AFTER)
            }
        }
    }

    /**
     * New cells go to index 1, right after child 0, so a strip reads newest-first. For images a,
     * b, c added in order, the children become [child 0, c, b, a].
     */
    fun addPhoto(imageType: ImageType, imageUri: Uri) {
        val photoLayout = if (imageType == ImageType.BEFORE) binding?.reviewBeforePhotoLayout else binding?.reviewAfterPhotoLayout
        val addPhotoLayout = layoutInflater.inflate(R.layout.view_photo_cell, photoLayout, false) as ConstraintLayout

        val imageView = addPhotoLayout.requireViewById<RoundRectImageView>(R.id.review_image)
        val closeButton = addPhotoLayout.requireViewById<View>(R.id.review_close_button)
        // The encoded path stored here is what setBindCloseEvent later uses to find the image.
        closeButton.contentDescription = imageUri.encodedPath
        imageView.load(imageUri, 1)

        setBindTypicalEvent(imageType, addPhotoLayout)
        setBindCloseEvent(addPhotoLayout, closeButton, imageType)

        photoLayout?.addView(addPhotoLayout, 1)

        // A first after photo, leaving the strip with child 0 plus this one cell, becomes the key
        // image automatically when no main image is set yet.
        if (imageType == ImageType.AFTER && binding?.reviewAfterPhotoLayout?.let { photoLayout -> photoLayout.childCount == 2 && viewModel?.mainImage == null} == true ) {
            addTypicalBadge(addPhotoLayout, imageType)
            return
        }

        // When the strip is rebuilt, the cell matching the stored main image and type gets its
        // badge back.
        if(viewModel?.mainImage == imageUri && viewModel?.mainImageType == imageType) {
            addTypicalBadge(addPhotoLayout, imageType)
        }
    }

    /**
     * If the form holds data, the user can delete the draft or save it before leaving; an empty
     * form closes at once.
     */
    fun finishOrStoreReview() {
        if(viewModel?.hasSomeData() == true) {
            CheckDialogHelper(supportFragmentManager)
                .setTitleText(getString(R.string.save_temp_review_title))
                .setGuideText(getString(R.string.save_temp_review_description))
                .setNoButtonAction(getString(R.string.btn_delete)) {
                    viewModel?.clearTempReview()
                    finish()
                    EventTracker.shared.reviewWritingOut()
                }
                .setYesButtonAction(getString(R.string.save_temp_review)) {
                    // The thumbnail index is the last visible child's position minus one, to skip
                    // child 0. With [child 0, c, b, a] all visible, 3 gives 2; with only child 0,
                    // the takeIf fails and the index is -1.
                    val beforeThumbnailIndex = binding?.reviewBeforePhotoLayout?.indexOfLast { view -> view.isVisible }?.takeIf { it > 0 }?.minus(1) ?: -1
                    val afterThumbnailIndex = binding?.reviewAfterPhotoLayout?.indexOfLast { view -> view.isVisible }?.takeIf { it > 0 }?.minus(1) ?: -1

                    viewModel?.saveTempReview(beforeThumbnailIndex, afterThumbnailIndex)
                    finish()
                    this@WriteReviewActivity.showToast(getString(R.string.save_temp_review_done))
                    EventTracker.shared.reviewWritingSave()
                }
                .showDialog()
        } else {
            finish()
        }
    }

    /**
     * Child-index helpers over a ViewGroup: indexOfLast returns -1 when nothing matches, and
     * filter returns matching children in layout order.
     */
    private fun ViewGroup.indexOfLast(predicate: (View) -> Boolean) = (0 until childCount).asSequence()
        .map { getChildAt(it) }
        .indexOfLast(predicate)

    private fun ViewGroup.filter(predicate: (View) -> Boolean) = (0 until childCount).asSequence()
        .map { getChildAt(it) }
        .filter(predicate)
        .toList()

    /**
     * Only one badge may be visible across both strips, so all are hidden before this cell's badge
     * is shown. The main image and type are then updated to match.
     */
    private fun addTypicalBadge(photoLayout: ConstraintLayout, imageType: ImageType) {
        val binding = binding ?: return

        binding.reviewBeforePhotoLayout.filter { it is ConstraintLayout }
            .forEach {
                (it as? ConstraintLayout)?.apply {
                    val typicalTextView = requireViewById<TextView>(R.id.review_typical_badge_text)

                    if(typicalTextView.visibility == View.VISIBLE) typicalTextView.visibility = View.GONE
                }
            }

        binding.reviewAfterPhotoLayout.filter { it is ConstraintLayout }.forEach {
            (it as? ConstraintLayout)?.apply {
                val typicalTextView = requireViewById<TextView>(R.id.review_typical_badge_text)

                if(typicalTextView.visibility == View.VISIBLE) typicalTextView.visibility = View.GONE
            }
        }

        photoLayout.requireViewById<TextView>(R.id.review_typical_badge_text).also {
            if(it.visibility == View.GONE) it.visibility = View.VISIBLE
        }

        viewModel?.mainImageType = imageType

        // Converts the cell's position in the newest-first strip back to a list index. With four
        // children [child 0, c, b, a], cell a at 3 gives 4 - 3 - 1 = 0, which is the first image
        // in the list.
        if(imageType == ImageType.BEFORE) {
            val index = binding.reviewBeforePhotoLayout.let {
                it.childCount - it.indexOfChild(photoLayout) - 1
            }
            viewModel?.mainImage = viewModel?.beforeImages?.getOrNull(index)
        } else {
            val index = binding.reviewAfterPhotoLayout.let {
                it.childCount - it.indexOfChild(photoLayout) - 1
            }
            viewModel?.mainImage = viewModel?.afterImages?.getOrNull(index)
        }
    }

    /**
     * Used when the view model restores a key image by index. idx counts ConstraintLayout children
     * of the chosen strip in layout order, while every badge in both strips is hidden along the
     * way.
     */
    private fun addTypicalBadge(idx: Int, imageType: ImageType) {
        val binding = binding ?: return
        var photoLayout: ConstraintLayout? = null

        binding.reviewBeforePhotoLayout.filter { it is ConstraintLayout }.forEachIndexed { index, it ->
            (it as? ConstraintLayout)?.apply {
                val typicalTextView = requireViewById<TextView>(R.id.review_typical_badge_text)
                if(typicalTextView.visibility == View.VISIBLE) typicalTextView.visibility = View.GONE
                if(imageType == ImageType.BEFORE && index == idx) photoLayout = this
            }
        }

        binding.reviewAfterPhotoLayout.filter { it is ConstraintLayout }.forEachIndexed { index, it ->
            (it as? ConstraintLayout)?.apply {
                val typicalTextView = requireViewById<TextView>(R.id.review_typical_badge_text)
                if(typicalTextView.visibility == View.VISIBLE) typicalTextView.visibility = View.GONE
                if(imageType == ImageType.AFTER && index == idx) photoLayout = this
            }
        }

        // If no cell matched idx, no badge is shown. indexOfChild then returns -1, so the index
        // below is one past the last cell and getOrNull yields null when the list has one entry
        // per cell.
        val typicalTextView = photoLayout?.findViewById<TextView>(R.id.review_typical_badge_text)

        if(typicalTextView != null) {
            if(typicalTextView.visibility == View.GONE) typicalTextView.visibility = View.VISIBLE
        }

        if(imageType == ImageType.BEFORE) {
            val index = binding.reviewBeforePhotoLayout.let {
                it.childCount - it.indexOfChild(photoLayout) - 1
            }
            viewModel?.mainImage = viewModel?.beforeImages?.getOrNull(index)
        } else {
            val index = binding.reviewAfterPhotoLayout.let {
                it.childCount - it.indexOfChild(photoLayout) - 1
            }
            viewModel?.mainImage = viewModel?.afterImages?.getOrNull(index)
        }
    }

    /**
     * Both strips share a limit of 10 photos in total. When it is reached, a toast is shown and
     * the gallery is not opened.
     */
    private fun addImage(type: ImageType) {
        imageType = type
        val beforeImageCount = viewModel?.beforeImages?.size ?: 0
        val afterImageCount = viewModel?.afterImages?.size ?: 0
        val remainCount = 10 - (beforeImageCount + afterImageCount)

        if(remainCount <= 0) {
            Global.appContext.showToast(Global.appContext.getString(R.string.image_limit_reached))
            return
        }

        // The gallery cap is this strip's current count plus what remains. With 3 before and 4
        // after photos, 3 remain, so adding before photos allows 6 including the 3 preselected.
        val currentCount = if (type == ImageType.BEFORE) beforeImageCount else afterImageCount
        SelectOptionDialog.Builder(this)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .addOption(getString(R.string.bring_picture), clickListener = { _ ->
                val images = if (type == ImageType.BEFORE) viewModel?.beforeImages else viewModel?.afterImages
                RedirectHelper.launchForResult(this@WriteReviewActivity, NavHelper.goGallery(currentCount + remainCount, images?.toArrayList() ?: ArrayList())(this@WriteReviewActivity), 3999)
            }, optionStrColor = R.color.primary)
            .addOptionDismiss(getString(R.string.dialog_cancel))
            .show()
    }

    /**
     * Closes the Realm opened lazily for the view model.
     */
    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }

    /**
     * Back goes through the save-draft prompt instead of closing directly.
     */
    override fun onBackPressed() {
        finishOrStoreReview()
    }

    /**
     * Tells which strip a photo belongs to: before or after the procedure.
     */
    enum class ImageType {
        BEFORE,
        AFTER
    }
}
