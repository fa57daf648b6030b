/*
 * Shows one side-effect review, read from the intent's "side_effect" extra, with its gallery,
 * title, body, profile, hospital and date line, and a toolbar for sharing plus one more action.
 * The view model is built around that item. bindViewModel draws the item right away and draws it
 * again on every loadingState emission until DESTROY. initData asks the view model to load, tying
 * the loading indicator and closing the screen to its callbacks. Each setViews call rebuilds the
 * toolbar and resets the item's deleteHandler, and onDestroy cancels pending calls before the base
 * class tears down.
 */
package com.ixverel.beautyplastic.activity.review

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.compose.component.block.GalleryCellComponent
import com.ixverel.beautyplastic.compose.component.block.ImageGridGettable
import com.ixverel.beautyplastic.helper.DialogHelper
import com.ixverel.beautyplastic.helper.DialogHelper2
import com.ixverel.beautyplastic.helper.KakaoShareHelper
import com.ixverel.beautyplastic.helper.ModelBinder
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.model.content.image.ImageGridItem
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.view.custom.NavigationBarView
import com.ixverel.beautyplastic.viewmodel.review.SideEffectReviewViewModel2
import com.trello.rxlifecycle.android.ActivityEvent
import app.ui.binding.PostActionBinding3
import app.resources2.ResourcePrimary
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import extensions.toArrayList

/**
 * @description 시술 부작용 후기 상세 화면
 */
class SideEffectReviewDetailActivity : BaseBindingActivity<PostActionBinding3, SideEffectReviewViewModel2>() {
    /**
     * A getter, so the map is rebuilt on each read; review_id is null while the view model or its
     * item is absent.
     */
    override val ublNavigation: UblNavigation get() = UblNavigation.REVIEW_SIDE_EFFECT_DETAIL.setNavigationMap(
        mapOf("review_id" to viewModel?.getSideEffect()?.id)
    )

    /**
     * Resolved through the application context on every access, not cached.
     */
    override val pageName: String get() {
        return Global.getAppContext().getString(R.string.screen_side_effect_review_detail)
    }

    override fun inflateBinding(
        inflater: LayoutInflater
    ): PostActionBinding3 {
        return PostActionBinding3.inflate(inflater)
    }

    override fun createViewModel(savedInstanceState: Bundle?): SideEffectReviewViewModel2 {
        // Android 13 and later use the typed lookup and older versions the deprecated one; a
        // missing extra or null intent gives null, and the view model is then built with no item.
        val dataItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra("side_effect", SideEffect::class.java)
        } else {
            @Suppress("DEPRECATION") intent?.getParcelableExtra<SideEffect>("side_effect")
        }
        return SideEffectReviewViewModel2(dataItem)
    }

    /**
     * These three parts of the included post layout are hidden for this screen before the toolbar
     * is first set up.
     */
    override fun initViews() {
        val includedBinding = binding?.includedBinding
        includedBinding?.layLeft?.visibility = View.GONE
        includedBinding?.layStar?.visibility = View.GONE
        includedBinding?.tvDate?.visibility = View.GONE
        setupToolbar()
    }

    private fun setupToolbar() {
        // Without a view model no menus are set.
        val viewModel = viewModel ?: return
        binding?.navigationBar?.run {
            // 공유
            val shareMenu = NavigationBarView.NavigationMenu(NavigationBarView.IconMenu(ResourcePrimary.instance.primaryB1)) { showShareDialog() }
            // 삭제, 신고
            val editDeleteIcon = if (viewModel.isSideEffectEnabled()) R.drawable.ic_full_score_trash else ResourcePrimary.primaryR02
            // One flag picks both icon and action, so they stay paired: true gives the trash icon
            // with the delete dialog, and false gives the primaryR02 icon with the view model's
            // action flow.
            val editDeleteAction: () -> Unit = if (viewModel.isSideEffectEnabled()) {
                this@SideEffectReviewDetailActivity::deleteSideEffectReview
            } else {
                this@SideEffectReviewDetailActivity::reportSideEffectReview
            }
            val editDeleteMenu = NavigationBarView.NavigationMenu(NavigationBarView.IconMenu(editDeleteIcon), editDeleteAction)
            setMenus(arrayOf(shareMenu, editDeleteMenu))
        }
    }

    override fun bindViewModel() {
        binding?.navigationBar?.run { setBackAction { finish() } }
        // The subscription is bound to DESTROY, and each emission redraws from the view model's
        // current item whatever the emitted value is.
        viewModel?.loadingState?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe { refreshDetails(it) }
        // Draws once now with whatever item exists, before any emission arrives.
        viewModel?.getSideEffect()?.let { setViews(it) }
    }

    private fun refreshDetails(isLoading: Boolean) {
        viewModel?.getSideEffect()?.let { setViews(it) }
    }

    private fun setViews(dataItem: SideEffect) {
        // Runs on each redraw; the toolbar is rebuilt below so the menu follows the item as it is
        // now held.
        ModelBinder.bind(dataItem, this, viewModel)
        // A deletion reported through this item closes the screen.
        dataItem.deleteHandler = { model -> finishOnDelete(model) }
        setupToolbar()
        binding?.includedBinding?.run {
            profileLay.setProfile(dataItem)
            // The gallery is shown only when there are images. Tapping an image that has a scheme
            // does nothing here, and any other tap opens the viewer on every image URL, with null
            // mapped to an empty string, starting at the tapped index.
            if (dataItem.images.isNotEmpty()) {
                composeContent.visibility = View.VISIBLE
                composeContent.setContent {
                    GalleryCellComponent(object : ImageGridGettable {
                        override fun GetImageGrid(): List<ImageGridItem> = dataItem.images
                        override fun GetImageClickHandler(): (Int) -> Unit =
                            { index ->
                                val scheme = dataItem.images[index].scheme
                                if (scheme.isNullOrEmpty()) {
                                    val imageList = dataItem.images.map { it.image.orEmpty() }.toArrayList()
                                    val imageGrid = ImageGrid(dataItem.images)
                                    // Side-effect review cells that are not blinded are marked as
                                    // viewed before the viewer opens, and they use the overload with
                                    // the extra null argument.
                                    if (dataItem.type == "side_effect_review.cell" && dataItem.isBlind != true) {
                                        NetworkHelper.sendView(dataItem)
                                        RedirectHelper.goImageViewer(this@SideEffectReviewDetailActivity, imageList, index, imageGrid, null)
                                    } else {
                                        RedirectHelper.goImageViewer(this@SideEffectReviewDetailActivity, imageList, index, imageGrid)
                                    }
                                }
                            }
                    })
                }
            } else {
                composeContent.visibility = View.GONE
            }
            // Example: subcategories ["A","B"] and surgeryRe ["C","D"] give "A, B\nC, D", because
            // the "\n" prefix is added once before the joined list; a null or empty surgeryRe adds
            // nothing.
            txtTitle.text = "${dataItem.subcategories.joinToString(", ")}${
                dataItem.surgeryRe?.takeIf { it.isEmpty().not() }?.joinToString(", ", "\n") ?: ""
            }"
            txtSubText.text = dataItem.getTrimmedText()
            postInfo.setPostInfo(dataItem)
            binding?.postAction?.setPostOption(dataItem)
            // With hospital "H" and date "D" the text is "H", then the surgery_re_short string,
            // then the date prefix, a space and "D". Hospital alone shows just "H". Date alone
            // shows prefix, space, "D". With neither the value is null and the row is hidden.
            val hospitalAndDateText = when {
                dataItem.surgeryDate.isNullOrEmpty().not() && dataItem.hospitalName.isNullOrEmpty().not() -> {
                    "%s %s %s".format(
                        dataItem.hospitalName,
                        Global.getAppContext().getString(R.string.surgery_re_short),
                        "${Global.getAppContext().getString(R.string.surgery_date_prefix)} ${dataItem.surgeryDate}"
                    )
                }
                dataItem.hospitalName.isNullOrEmpty().not() -> dataItem.hospitalName
                dataItem.surgeryDate.isNullOrEmpty().not() -> Global.getAppContext().getString(R.string.surgery_date_prefix) +
                    " " +
                    dataItem.surgeryDate
                else -> null
            }
            if (hospitalAndDateText.isNullOrEmpty()) profileNameLay.visibility = View.GONE else {
                profileNameLay.visibility = View.VISIBLE
                profileNameLay.text = hospitalAndDateText
            }
        } // End binding?.includedBinding
    }

    override fun initData() {
        // Four callbacks: the first shows loading, the second is null, the third closes the screen
        // and the fourth dismisses loading; when each runs is up to getDataList.
        viewModel?.getDataList(
            {
                showLoading()
            },
            null,
            {
                finish()
            },
            {
                dismissLoading()
            }
        )
    }

    private fun deleteSideEffectReview() {
        showDeleteDialog()
    }

    private fun showDeleteDialog() {
        // Inflated with no parent because the dialog hosts it; the window's decor view is set to a
        // transparent background before showing.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_review_delete, null)
        val alertDialog = AlertDialog.Builder(this).setView(dialogView).create()
        alertDialog.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        // Views are looked up and wired after show; requireViewById throws if an id is missing
        // from the layout.
        alertDialog.show()
        val radioGroup = dialogView.requireViewById<RadioGroup>(R.id.rg_reason)
        dialogView.requireViewById<Button>(R.id.btn_delete).apply {
            setOnClickListener {
                // -1 is RadioGroup's value for no selection, which shows a toast and leaves the
                // dialog open. Otherwise the checked button's label is sent to reportSideEffect as
                // the message and the dialog closes.
                radioGroup.checkedRadioButtonId.let { checkedId ->
                    if (checkedId == -1) {
                        // 선택 해주세요 메시지
                        Global.getAppContext().showToast(Global.getAppContext().getString(R.string.select_option))
                    } else {
                        val message = dialogView.requireViewById<RadioButton>(checkedId).text.toString()
                        viewModel?.reportSideEffect(this@SideEffectReviewDetailActivity, message)
                        alertDialog.dismiss()
                    }
                }
            }
        }
        dialogView.requireViewById<View>(R.id.btn_cancel).setOnClickListener {
            alertDialog.dismiss()
        }
    }

    private fun reportSideEffectReview() {
        // finish is handed over as the callback, so the screen closes only when the view model
        // invokes it.
        viewModel?.submitSideEffectAction(this) { finish() }
    }

    private fun showShareDialog() {
        val items = arrayOf<CharSequence>(
            getString(R.string.menu_kakao_share_to_acquaintance),
            getString(R.string.menu_kakao_share_to_kakao_talk),
            getString(R.string.action_cancel)
        )
        // Index 0 shares through shareSideEffect, 1 through shareModel, and 2 only dismisses; the
        // item may be null if the view model is.
        DialogHelper2.createTitledBuilder(this, getString(R.string.share_post))
            .setItems(items) { dialog, i ->
                when (i) {
                    0 -> KakaoShareHelper().shareSideEffect(this@SideEffectReviewDetailActivity, viewModel?.getSideEffect())
                    1 -> KakaoShareHelper().shareModel(this@SideEffectReviewDetailActivity, viewModel?.getSideEffect())
                    2 -> dialog.dismiss()
                }
            }
            .show()
    }

    private fun finishOnDelete(link: Model) {
        finish()
    }

    override fun onDestroy() {
        // Pending view-model calls are cancelled while the activity is still intact, before the
        // base teardown.
        viewModel?.cancelAllCalls()
        super.onDestroy()
    }
}
