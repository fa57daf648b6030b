/*
 * Runs the screen for writing a side-effect review: the user picks body parts and procedures on a
 * separate filter screen, chooses a month, adds before and after photos, writes text and toggles
 * consent cards, and each choice is stored in a ReviewUploadViewModel. Activity result launchers
 * bring category and photo picks back. Each photo pick replaces the photos of the type held in
 * viewModel.imageType, which the add buttons set just before launching, and then redraws that
 * type's strip. initViews fills static texts, bindViewModel wires click listeners and RxBinding
 * streams that live until DESTROY, and submitting copies the final text into the view model, calls
 * submitReview and closes the screen.
 */
package com.ixverel.beautyplastic.activity.review

import android.app.DatePickerDialog
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.view.RxViewGroup
import com.jakewharton.rxbinding.widget.RxTextView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.extension.toBulletStyle
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.review.SurgeryPhoto
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.filter.BodyPartsProcedureViewModel
import com.ixverel.beautyplastic.viewmodel.review.ReviewUploadViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import app.ui.binding.CardImageBinding
import app.ui.binding.WriteSideEffectReviewBinding
import app.dialog.ActionSheetDialog
import app.ui.pulse
import extensions.registerActivityResult
import app.ui.showToast
import imagepicker.PickImagesContract
import imagepicker.PickImagesRequest
import imagepicker.showResultToast
import java.util.Calendar
import java.util.Locale
import com.ixverel.beautyplastic.R
import rx.Observable

/**
 * The binding and the view model come from the base class through inflateBinding and
 * createViewModel, and both are read null-safely, so any step here quietly does nothing while
 * either is absent.
 */
class WriteSideEffectReviewActivity :
    BaseBindingActivity<WriteSideEffectReviewBinding, ReviewUploadViewModel>() {

    /**
     * Registered as a property initializer so the launcher exists before the activity starts;
     * openCategorySelector hands it to the filter screen, and its result comes back to
     * onCategoryResult.
     */
    private val categoryResultLauncher = registerActivityResult { result ->
        onCategoryResult(result)
    }

    /**
     * Any result other than RESULT_OK, such as the user backing out, leaves the previous selection
     * and the selector text as they were.
     */
    private fun onCategoryResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            // A missing intent or a missing extra both end as an empty list, so the two view model
            // fields are always set to non-null lists.
            val organs: List<Category> = result.data?.let { intent ->
                if (Build.VERSION.SDK_INT >= 33) {
                    // From API 33 the typed getter is used; older releases only have the untyped,
                    // deprecated one.
                    intent.getParcelableArrayListExtra("selected_categories", Category::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableArrayListExtra<Category>("selected_categories")
                } ?: emptyList()
            } ?: emptyList()
            val procedures: List<Category> = result.data?.let { intent ->
                if (Build.VERSION.SDK_INT >= 33) {
                    intent.getParcelableArrayListExtra("selected_re_categories", Category::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableArrayListExtra<Category>("selected_re_categories")
                } ?: emptyList()
            } ?: emptyList()
            // Both lists are replaced wholesale, because the filter screen returns the full
            // selection, which openCategorySelector seeded with the current values.
            viewModel?.subcategories = organs
            viewModel?.surgeryCategories = procedures
            // joinToString uses ", " as separator, so organ "A" and procedure "B" show as "A, B".
            // A single entry whose name is null gives "" and takes the empty branch, while two
            // such entries give ", " and count as filled.
            val names = (organs + procedures).joinToString { it.name.orEmpty() }
            if (names.isNotEmpty()) {
                binding?.categorySelector?.text = names
                binding?.categorySelector?.setBackgroundResource(R.drawable.input_background_filled)
                binding?.categorySelector?.setTextColor(
                    ContextCompat.getColor(Global.requireAppContext(), R.color.category_text)
                )
            } else {
                // With nothing selected, the text is cleared and the background changes back to the empty style.
                binding?.categorySelector?.text = ""
                // The text color is not reset here and stays the filled color.
                binding?.categorySelector?.setBackgroundResource(R.drawable.input_background_empty)
            }
        }
    }

    /**
     * Organs and procedures are sent as one combined list so the filter screen can mark everything
     * chosen before, in SIDE_EFFECT type and multi-select mode.
     */
    private fun openCategorySelector(view: View) {
        val organizeList = viewModel?.subcategories.orEmpty()
        val procedureList = viewModel?.surgeryCategories.orEmpty()
        RedirectHelper.openBodyPartsFilter(
            context = this,
            type = BodyPartsProcedureViewModel.Type.SIDE_EFFECT,
            mode = BodyPartsProcedureViewModel.SelectMode.MULTI,
            launcher = categoryResultLauncher,
            prevSelectedFilters = organizeList + procedureList
        )
    }

    /**
     * The picker result is the full set chosen for the type stored in viewModel.imageType, because
     * launchPhotoPicker seeds the picker with that type's current photos.
     */
    private val photoPickerLauncher =
        registerForActivityResult(
            PickImagesContract()
        ) { result ->
            result.showResultToast(this)
            // The toast is shown before the empty check, so it also appears when nothing was
            // picked, and an empty pick leaves the stored photos and the strip untouched.
            if (result.isEmpty()) return@registerForActivityResult
            viewModel?.let { vm ->
                val previousTypicalPhoto = vm.photos.find { it.typical }
                // Every picked uri becomes a new SurgeryPhoto of the current type; a new photo
                // keeps the typical mark only if it compares equal to the photo that held it
                // before.
                val newPhotos = result.images.map { uri ->
                    SurgeryPhoto(uri, vm.imageType).apply {
                        typical = this == previousTypicalPhoto
                    }
                }
                // keep the photos of the other type and append the newly picked ones
                val mergedList = vm.photos
                    .filter { it.imageType != vm.imageType }
                    .toMutableList()
                    .apply { addAll(newPhotos) }
                // If no photo in the merged list is typical, for example because the typical one
                // was dropped from this pick, the view model chooses a new one before the list is
                // stored.
                if (mergedList.none { it.typical }) {
                    vm.selectFirstAfterPhoto(mergedList)
                }
                // The view model's own list is refilled in place, so code holding that list sees
                // the merged photos.
                vm.photos.clear()
                vm.photos.addAll(mergedList)
                // When the binding is gone, a new throwaway layout and scroll view are passed, so
                // rendering runs without touching the screen.
                when (vm.imageType) {
                    SurgeryPhoto.ImageType.AFTER -> {
                        renderPhotos(
                            binding?.afterPhotoContainer ?: LinearLayout(this),
                            mergedList,
                            SurgeryPhoto.ImageType.AFTER,
                            binding?.afterPhotoScrollView ?: HorizontalScrollView(this)
                        )
                    }

                    SurgeryPhoto.ImageType.BEFORE -> {
                        renderPhotos(
                            binding?.beforePhotoContainer ?: LinearLayout(this),
                            mergedList,
                            SurgeryPhoto.ImageType.BEFORE,
                            binding?.beforePhotoScrollView ?: HorizontalScrollView(this)
                        )
                    }
                }
            }
        }

    /**
     * Sets the type first so the picker callback files the result as BEFORE; the 10-photo limit
     * counts photos of both types.
     */
    private fun onAddBeforeClicked(view: View) {
        viewModel?.imageType = SurgeryPhoto.ImageType.BEFORE
        // at most 10 photos in total
        launchPhotoPicker(
            10 - (viewModel?.photos?.size ?: 0),
            viewModel?.photos
                ?.filter { it.imageType == SurgeryPhoto.ImageType.BEFORE }
                ?.map { it.path } ?: emptyList()
        )
    }

    /**
     * Mirrors onAddBeforeClicked for AFTER photos, with the same shared limit across both types.
     */
    private fun onAddAfterClicked(view: View) {
        viewModel?.imageType = SurgeryPhoto.ImageType.AFTER
        // at most 10 photos in total
        launchPhotoPicker(
            10 - (viewModel?.photos?.size ?: 0),
            viewModel?.photos
                ?.filter { it.imageType == SurgeryPhoto.ImageType.AFTER }
                ?.map { it.path } ?: emptyList()
        )
    }

    /**
     * availableAddCount is how many more photos fit under the total limit, and photos are the
     * current-type uris to preselect.
     */
    private fun launchPhotoPicker(
        availableAddCount: Int,
        photos: List<Uri>
    ) {
        // With the limit already reached, only a warning toast is shown and the picker does not
        // open.
        if (availableAddCount <= 0) {
            Global.requireAppContext().showToast(
                Global.requireAppContext().getString(R.string.review_upload_warn_upload_content)
            )
            return
        }
        // The picker's maximum is the preselected count plus the free slots; with 3 photos stored,
        // 2 of them BEFORE, adding BEFORE gives 7 free slots and a maximum of 2 + 7 = 9.
        photoPickerLauncher.launch(
            PickImagesRequest(
                photos.size + availableAddCount,
                photos
            )
        )
    }

    /**
     * Rebuilds one photo strip from the full photo list, keeping only photos of the given type,
     * and returns whether the scroll task was queued.
     */
    private fun renderPhotos(
        container: LinearLayout,
        photos: List<SurgeryPhoto>,
        imageType: SurgeryPhoto.ImageType,
        scrollView: HorizontalScrollView
    ): Boolean {
        // the first child is the add button, remove everything after it
        for (index in container.childCount - 1 downTo 1) {
            container.removeViewAt(index)
        }
        // Each photo of this type becomes a new card appended after the add button, in list order.
        photos.filterNotNull()
            .filter { it.imageType == imageType }
            .map { it.toView(container) }
            .forEach { view ->
                container.addView(view)
            }
        // The 500 ms delay lets the new cards be laid out first, so scrolling to the right end
        // shows the last added photo.
        return scrollView.postDelayed({
            scrollView.fullScroll(View.FOCUS_RIGHT)
        }, 500)
    }

    /**
     * Inflates a card without attaching it, loads the photo, wires menu and remove clicks, and
     * gives the photo a handler that toggles this card's badge.
     */
    private fun SurgeryPhoto.toView(rootView: ViewGroup): View {
        val itemBinding = CardImageBinding.inflate(layoutInflater, rootView, false)
        itemBinding.image.load(this.path, 1)
        itemBinding.root.setOnClickListener { showPhotoMenu(this@toView, it) }
        // Tapping the inner card removes the photo, while tapping the root opens the menu; remove
        // relies on the card sitting directly inside the root.
        itemBinding.card.setOnClickListener { remove(this@toView, it) }
        if (this.typical) {
            itemBinding.root.showBadge()
        }
        // The handler captures this card's binding, so calling it with true or false shows or
        // hides the badge on this card without redrawing the strip.
        this.typicalBadgeHandler = {
            if (it) {
                itemBinding.root.showBadge()
            } else {
                itemBinding.root.hideBadge()
            }
        }
        return itemBinding.root
    }

    /**
     * Opens a cancelable action sheet whose icon item makes this photo the typical one; the text
     * item has no action attached here.
     */
    private fun showPhotoMenu(photo: SurgeryPhoto, view: View) {
        ActionSheetDialog.Builder(this).setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .addIconItem(
                getString(R.string.write_request_item_typical_photo_title),
                { itemView -> toggleSelectedPhoto(photo, itemView) },
                true
            )
            .addTextItem(getString(R.string.write_request_item_additional_photos_title))
            .show()
    }

    private fun toggleSelectedPhoto(photo: SurgeryPhoto, view: View) {
        // The other photos are cleared first, then this one is marked, leaving this photo as the
        // typical one.
        viewModel?.deselectOtherPhotos(photo)
        viewModel?.selectPhoto(photo)
    }

    /**
     * view is the tapped inner card, so its parent, the card root added by renderPhotos, is what
     * gets removed from the strip of the photo's type.
     */
    private fun remove(photo: SurgeryPhoto, view: View) {
        if (photo.imageType == SurgeryPhoto.ImageType.BEFORE) {
            (view.parent as? View)?.let {
                binding?.beforePhotoContainer?.removeView(it)
            }
        } else if (photo.imageType == SurgeryPhoto.ImageType.AFTER) {
            (view.parent as? View)?.let {
                binding?.afterPhotoContainer?.removeView(it)
            }
        }
        // After removal, if the typical photo was the one removed, the view model picks a new
        // typical photo from what is left.
        viewModel?.photos?.remove(photo)
        val all = viewModel?.photos.orEmpty()
        if (all.none { it.typical }) {
            viewModel?.selectFirstAfterPhoto(all)
        }
    }

    /**
     * Looks up the badge inside the card root; a card without a badge view is left unchanged.
     */
    private fun View.hideBadge() {
        val badgeView = findViewById<TextView>(R.id.activity_image_card_badge) ?: return
        badgeView.visibility = View.GONE
    }

    private fun View.showBadge() {
        val badgeView = findViewById<TextView>(R.id.activity_image_card_badge) ?: return
        badgeView.visibility = View.VISIBLE
    }

    /**
     * Reported page name for analytics, read from resources on each access.
     */
    override val pageName: String get() {
        return Global.requireAppContext().getString(R.string.analytics_page_review_upload)
    }

    override val ublNavigation: UblNavigation get() {
        return UblNavigation.REVIEW_SIDE_EFFECT_WRITE
    }

    override fun inflateBinding(inflater: LayoutInflater): WriteSideEffectReviewBinding {
        return WriteSideEffectReviewBinding.inflate(inflater)
    }

    /**
     * Always builds a new view model; savedInstanceState is not used, so entries are not carried
     * over by this method.
     */
    override fun createViewModel(savedInstanceState: Bundle?): ReviewUploadViewModel? {
        return ReviewUploadViewModel()
    }

    /**
     * Applies spanned texts to the hint, warning and header, sets the toolbar as action bar with
     * an up arrow, and fills four notice blocks with bullet lines.
     */
    override fun initViews() {
        binding?.categorySelector?.hint = getString(R.string.review_upload_input_uch).toSpanned()
        binding?.warningText?.text = getString(R.string.review_upload_warn_choose_content).toSpanned()
        binding?.headerTitle?.text = getString(R.string.side_effect_review_title_header).toSpanned()
        setSupportActionBar(binding?.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Each block appends its items as bullet-styled lines, each followed by a newline, so
        // every block ends with a trailing line break.
        listOf(
            getString(R.string.review_upload_space_chracter),
            getString(R.string.review_upload_warn_is_violent_content)
        ).map {
            it.toBulletStyle()
        }.forEach {
            binding?.noticeText?.append(it)
            binding?.noticeText?.append("\n")
        }

        // These three blocks use fixed Korean strings instead of string resources.
        listOf(
            "법적 분쟁소지가 있는 게시물",
            "작성자를 알 수 있는 게시물"
        ).map {
            it.toBulletStyle()
        }.forEach {
            binding?.prohibitedText?.append(it)
            binding?.prohibitedText?.append("\n")
        }

        listOf(
            "일반 시술후기를 쓴 게시물",
            "사진이 없거나, 부작용 사진과 관련없는 사진을 업로드한 경우"
        ).map {
            it.toBulletStyle()
        }.forEach {
            binding?.rejectionText?.append(it)
            binding?.rejectionText?.append("\n")
        }

        listOf(
            "병원에 대한 감정적인 후기보다는 사실에 근거하여 작성하세요.",
            "혹시 부작용에 관한 진단서나 소견서가 있다면 함께 등록해주세요."
        ).map {
            it.toBulletStyle()
        }.forEach {
            binding?.writingGuideText?.append(it)
            binding?.writingGuideText?.append("\n")
        }
    }

    /**
     * The toolbar's up arrow only closes this screen; other items go to the base handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Connects click listeners to their handlers and sets up Rx streams, each bound to end at
     * ActivityEvent.DESTROY.
     */
    override fun bindViewModel() {
        binding?.submitButton?.setOnClickListener(::onSubmitClicked)
        binding?.categorySelector?.setOnClickListener(::openCategorySelector)
        binding?.dateSelector?.setOnClickListener(::showDatePicker)
        binding?.addAfterPhotoButton?.setOnClickListener(::onAddAfterClicked)
        binding?.addBeforePhotoButton?.setOnClickListener(::onAddBeforeClicked)

        // The disclaimer text is shown only while the box is checked, and it pulses on every
        // change; onSubmitClicked reads the same checked state.
        binding?.disclaimerCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            binding?.disclaimerText?.pulse(1.2f)
            if (isChecked) {
                binding?.disclaimerText?.visibility = View.VISIBLE
            } else {
                binding?.disclaimerText?.visibility = View.GONE
            }
        }

        // The toggle's selected flag records whether its warning is open; the layout is shown when
        // the toggle was not selected before the tap.
        binding?.firstWarningToggle?.setOnClickListener {
            val wasSelected = binding?.firstWarningToggle?.isSelected == true
            binding?.firstWarningToggle?.isSelected = !wasSelected
            // requireViewById throws if the layout id is missing from the view hierarchy.
            val layout = requireViewById<View>(R.id.review_upload_first_warning_layout)
            layout.pulse(1.2f)
            layout.visibility = if (wasSelected) View.GONE else View.VISIBLE
        }

        binding?.secondWarningToggle?.setOnClickListener {
            val wasSelected = binding?.secondWarningToggle?.isSelected == true
            binding?.secondWarningToggle?.isSelected = !wasSelected
            val layout = requireViewById<View>(R.id.review_upload_second_warning_layout)
            layout.pulse(1.2f)
            layout.visibility = if (wasSelected) View.GONE else View.VISIBLE
        }

        // The new state is the inverse of the card's current selected flag, and applyCardStyle
        // stores it back, so the next tap flips it again.
        binding?.consentCard?.setOnClickListener { view ->
            val checked = view.isSelected.not()
            binding?.consentCard?.applyCardStyle(checked)
            viewModel?.isConsentChecked = checked
        }

        // share() lets one text listener feed the counter, the view model and the submit-button
        // stream; textChanges emits the current text when subscribed.
        val titleInputs = binding?.contentInput?.let { RxTextView.textChanges(it).share() }
        // Shows the character count of the content with the "자" suffix, for example "12자" for
        // twelve characters.
        titleInputs?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.map {
                "${it.length}자"
            }
            ?.subscribe { text ->
                binding?.contentLengthText?.text = text
            }

        // Keeps viewModel.text equal to the raw content; the disclaimer is added only at submit
        // time.
        titleInputs?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe { value ->
                viewModel?.text = value.toString()
            }

        // Shared so the card style subscriber and the submit-button stream react to the same
        // clicks.
        val agreementClicks = binding?.agreementCard?.let { RxView.clicks(it).share() }
        // The new state is read before applyCardStyle flips isSelected, so it is the inverse of
        // the state before the click.
        agreementClicks?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.map { binding?.agreementCard?.isSelected != true }
            ?.subscribe { nowSelected ->
                binding?.agreementCard?.applyCardStyle(nowSelected)
                viewModel?.isAutoRecovery = nowSelected
            }

        val categoryInputs = binding?.categorySelector?.let { RxTextView.textChanges(it) }
        val photoChanges = binding?.afterPhotoContainer?.let { RxViewGroup.changeEvents(it) }
        // combineLatest emits only after all four sources have emitted once; the two text sources
        // emit on subscribe, while the after-photo container emits on a child change and the
        // agreement card on a click.
        Observable.combineLatest(
            categoryInputs, titleInputs, photoChanges, agreementClicks
        ) { _, _, _, _ -> Unit }
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .map {
                viewModel?.isSubmittable() == false
            }
            .subscribe { enabled ->
                binding?.submitButton?.isEnabled = enabled
            }

        // Switches the hospital field's background between filled and empty styles as text is
        // typed or cleared.
        binding?.hospitalInput?.let {
            RxTextView.textChanges(it).compose(
                bindUntilEvent(
                    ActivityEvent.DESTROY
                )
            )
                .map { input ->
                    input.isNotEmpty()
                }
                .subscribe { isNotEmpty ->
                    if (isNotEmpty) {
                        binding?.hospitalInput?.setBackgroundResource(R.drawable.input_background_filled)
                    } else {
                        binding?.hospitalInput?.setBackgroundResource(R.drawable.input_background_empty)
                    }
                }
        }
    }

    /**
     * Only year and month are kept; the day the user picks is ignored.
     */
    private fun showDatePicker(it: View) {
        val view = it as? TextView
        val cal = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(
            this, { _, year, month, _ ->
                val date = String.format(
                    Locale.getDefault(),
                    resources.getString(R.string.review_upload_date_format_string),
                    year, (month + 1)
                )
                // DatePicker months start at 0, so a month index of 2 is formatted as 3.
                viewModel?.date = date

                view?.setTextColor(
                    ContextCompat.getColor(
                        Global.requireAppContext(),
                        R.color.selected_text
                    )
                )
                view?.text = date
                view?.setBackgroundResource(R.drawable.input_background_filled)
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)
        )
        // maxDate is the current time, so future dates cannot be picked; the dialog opens on
        // today.
        datePickerDialog.datePicker.maxDate = cal.timeInMillis
        datePickerDialog.show()
    }

    private fun onSubmitClicked(view: View) {
        // When the disclaimer box is checked, the disclaimer follows the content after a blank
        // line; otherwise nothing is appended.
        val consentText = if (binding?.disclaimerCheckBox?.isChecked == true) {
            "\n\n${
                Global.requireAppContext().getString(R.string.review_upload_content_disclaimer)
            }"
        } else {
            ""
        }
        // This overwrites the text kept in sync by the content stream, so the submitted text
        // includes any disclaimer.
        viewModel?.text = "${binding?.contentInput?.text}$consentText"
        viewModel?.hospitalName = binding?.hospitalInput?.text.toString()
        viewModel?.submitReview()
        // The screen closes right after submitReview returns, without waiting for any result here.
        finish()
    }

    /**
     * Styles a card as selected or not and stores the flag in isSelected, which the click handlers
     * read to get the next state.
     */
    private fun MaterialCardView.applyCardStyle(isSelected: Boolean) {
        // Only a first child that is an AppCompatTextView is treated as the title; otherwise the
        // title steps are skipped.
        val title = (getChildAt(0) as? AppCompatTextView)
        setSelected(isSelected)
        if (isSelected) {
            setStrokeColor(ContextCompat.getColor(Global.requireAppContext(), R.color.selected_text))
            setCardBackgroundColor(
                ContextCompat.getColor(
                    Global.requireAppContext(),
                    R.color.selected_background
                )
            )
            title?.setTextColor(
                ContextCompat.getColor(
                    Global.requireAppContext(),
                    R.color.selected_text
                )
            )
            // SRC_IN tints the title's compound drawables with the same color as the title text.
            title?.compoundDrawables
                ?.filterNotNull()
                ?.forEach { drawable ->
                    drawable.colorFilter = PorterDuffColorFilter(
                        ContextCompat.getColor(Global.requireAppContext(), R.color.selected_text),
                        PorterDuff.Mode.SRC_IN
                    )
                }
        } else {
            setStrokeColor(ContextCompat.getColor(Global.requireAppContext(), R.color.unselected_text))
            setCardBackgroundColor(
                ContextCompat.getColor(
                    Global.requireAppContext(),
                    R.color.unselected_background
                )
            )
            title?.setTextColor(ContextCompat.getColor(Global.requireAppContext(), R.color.unselected_text))
            title?.compoundDrawables
                ?.filterNotNull()
                ?.forEach { drawable ->
                    drawable.colorFilter = PorterDuffColorFilter(
                        ContextCompat.getColor(Global.requireAppContext(), R.color.unselected_text),
                        PorterDuff.Mode.SRC_IN
                    )
                }
        }
    }
}
