/*
 * Drives the form where a user writes or edits a memo about an event ask: rating, trust checks,
 * price, doctor, procedure category, free text and photos. The view model is built from the
 * asked_id and event_ask_memo extras, and initData asks it to load the form; its callback reports
 * edit mode, which decides whether fields are prefilled and whether the navigation bar gains a
 * delete action. bindViews wires each input so edits reach the view model as they happen, and
 * several error borders are cleared on change. submitMemo runs the validators in a fixed order and
 * either focuses the first failing field or subscribes to the view model's submit observable. The
 * image helpers must keep three things in step: the image row, the shared add-photo button and the
 * view model's image list.
 */
package com.ixverel.beautyplastic.activity.event

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pritalix.android.review.write.model.ProcedureArea
import com.pritalix.android.review.write.procedure.ProcedureAreaSelectionComposeActivity
import com.pritalix.android.review.write.procedure.ProcedureAreaSelectionViewModel
import com.pritalix.bds.block.variable.NavigationBar
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.compose.component.item.EventAskSimpleItem
import com.ixverel.beautyplastic.extension.linkify
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.fragment.prepaymentevent.PrepaymentEventWriteReviewFragment
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.ProfanityFilter
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.ViewUtils
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.viewmodel.event.EventAskWriteMemoViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import com.ixverel.beautyplastic.view.custom.LoadingStatus

import app.ui.binding.ReviewFormBinding
import designsystem.BdsNavigationBar
import extensions.applySchedulers
import ui.dpIntToPx
import extensions.registerActivityResult
import app.ui.showToast
import icons.BdsIcons
import imagepicker.PickImagesContract
import imagepicker.PickImagesResult
import imagepicker.PickImagesUtils
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import kotlin.math.min
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.navigation2.AppNavigator
import com.ixverel.beautyplastic.R
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import common.showToast

class EventAskWriteMemoActivity : BaseBindingActivity<ReviewFormBinding, EventAskWriteMemoViewModel>() {

    override fun inflateBinding(layoutInflater: LayoutInflater): ReviewFormBinding = ReviewFormBinding.inflate(layoutInflater)
    /**
     * askedId and eventAskMemo are lazy, so the launching intent's extras are read the first time
     * the view model is created. Either value is null when its extra is missing.
     */
    override fun createViewModel(savedInstanceState: Bundle?): EventAskWriteMemoViewModel = EventAskWriteMemoViewModel(askedId, eventAskMemo)

    override val edgeToEdgeDisabled: Boolean get() = false

    override val ublNavigation: UblNavigation get() = UblNavigation.ASK_EVENT_WRITE

    /**
     * One add-photo view is created once and reused across every rebuild of the image row. A view
     * can have only one parent, so the paths that re-add it either clear the row first or check
     * whether it already sits at index 0.
     */
    private val addPhotoButton by lazy { createAddPhotoButton() }
    private val askedId by lazy { readAskedIdExtra() }
    private val eventAskMemo by lazy { readEventAskMemoExtra() }
    /**
     * Defaults to true when the intent lacks the extra, but to false when there is no intent at
     * all. showUserVerificationDialog reads it after a successful submit.
     */
    private val showUploadedPopup: Boolean by lazy { intent?.getBooleanExtra("is_show_uploaded_popup", true) ?: false }
    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity reaches STARTED, as the Activity Result API requires. launchImagePicker launches it
     * and handleImagePickResult receives the picks.
     */
    private val photoPickerLauncher = registerForActivityResult(PickImagesContract()) { result ->
        handleImagePickResult(result)
    }
    /**
     * Receives the result of the procedure-area screen opened by launchProcedureAreaSelection. A
     * result other than RESULT_OK changes nothing.
     */
    private val procedureAreaLauncher = registerActivityResult { activityResult ->
        if (activityResult.resultCode == RESULT_OK) {
            // API 33 and up use the class-checked getter; older versions fall back to the
            // deprecated untyped one. A missing intent or a missing extra yields an empty list.
            val selectedAreas = activityResult.data?.let { intent ->
                val list = if (Build.VERSION.SDK_INT >= 33) {
                    intent.getParcelableArrayListExtra("selected_areas", ProcedureArea::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableArrayListExtra("selected_areas")
                }
                list?.toList().orEmpty()
            }.orEmpty()

            // procedureAreas is set even when the list is empty. updateSelectedCategories ignores
            // an empty list, so in that case hierarchyCategories and categoryText keep their
            // previous values.
            viewModel?.procedureAreas = selectedAreas
            // Each area becomes a three-level HierarchyCategory through toHierarchyCategory, the
            // reverse of toProcedureArea.
            val selectedCategories = selectedAreas.map { it.toHierarchyCategory() }

            updateSelectedCategories(selectedCategories)
        }
    }
    /**
     * On RESULT_OK, reloads the form for the returned asked_id and then blanks, in the numbered
     * order below, the price, doctor, category, content and photos. Rating and trust checks are
     * not reset. Any exception inside is caught and ignored, leaving the form as far as the reset
     * got.
     */
    private val editResultLauncher = registerActivityResult { activityResult ->

        if (activityResult.resultCode == RESULT_OK) {
            try {
                // with's receiver is the nullable result Intent, so eventAskMemo below still
                // resolves to the activity's intent-extra memo, not the view model's.
                with(activityResult.data) {
                    val askedId = this?.getStringExtra("asked_id")
                    // A missing asked_id is passed on as null; see fetchEventAskMemoForm.
                    fetchEventAskMemoForm(askedId)

                    //1. 가격 지우기
                    binding?.priceInput?.setText(null)

                    //2. 의사 선택 지우기
                    eventAskMemo?.getSearchDoctors()?.forEach { it.isSelected = false }
                    // The doctor label is refreshed from the view model's memo and is then cleared
                    // outright just after.
                    val model = viewModel?.eventAskMemo
                    updateSelectedDoctor(model)

                    //3. 의사 표시 지우기
                    binding?.doctorText?.text = null

                    //4. 후기 내용 지우기
                    binding?.contentInput?.setText(null)

                    // Both category lists are emptied together, so the next
                    // launchProcedureAreaSelection opens with nothing preselected.
                    viewModel?.hierarchyCategories = emptyList()
                    viewModel?.procedureAreas = emptyList()
                    binding?.categoryText?.text = null

                    //5. 첨부한 사진 지우기
                    clearImageList(binding?.imageListLayout)
                    // For an empty list, updateImageList already clears the row and re-adds the
                    // button. The index-0 check in addPhotoButtonTo therefore makes the call that
                    // follows add nothing.
                    updateImageList(emptyList())

                    //6. 사진 추가 버튼 다시 붙이기
                    addPhotoButtonTo(binding?.imageListLayout, addPhotoButton)
                }

            } catch (e: Exception) {
            }
        }
    }

    override fun initViews() {
        super.initViews()
        binding?.run {
            // Rating labels come from the rating_texts array, read through the Global application
            // instance and copied into the ArrayList that setRateTexts takes.
            ratingBar.setRateTexts(ArrayList<String>(Global.getInstance().resources.getStringArray(R.array.rating_texts).toList()))

            // The notice text set in the layout is turned into linked spans.
            noticeText.text = noticeText.text?.toString()?.linkify()?.toSpanned()

            // Clearing the transformation method shows the price text exactly as AmountTextWatcher
            // writes it.
            priceInput.transformationMethod = null

            // The count label starts at zero; updateImageList later rewrites it with the real
            // count.
            imageCountText.text = getString(R.string.image_count_format).format(0)

            // The row is emptied before the shared button is attached at index 0.
            clearImageList(imageListLayout)
            addPhotoButtonTo(imageListLayout, addPhotoButton)
        }
        // The submit's request starts on the image thread, so its loading view is shown on the main one.
        viewModel?.loadingStatus?.observeOn(AndroidSchedulers.mainThread())?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe {
            binding?.loadingView?.visibility = if (it == LoadingStatus.SHOW) View.VISIBLE else View.GONE
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindViews() {
        super.bindViews()
        // Sets the default bar without a delete action; in edit mode handleInitialContent replaces
        // it with setupNavigationBar's version.
        binding?.navigationBar?.setContent {
            renderNavigationBar()
        }

        binding?.eventSimpleView?.setOnClickListener {
            openSchemeLink(it)
        }

        // Keeps the price digits grouped and capped while typing; see AmountTextWatcher.
        binding?.priceInput?.addTextChangedListener(AmountTextWatcher(binding?.priceInput))

        // rateText is ignored; only the star count reaches the view model.
        binding?.ratingBar?.rateChangeListener = { many, rateText ->
            onRateChanged(many, rateText)
        }

        // progressChange has a second subscriber further down, which clears the trust card's error
        // stroke.
        binding?.trustView?.progressChange?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe { integer: Int? ->
            onTrustChanged(integer)
        }

        binding?.doctorText?.setOnClickListener { onDoctorFieldClick(it) }
        // Opens procedure-area selection with the current category preselected.
        binding?.categoryText?.setOnClickListener {
            launchProcedureAreaSelection(it)
        }

        // Each price change is stripped to digits and parsed, and an empty field sends null to
        // setRealPrice. Because textChanges emits on subscription, the view model also receives
        // the field's initial value.
        binding?.priceInput?.let { RxTextView.textChanges(it).share() }?.compose(bindUntilEvent(ActivityEvent.DESTROY))
              ?.map { parseAmount(it) }
              ?.subscribe { onPriceChanged(it) }

        // Every content edit is pushed to the view model through updateAmountInput.
        binding?.contentInput?.let { contentInput ->
            RxTextView.textChanges(contentInput).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe {
                updateAmountInput(it)
            }
        }

        addPhotoButton.setOnClickListener {
            launchImagePicker(it)
        }

        binding?.descriptionToggleButton?.setOnClickListener {
            toggleDescriptionVisibility(it)
        }

        // Lets the content field scroll its own text once it has grown to its maximum height; see
        // onScrollableTouch.
        binding?.contentInput?.setOnTouchListener { view, motionEvent -> onScrollableTouch(view, motionEvent) }

        // A second stream on the same field renders the character counter.
        binding?.contentInput?.let { RxTextView.textChanges(it).share() }?.compose(bindUntilEvent(ActivityEvent.DESTROY))
              ?.map { buildAmountLabel(it) }
              ?.subscribe { updateAmountLabel(it) }

        // Each click on the price or content field is mapped to that field's root view, which is
        // then checked for an open keyboard to hide or show the bottom button bar.
        val priceClicks = binding?.priceInput?.let { priceInput ->
            RxView.clicks(priceInput).map { binding?.priceInput?.rootView }
        }
        val contentClicks = binding?.contentInput?.let { contentInput ->
            RxView.clicks(contentInput).map { binding?.contentInput?.rootView }
        }
        // The check runs only on clicks, so the bar's visibility reflects the keyboard state at
        // the last click in either field.
        Observable.merge(priceClicks, contentClicks)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .applySchedulers()
            .map { isViewVisibleOnScreen(it!!) }
            .subscribe { onKeyboardVisibilityChanged(it) }

        binding?.submitButton?.setOnClickListener { submitMemo() }

        // Any change to the trust checks removes the error stroke that validateTrustIds may have
        // set.
        binding?.trustView?.progressChange?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe {
            setCardStrokeState(false)
        }

        // When the field loses focus, the price is reduced to digits and validated, which may
        // rewrite or clear the field. An empty field is not validated here. That includes the
        // initial emission when the field starts unfocused and empty.
        binding?.priceInput?.let { priceInput ->
            RxView.focusChanges(priceInput).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .filter { !it }
                .map { priceInput.text?.let { text -> Regex("\\D").replace(text, "") } ?: "" }
                .filter { it.isNotEmpty() }
                .subscribe { validatePrice(it) }
        }

        // Any change of the doctor label clears its error border, including changes made by
        // updateSelectedDoctor.
        binding?.doctorText?.let { doctorText ->
            RxTextView.textChanges(doctorText).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe {
                onDoctorTextChanged(it)
            }
        }

        // Changes to categoryText clear the border that validateTitle sets through
        // setPriceBorderState.
        binding?.categoryText?.let { categoryText ->
            RxTextView.textChanges(categoryText).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe {
                clearPriceError(it)
            }
        }

        // skip(1) drops the focus state emitted on subscription, so only real focus changes count.
        // Gaining focus hides the content error, and losing focus runs validateContent.
        binding?.contentInput?.let { contentInput ->
            RxView.focusChanges(contentInput).skip(1).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe {
                updateSubmitState(it)
            }
        }
    }

    /**
     * Loads the form without an asked_id; editResultLauncher reloads it with one.
     */
    override fun initData() {
        fetchEventAskMemoForm()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Back goes through the view model's exit confirmation instead of finishing at once.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        viewModel?.confirmExit { finish() }
    }

    /**
     * A tap outside the focused text field removes its focus and hides the keyboard. The field's
     * visible rectangle is compared with the raw touch point. Only ACTION_DOWN is checked, and the
     * event always continues to super, so the tapped view still receives it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        currentFocus?.run {
            when(ev?.action) {
                MotionEvent.ACTION_DOWN -> {
                    (this as? EditText)?.run {
                        val outRect = Rect()
                        this.getGlobalVisibleRect(outRect)
                        if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                            clearFocusOutside(this)
                        }
                    }
                }
            }
        }


        return super.dispatchTouchEvent(ev)
    }

    /**
     * Focus is handed to eventSimpleView afterwards so it leaves the input fields.
     */
    private fun clearFocusOutside(view: View?) {
        (view as? EditText)?.run {
            this.clearFocus()
            ViewUtils.hideKeyboard(this)
            binding?.eventSimpleView?.requestFocus()
        }
    }

    /**
     * Builds a fresh dropdown each time it opens. The popup is as wide as doctorText and is offset
     * upward by doctorText's height, so it covers the field instead of opening below it. The list
     * starts with a default cell typed search_doctor.cell.select_default, followed by the memo's
     * doctors. A tapped row's position goes to selectDoctor.
     */
    private fun showDoctorPicker(view: View) {
        val contentView = LayoutInflater.from(view.context).inflate(R.layout.popup_doctor_select, binding?.rootLayout, false)
        val searchDoctorSelectWidget = PopupWindow(view).apply {
            this.contentView = contentView
            width = binding?.doctorText?.measuredWidth ?: 0
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            isOutsideTouchable = true
            isTouchable = true
        }

        val doctorsAdapter = PrepaymentEventWriteReviewFragment.SearchDoctorAdapter { position -> selectDoctor(searchDoctorSelectWidget, position) }

        contentView.findViewById<RecyclerView>(R.id.recycler_view).run {
            adapter = doctorsAdapter
            layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
            addItemDecoration(MemoItemSpacingDecoration(doctorsAdapter))
        }

        val searchDoctor = SearchDoctor().apply {
            type = "search_doctor.cell.select_default"
        }

        val doctors = viewModel?.eventAskMemo?.getSearchDoctors().orEmpty()

        doctorsAdapter.submitItems(listOf(searchDoctor) + doctors)
        searchDoctorSelectWidget.showAsDropDown(view, 0, -(binding?.doctorText?.measuredHeight ?: 0))
    }

    /**
     * The window is dismissed first, so it closes even when no doctor is found. The position
     * indexes the memo's doctor list directly; a position past its end returns without changing
     * anything. After the view model records the choice, the label is rebuilt from the first
     * doctor flagged as selected.
     */
    private fun selectDoctor(window: PopupWindow, position: Int) {
        window.dismiss()

        val selectedDoctor = viewModel?.eventAskMemo?.getSearchDoctors()?.getOrNull(position) ?: return
        viewModel?.selectDoctor(selectedDoctor)
        updateSelectedDoctor(viewModel?.eventAskMemo)
    }

    /**
     * Used by both navigation bars. It shares back's exit confirmation before finishing.
     */
    fun requestClose() {
        viewModel?.confirmExit {
            finish()
        }
    }

    /**
     * Runs after a successful submit. The dialog is offered only when the extra allows it and the
     * view model reports no memo id. Otherwise, including when there is no view model, the screen
     * just finishes.
     */
    fun showUserVerificationDialog() {
        val vm = viewModel
        if (showUploadedPopup && vm != null && !vm.hasMemoId) {
            showMoveToReviewDialog()
        } else {
            closeScreen()
        }
    }

    /**
     * Opens the ask summary's scheme. Nothing happens when the memo, the summary or the scheme is
     * missing.
     */
    private fun openSchemeLink(view: View) {
        val scheme = viewModel?.eventAskMemo?.getAskSimple()?.scheme ?: return
        SchemeHandler.handleScheme(this@EventAskWriteMemoActivity, scheme)
    }

    /**
     * The move button goes through deleteMemo; the close button just finishes.
     */
    private fun showMoveToReviewDialog() {
        CheckDialogBuilder(supportFragmentManager)
            .setTitle(Global.getInstance().getString(R.string.move_to_review_title))
            .setMessage("해당 발품후기로 이동하시겠습니까?")
            .setPositiveButton(Global.getInstance().getString(R.string.move)) {
                deleteMemo()
            }
            .setNegativeButton(Global.getInstance().getString(R.string.close)) {
                closeScreen()
            }
            .show()
    }

    /**
     * Navigates with a new EventAskMemo that carries only the current memo's id, then finishes.
     * With no memo in the view model it returns early and the screen stays open.
     */
    private fun deleteMemo() {
        val selectedEvent = viewModel?.eventAskMemo ?: return
        viewModel?.navigate(null, AppNavigator.navigateEventAskMemo(EventAskMemo().apply {
                id = selectedEvent.id
            }))

        finish()
    }

    /**
     * Deletion needs confirmation; cancel only closes the dialog.
     */
    private fun showDeleteDialog() {

        CheckDialogBuilder(supportFragmentManager)
                .setTitle(Global.getInstance().getString(R.string.delete_title))
                .setMessage(Global.getInstance().getString(R.string.delete_message))
                .setPositiveButton(Global.getInstance().getString(R.string.delete)){
                    confirmDeleteEvent()
                }
                .setNegativeButton(Global.getInstance().getString(R.string.cancel))
                .show()
    }

    /**
     * When the view model's fetchMemo invokes the callback, the screen returns RESULT_OK with
     * extra_result_mode set to COMPLETE_DELETE's name, then finishes. Until the callback runs, the
     * screen stays open.
     */
    private fun confirmDeleteEvent(){
        viewModel?.fetchMemo {
            // Intent로 결과를 설정
            val resultIntent = Intent().apply {
                putExtra("extra_result_mode", ResultType.COMPLETE_DELETE.name)
            }
            setResult(RESULT_OK, resultIntent)

            finish()
        }
    }

    /**
     * 결과 타입을 정의하는 enum
     */
    enum class ResultType {
        COMPLETE_EDIT,
        COMPLETE_DELETE
    }

    // 수정 모드에서 삭제 버튼이 있는 내비게이션 바로 교체
    private fun setupNavigationBar() {
        // setContent replaces the composition that renderNavigationBar set. The added action opens
        // showDeleteDialog.
        binding?.navigationBar?.setContent {
            BdsNavigationBar(
                title = stringResource(R.string.event_ask_write_title),
                modifier = Modifier.statusBarsPadding(),
                leadControl = NavigationBar.LeadControl.CLOSE,
                onLeadClick = { requestClose() },
                trailingContent = NavigationBar.Trailing.Actions(
                    listOf(
                        NavigationBar.Action(
                            icon = BdsIcons.deleteIcon,
                            onClick = { showDeleteDialog() }
                        )
                    ))
            )
        }
    }

    @Composable
    private fun renderNavigationBar() {
        BdsNavigationBar(
            title = stringResource(R.string.event_ask_write_title),
            modifier = Modifier.statusBarsPadding(),
            leadControl = NavigationBar.LeadControl.CLOSE,
            onLeadClick = { requestClose() }
        )
    }


    /**
     * Null when the intent or the extra is missing.
     */
    private fun readAskedIdExtra(): String? = intent?.getStringExtra("asked_id")

    /**
     * API 33 and up use the class-checked getter, older versions the deprecated one. Returns null
     * when the extra is absent.
     */
    private fun readEventAskMemoExtra(): EventAskMemo? {

        return intent?.let { intent ->
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("event_ask_memo", EventAskMemo::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("event_ask_memo")
            }
        }
    }

    private fun closeScreen() {
        finish()
    }

    /**
     * Builds the add-photo tile: a card with 6 dp corners and a 1 dp border, with the add icon
     * centered and scaled down only if it is larger than the tile. addPhotoButtonTo sets its size.
     */
    private fun createAddPhotoButton(): RoundRectImageView {
        val view = RoundRectImageView(this)
        view.setCardBackgroundColor(ContextCompat.getColor(applicationContext, R.color.add_photo_background))
        view.radius = dpIntToPx(6).toFloat()
        view.load(R.drawable.ic_add_photo)
        view.scaleType(ImageView.ScaleType.CENTER_INSIDE)
        view.strokeWidth = dpIntToPx(1)
        view.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.border)))
        return view
    }

    /**
     * Images with a non-empty image string count against the limit of five, so the picker may add
     * five minus that count. Images with a non-null imageUri are passed as preselected. For
     * example, two images with strings plus one local pick give a limit of 3, with the local pick
     * preselected.
     */
    private fun launchImagePicker(view: View) {
        val currentImages = viewModel?.eventAskMemo?.getImages().orEmpty()
        val images = ArrayList(currentImages.mapNotNull { it.imageUri })
        val amount = currentImages.count { it.image.isNullOrEmpty().not() }

        RedirectHelper.launchImageSelection(
            photoPickerLauncher,
            currentImages.filter { it.imageUri in images },
            (5 - amount)
        )
    }

    /**
     * Converts the current categories back to procedure areas, dropping any that convert to null,
     * then opens the picker in single-select mode.
     */
    private fun launchProcedureAreaSelection(view: View) {
        val selectedAreas = viewModel?.hierarchyCategories?.mapNotNull { it.toProcedureArea() } ?: emptyList()
        val intent = ProcedureAreaSelectionComposeActivity.createIntent(
            this,
            selectedAreas,
            ProcedureAreaSelectionViewModel.SelectMode.SINGLE
        )
        procedureAreaLauncher.launch(intent)
    }

    /**
     * Hides or shows the description block. The toggle label reads show_more while the block is
     * hidden and show_less while it is shown.
     */
    private fun toggleDescriptionVisibility(view: View) {

        if (binding?.descriptionLayout?.visibility == View.VISIBLE) {
            binding?.descriptionToggleText?.run {
                this.text = getString(R.string.show_more)
            }
            binding?.descriptionLayout?.visibility = View.GONE

        } else {
            binding?.descriptionToggleText?.run {
                this.text = getString(R.string.show_less)
            }
            binding?.descriptionLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Once the focused content field has reached its maximum height, the parent is asked not to
     * intercept touches, so drags scroll the field's text instead of the page. ACTION_SCROLL hands
     * interception back to the parent. Returning false leaves the touch to the EditText's own
     * handling.
     */
    private fun onScrollableTouch(view: View, motionEvent: MotionEvent): Boolean {
        val height = binding?.contentInput?.height ?: 0
        val maxHeight = binding?.contentInput?.maxHeight ?: 0

        if (binding?.contentInput?.hasFocus() == true && height >= maxHeight) {
            view.parent.requestDisallowInterceptTouchEvent(true)
            when(motionEvent.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_SCROLL -> view.parent.requestDisallowInterceptTouchEvent(
                    false
                )
            }
        }

        return false
    }

    /**
     * The counter reads as the formatted length, a slash, 5,000 and the character unit. The length
     * part turns the error color for 1 to 9 characters, matching validateContent's 10-character
     * minimum; an empty field stays plain. For example, 7 characters color the count, and 10 do
     * not.
     */
    private fun buildAmountLabel(text: CharSequence): SpannableStringBuilder {
        val amountLabel = FormatUtils.formatThousands(text.length)
        val targetStr = "${amountLabel}/5,000" + "자"
        val spannedText = SpannableStringBuilder(targetStr)

        if (text.length in 1..9) {
            spannedText.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.error)), 0, amountLabel.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannedText
    }

    /**
     * PickImagesUtils.handleResult sees every result first. A non-empty pick keeps the images that
     * have an image string, in order, and appends the new picks. Earlier uri-only images are
     * dropped here; the picker received them as preselected. The view model gets the merged list
     * before the row is rebuilt from it.
     */
    private fun handleImagePickResult(result: PickImagesResult) {
        PickImagesUtils.handleResult(result, this)
        if (!result.isEmpty()) {
            val selectedImages = result.images.map { Image(it) }
            val current = viewModel?.eventAskMemo?.getImages().orEmpty().filter { it.image.isNullOrEmpty().not() }
            val next = current + selectedImages
            viewModel?.setMemoImages(next)
            clearImageList(binding?.imageListLayout)
            updateImageList(next)
        }
    }

    private fun clearImageList(imageListLayout: ViewGroup?) {
        imageListLayout?.removeAllViews()
    }

    /**
     * Colors categoryText's stroke, the field validateTitle checks: the error color on error, the
     * border color otherwise.
     */
    private fun setPriceBorderState(isError: Boolean) {
        binding?.categoryText?.backgroundStrokeColor = ContextCompat.getColorStateList(this, if(isError) { R.color.error } else { R.color.border })
    }

    /**
     * Colors doctorText's stroke, the field validateReview checks.
     */
    private fun setDescriptionBorderState(isError: Boolean) {
        binding?.doctorText?.backgroundStrokeColor = ContextCompat.getColorStateList(this, if(isError) { R.color.error } else { R.color.border })
    }

    /**
     * Colors the trust card's stroke. validateTrustIds sets the error color, and any trust change
     * resets it.
     */
    private fun setCardStrokeState(isError: Boolean) {
        binding?.trustCard?.setStrokeColor(ContextCompat.getColor(this, if(isError) { R.color.error } else { R.color.border }))
    }

    /**
     * Reports whether the keyboard is open, as ViewUtils judges it from the given view.
     */
    private fun isViewVisibleOnScreen(view: View) : Boolean { return ViewUtils.isKeyboardVisible(view) }

    /**
     * The bottom button bar is hidden while the keyboard is open.
     */
    private fun onKeyboardVisibilityChanged(isKeyboardVisible: Boolean) {
        binding?.bottomButtonLayout?.visibility = if (!isKeyboardVisible) View.VISIBLE else View.GONE
    }

    /**
     * Puts the price field in its error state (error stroke, message shown) or its normal state
     * (border stroke, message hidden).
     */
    private fun showPriceError(isError: Boolean, errorMsg: String?) {
        binding?.run {
            priceInput.changeStrokeColor(ContextCompat.getColor(this@EventAskWriteMemoActivity, if(isError) { R.color.error } else { R.color.border }))
            priceErrorText.text = errorMsg.orEmpty()
            priceErrorText.visibility = if (isError) View.VISIBLE else View.GONE
        }
    }

    /**
     * Same pattern for the content card, with the color resolved through the Global application
     * context.
     */
    private fun showContentError(isError: Boolean, errorMsg: String?) {
        binding?.run {
            contentCard.setStrokeColor(ContextCompat.getColor(Global.getInstance(), if(isError) { R.color.error } else { R.color.border }))
            contentErrorText.text = errorMsg.orEmpty()
            contentErrorText.visibility = if (isError) View.VISIBLE else View.GONE
        }
    }

    /**
     * A null or empty list is ignored. Otherwise the categories are stored, and the label shows
     * the first, top-level name of each, joined with commas. A top entry that is missing or is not
     * a FavoriteCategory contributes an empty string.
     */
    private fun updateSelectedCategories(categories: List<FavoriteCategory.HierarchyCategory>?) {
        if (!categories.isNullOrEmpty()) {
            viewModel?.hierarchyCategories = categories

            // 디스플레이 텍스트 설정
            binding?.categoryText?.text = categories.joinToString(", ") { best ->
                (best.categories.firstOrNull() as? FavoriteCategory)?.name ?: ""
            }
        }
    }

    /**
     * Prefills the form in edit mode. A missing star score shows 4 and a missing price leaves the
     * field empty; setting the price runs AmountTextWatcher, so the price appears grouped. The
     * memo's single hierarchy category fills both procedureAreas, when it converts, and the
     * displayed category.
     */
    private fun populateForm(memo: EventAskMemo?, isEditMode: Boolean) {

        memo?.run {
            setupEventSimple(this, isEditMode)
            binding?.ratingBar?.rateScore = this.getStarScore() ?: 4
            binding?.priceInput?.setText(this.getRealPrice()?.toString().orEmpty())
            binding?.contentInput?.setText(this.getText())
            updateSelectedDoctor(this)
            updateImageList(this.getImages().orEmpty())

            binding?.submitButton?.text = Global.getInstance().getString(R.string.complete_edit)


            val categories = listOf(this.getHierarchyCategory())
            // HierarchyCategory → ProcedureArea 변환
            val procedureAreas = categories.mapNotNull { it.toProcedureArea() }
            viewModel?.procedureAreas = procedureAreas
            updateSelectedCategories(categories)
        }
    }

    /**
     * Shows only the fields the ask type uses. validateReview and validateTitle check doctorText
     * and categoryText only while visible, so this also decides which fields are required. Doctor
     * asks hide the doctor field, hospital asks show everything, and event asks hide hospital info
     * and the category field. Any other type keeps the layout's visibility.
     */
    private fun setupEventSimple(memo: EventAskMemo?, isEditMode: Boolean) {
        if (memo == null) return
        when (memo.getAskType()) {
            "doctor" -> {
                binding?.hospitalInfoLayout?.visibility = View.VISIBLE
                binding?.doctorText?.visibility = View.GONE
                binding?.categoryText?.visibility = View.VISIBLE
            }

            "hospital" -> {
                binding?.hospitalInfoLayout?.visibility = View.VISIBLE
                binding?.doctorText?.visibility = View.VISIBLE
                binding?.categoryText?.visibility = View.VISIBLE
            }

            "event" -> {
                binding?.hospitalInfoLayout?.visibility = View.GONE
                binding?.doctorText?.visibility = View.VISIBLE
                binding?.categoryText?.visibility = View.GONE
            }
        }

        memo.getAskSimple()?.run {
            val discountPrice = this.discountPrice?:0
            // Only a new event memo gets the summary's discount price prefilled, or 0 when it is
            // missing. Edit mode keeps the saved price from populateForm.
            if (!isEditMode && memo.getAskType() == "event")
                binding?.priceInput?.setText(FormatUtils.formatWon(discountPrice))
            binding?.eventSimpleView?.setContent {
                EventAskSimpleItem(AskSimpleEventModel(this@run, isEditMode, this@EventAskWriteMemoActivity))
            }
        }
    }

    /**
     * Forwards the content text to the view model's setText on every edit.
     */
    private fun updateAmountInput(text: CharSequence) {
        viewModel?.setText(text.toString())
    }

    private fun updateAmountLabel(amountLabel: CharSequence) {
        binding?.contentCountText?.text = amountLabel
    }

    /**
     * Uses the first doctor flagged as selected; the label is the doctor's name and position
     * separated by a space. Without a selected doctor the label is cleared.
     */
    private fun updateSelectedDoctor(memo: EventAskMemo?) {
        val selectedDoctor = memo?.getSearchDoctors()?.firstOrNull { it.isSelected == true }

        binding?.doctorText?.text = if (selectedDoctor != null) {
            "%s %s".format(
                    selectedDoctor.name,
                    selectedDoctor.position)
        } else {
            ""
        }
    }

    /**
     * Rebuilds the photo row from scratch. The add-photo button comes first while there are fewer
     * than five images, then one thumbnail per image in order, then the count label. With five
     * images the button is left out. The unformatted count string is handed to each delete
     * callback so removeImage can rewrite the label.
     */
    private fun updateImageList(images: List<Image>) {
        clearImageList(binding?.imageListLayout)
        if (images.size < 5) {
            addPhotoButtonTo(binding?.imageListLayout, addPhotoButton)
        }

        val amountLabel = getString(R.string.image_count_format)

        addImageThumbnails(binding?.imageListLayout, images.toList()) { removed ->
            removeImage(amountLabel, removed)
        }

        binding?.imageCountText?.text = amountLabel.format(images.size)

    }

    /**
     * Adds a thumbnail for the first image, then recurses on the rest, so the recursion depth
     * equals the list size. The image string is preferred over the local uri; with neither, the
     * thumbnail stays empty. Each delete button runs the callback before removing its own
     * thumbnail.
     */
    private fun addImageThumbnails(
        imageListLayout: ViewGroup?,
        images: List<Image>,
        removeCallback: (Image) -> Unit
    ) {

        if(imageListLayout == null) return

        val imageToprocess = images.firstOrNull() ?: return

        val thumbnailView = layoutInflater.inflate(R.layout.writ_insurance_memo_picture_layout, imageListLayout, false)
        val imageView = thumbnailView.findViewById<RoundRectImageView>(R.id.image)
        val deleteButton = thumbnailView.findViewById<View>(R.id.delete_button)

        if (imageToprocess.image.isNullOrEmpty().not()) {

            imageView.load(imageToprocess.image)

        } else if(imageToprocess.imageUri != null) {

            imageView.load(imageToprocess.imageUri)

        }

        deleteButton.setOnClickListener {
            removeCallback(imageToprocess)
            imageListLayout.removeView(thumbnailView)
        }

        imageListLayout.addView(thumbnailView)

        // 재귀적으로 나머지 이미지 처리
        addImageThumbnails(imageListLayout, images.drop(1), removeCallback)
    }


    /**
     * Removes the first entry equal to the deleted image from the view model's list; the click
     * handler removes the thumbnail view itself. The add-photo button returns at index 0 once
     * fewer than five images remain, and nothing is added when it is already there.
     */
    private fun removeImage(
            amountLabel: String,
            removeUri: Image
    ) {

        val currentImages = viewModel?.eventAskMemo?.getImages()?.toList() ?: emptyList()
        val remainImages = currentImages - removeUri
        viewModel?.setMemoImages(remainImages)

        if (remainImages.size < 5) {
            addPhotoButtonTo(binding?.imageListLayout, addPhotoButton)
        }
        binding?.imageCountText?.text = amountLabel.format(remainImages.size)
    }

    /**
     * Inserts the button at index 0, 155 by 120 dp and aligned to the bottom, unless it is already
     * the first child. The check looks only at index 0.
     */
    private fun addPhotoButtonTo(imageListLayout: LinearLayoutCompat?, button: View) {
        val layout = imageListLayout ?: return
        val alreadyAttached = layout.getChildAt(0) == button

        if (!alreadyAttached) {
            val params = LinearLayoutCompat.LayoutParams(
                dpIntToPx(155),
                dpIntToPx(120)
            ).apply {
                gravity = Gravity.BOTTOM
            }
            layout.addView(button, 0, params)
        }
    }

    /**
     * The category is required only while categoryText is visible, so a hidden field passes. The
     * field's border is set to match the result.
     */
    private fun validateTitle(): Boolean {
        var isValid = true
        binding?.run {
            if (categoryText.visibility == View.VISIBLE) {
                isValid = categoryText.text?.toString().isNullOrEmpty().not()
                setPriceBorderState(!isValid)
            }
        }

        return isValid
    }

    /**
     * Applies the same rule to doctorText: required only while visible.
     */
    private fun validateReview(): Boolean {
        var isValid = true
        binding?.run {
            if (doctorText.visibility == View.VISIBLE) {
                isValid = doctorText.text.isNullOrEmpty().not()
                setDescriptionBorderState(!isValid)
            }
        }

        return isValid
    }

    /**
     * At least one trust item must be checked; a missing trust view counts as none checked.
     */
    private fun validateTrustIds(): Boolean {
        val qualifyIds = binding?.trustView?.getCheckedIds()
        val isValid = (qualifyIds?.isEmpty() ?: true).not()
        setCardStrokeState(!isValid)
        return isValid
    }

    /**
     * Expects digits only and rewrites the field with the view model's adjusted amount. An empty
     * value shows the price error. Otherwise autoCutting's result is written back formatted, then
     * checkEventPrice50Under (for event categories), isMaximumPrice and isContainPriceLimitArray
     * run in that order; each failure shows the same toast and clears the field. Every rewrite
     * re-runs AmountTextWatcher and parseAmount, so the view model's price follows the field.
     */
    private fun validatePrice(value: String): Boolean {
        showPriceError(false, "")

        // 값이 필요함
        if (value.isEmpty()) {
            showPriceError(true, "")
            return false
        }

        // Without a view model the price cannot be checked, so validation fails.
        val vm = viewModel ?: return false

        // 숫자로 변환되지 않으면
        val price = try {
            value.toLong()
        }catch (e: Exception){
            // Only a NumberFormatException, from a value too long for Long, gets the toast and a
            // cleared field. Any other exception just fails validation.
            if (e is NumberFormatException) {
                showToast(this, getString(R.string.invalid_price_message))
                binding?.priceInput?.setText("")
            }
            return false
        }


        val adjustedPrice = vm.autoCutting(price)
        binding?.priceInput?.setText(FormatUtils.formatWonAmountLong(adjustedPrice))

        if (vm.isEventCategory() && !vm.checkEventPrice50Under(adjustedPrice)){
            showToast(this, getString(R.string.invalid_price_message))
            binding?.priceInput?.setText("")
            return false
        }

        val isContainedPriceLimit = vm.isMaximumPrice(adjustedPrice)
        if (isContainedPriceLimit){
            showToast(this, getString(R.string.invalid_price_message))
            binding?.priceInput?.setText("")
            return false
        }

        val isContainPriceLimitArray = vm.isContainPriceLimitArray(adjustedPrice)
        if (isContainPriceLimitArray){
            showToast(this, getString(R.string.invalid_price_message))
            binding?.priceInput?.setText("")
            return false
        }

        return true
    }

    //hierarchyCategory->procedureArea로 변환하기
    private fun FavoriteCategory.HierarchyCategory.toProcedureArea(): ProcedureArea? {
        // Null entries are removed first, so the first non-null category becomes depth 1. Missing
        // levels repeat the one before: [A] gives A, A, A and [A, B] gives A, B, B. Null ids and
        // names become empty strings.
        val favoriteCategories = this.categories.filterNotNull()
        if (favoriteCategories.isEmpty()) return null

        // 1~3단계 중 존재하는 항목을 선택 (부족하면 이전 단계 항목으로 채움)
        val first = favoriteCategories.getOrNull(0) ?: return null
        val second = favoriteCategories.getOrNull(1) ?: first
        val third = favoriteCategories.getOrNull(2) ?: second

        val depth1 = ProcedureArea.CategoryItem(first.id ?: "", first.name ?: "")
        val depth2 = ProcedureArea.CategoryItem(second.id ?: "", second.name ?: "")
        val depth3 = ProcedureArea.CategoryItem(third.id ?: "", third.name ?: "")

        return ProcedureArea(depth1, depth2, depth3)
    }

    //procedureArea->hierarchyCategory로변환하기
    private fun ProcedureArea.toHierarchyCategory(): FavoriteCategory.HierarchyCategory {
        // Each level's id is turned into a string and its name copied, keeping the three levels in
        // the same order.
        val depth1 = FavoriteCategory().apply{ id = firstCategory.id.toString()
            name = firstCategory.name}
        val depth2 = FavoriteCategory().apply{ id = secondCategory.id.toString()
            name = secondCategory.name}
        val depth3 = FavoriteCategory().apply{ id = thirdCategory.id.toString()
            name = thirdCategory.name}

        return FavoriteCategory.HierarchyCategory(depth1, depth2, depth3)
    }

    /**
     * Moving focus to eventSimpleView first takes it off any input, which fires those fields'
     * focus-loss validation. The validators run in order: trust, price, doctor, category, content.
     * The chain stops at the first failure, which gets focus and a generic toast, so later fields
     * keep their old error state. When all pass, the submit observable is subscribed: success
     * leads to showUserVerificationDialog, and an error prints its trace and shows a retry toast.
     */
    private fun submitMemo() {
        binding?.eventSimpleView?.requestFocus()
        var selectedView: View? = null
        var isValid = false

        if (!validateTrustIds()) {
            selectedView = binding?.trustCard
        } else {
            // The price is reduced to digits before validatePrice, which may write the adjusted
            // amount back.
            val price = binding?.priceInput?.text?.let { Regex("\\D").replace(it, "") } ?: ""
            if (!validatePrice(price)) {
                selectedView = binding?.priceInput
            } else if (!validateReview()) {
                selectedView = binding?.doctorText
            } else if (!validateTitle()) {
                selectedView = binding?.categoryText
            } else if (!validateContent()) {
                selectedView = binding?.contentLayout
            } else {
                isValid = true
            }
        }

        if (isValid) {
            viewModel?.createSubmitObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))
                ?.subscribe({ showUserVerificationDialog() }, {
                    printError(it)
                    showToast(this, "잠시 후 다시 시도해 주세요")
                })
            return
        }
        selectedView?.requestFocus()
        showToast(this, "입력 요건을 확인해 주세요")
    }

    /**
     * Text under 10 characters is invalid. The length message is set only for non-empty text, so
     * an empty field shows the error state with no message. From 10 characters on, a profanity
     * match becomes the message. For example, 9 characters fail on length, and 10 characters with
     * no match pass.
     */
    private fun validateContent(): Boolean {
        var isValid = false
        var message: String = ""

        val content = binding?.contentInput?.text?.toString() ?: ""
        if (content.length < 10) {
            if (content.isNotEmpty()) {
                message = "10자 이상 입력해 주세요"
            }
        } else {
            val badWord = ProfanityFilter.getInstance()?.findMatch(content).orEmpty()
            if (badWord.isNotEmpty()) {
                message = badWord
            } else {
                isValid = true
            }
        }

        showContentError(!isValid, message)

        return isValid
    }

    /**
     * Non-digits are removed before parsing: AmountTextWatcher's commas, and the "원" of a price
     * written back by validatePrice or the prefill, which this listener still receives as the
     * outer setText's text after the watcher's own reformat. Empty text gives null, so the view
     * model receives no price. On overflow, the field is overwritten with Int.MAX_VALUE's digits,
     * which the watcher then reformats with commas.
     */
    private fun parseAmount(text: CharSequence): Int? {
        return if (text.isEmpty()) null else {
            try {
                Regex("\\D").replace(text, "").toInt()
            }catch (e: NumberFormatException){
                binding?.priceInput?.setText("2147483647")
                Int.MAX_VALUE
            }

        }
    }

    private fun onPriceChanged(price: Int?) {
        viewModel?.setRealPrice(price)
    }

    private fun onDoctorFieldClick(view: View) {
        showDoctorPicker(view)
    }

    private fun onRateChanged(many: Int, rateText: String?) {
        viewModel?.setStarScore(many)
    }

    /**
     * Stores the score and the checked ids together. The trust hint stays visible until the score
     * is above zero; for the hint, null counts as zero.
     */
    private fun onTrustChanged(score: Int?) {
        viewModel?.let {
            it.setTrustScore(score!!)
            it.setTrustCheckList(binding?.trustView?.getCheckedIds() ?: emptyList())
        }
        binding?.trustHintGroup?.visibility = if ((score ?: 0) > 0) View.GONE else View.VISIBLE
    }

    private fun onDoctorTextChanged(it: CharSequence) { setDescriptionBorderState(false) }
    private fun updateSubmitState(it: Boolean?) { if (it ?: false) {showContentError(false, "")} else { validateContent() } }

    private fun clearPriceError(it: CharSequence) { setPriceBorderState(false) }

    /**
     * Passes askedId, null by default, to the view model's submitMemo with two callbacks. The
     * first receives the edit-mode flag and fills the form; the second finishes the activity.
     */
    private fun fetchEventAskMemoForm(askedId: String? = null){
        viewModel?.submitMemo(
            askedId,
            {
                handleInitialContent(it)
            },
            {
                finish()
            })
    }

    private fun printError(it: Throwable) {
        it.printStackTrace()
    }

    /**
     * trustView is set up from the memo in both modes. Edit mode adds the delete action and fills
     * every field from the memo. A new memo only shows the summary, with the event price prefill,
     * and starts the rating at 4.
     */
    private fun handleInitialContent(isEditMode: Boolean) {
        viewModel?.eventAskMemo?.let { memo ->
            binding?.trustView?.setupBy(memo)
        }
        if (isEditMode) {
            setupNavigationBar()
            populateForm(viewModel?.eventAskMemo, isEditMode)
        } else {
            setupEventSimple(viewModel?.eventAskMemo, isEditMode)
            binding?.ratingBar?.rateScore = 4
        }
    }

    /**
     * Formats the price field while typing. It holds the EditText weakly, and assigning strAmount
     * is what writes the text.
     */
    class AmountTextWatcher(editText: EditText?) : TextWatcher {

        private val editTextRef: WeakReference<EditText?> by lazy { WeakReference(editText) }

        /**
         * Every assignment, even of an equal value, writes the text back and moves the cursor to
         * the end. That setText re-enters onTextChanged, which then sees text equal to strAmount
         * and stops, so the write does not loop.
         */
        private var strAmount: String by Delegates.observable("") { _, _, newValue ->
            editTextRef.get()?.run {
                setText(newValue)
                setSelection(newValue.length)
            }
        }

        /**
         * Groups the digits in threes with the default locale's grouping separator; for example,
         * 1234567 gives 1,234,567 where that separator is a comma. The input here is digits only,
         * so toLong never sees a separator.
         */
        private fun formatAmount(str: String): String {
            if (str.isEmpty()) {
                return ""
            }
            val parseLong = str.toLong()
            return DecimalFormat("###,###").format(parseLong)
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // An emptied field is left as it is, and strAmount keeps its last value until the next
            // non-empty change.
            if (s.isEmpty()) {
                return
            }
            if (s.toString() != strAmount) {
                // Non-digits (commas, a "원" unit) are stripped, the value is capped at
                // Int.MAX_VALUE, then commas are added back. For example, "3000000000" becomes "2,147,483,647". The cap keeps
                // parseAmount's toInt in range.
                strAmount = formatAmount(min(Regex("\\D").replace(s, "").toLong(), 2147483647L).toString())
            }
        }

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    }

}
