/*
 * Shows an exhibition list driven by an ExhibitionListViewModel that is built from the intent's
 * "scheme" string. A single navigation-bar icon opens a share dialog with three choices. These
 * choices share the exhibition as a promotion or as a URL through KakaoShareHelper, or cancel. The
 * shared data comes from the view model's id, thumbnail image, title and description.
 */
package com.ixverel.beautyplastic.activity.etc

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AbstractDataListActivity
import com.ixverel.beautyplastic.helper.DialogHelper2
import com.ixverel.beautyplastic.helper.KakaoShareHelper
import com.ixverel.beautyplastic.view.custom.NavigationBarView
import com.ixverel.beautyplastic.viewmodel.etc.ExhibitionListViewModel
import com.ixverel.beautyplastic.databinding.ActivityExhibitionListBinding
import app.resources2.ResourcePrimary

class ExhibitionListActivity : AbstractDataListActivity<ActivityExhibitionListBinding, ExhibitionListViewModel>() {

    private fun onRefreshClicked(activity: ExhibitionListActivity) {
        activity.showActionDialog()
    }

    /**
     * The order of this array fixes the indices that handleDialogChoice switches on: 0 promotion,
     * 1 URL, 2 cancel.
     */
    private fun showActionDialog() {
        arrayOf(
                getString(R.string.share_promotion),
                getString(R.string.share_url),
                getString(R.string.cancel)
        ).let { choices ->
            DialogHelper2.createTitledBuilder(
                    this, getString(R.string.share_title))
                    .setItems(choices) { di, position ->
                        handleDialogChoice(this, di, position)
                    }.show()
        }
    }

    private fun handleDialogChoice(activity: ExhibitionListActivity
                                   , di: DialogInterface, position: Int) {
        // Indices outside 0–2 fall through the when and do nothing.
        when (position) {
            0 -> {
                KakaoShareHelper().apply {
                    sharePromotion(
                            activity,
                            activity.getViewModel()?.id,
                            activity.getViewModel()?.thumbnailImage,
                            activity.getViewModel()?.title,
                            activity.getViewModel()?.description
                    )
                }
            }
            1 -> {
                KakaoShareHelper().apply {
                    // The link is the exhibition base URL with the view model's id appended
                    // directly, so for a base ending in "/exhibition/" and id 42 it reads
                    // "/exhibition/42".
                    this.shareText(activity, "${KakaoShareHelper.urls.getExhibitionUrl()}${activity.getViewModel()?.id}")
                }
            }
            2 -> {
                di.dismiss()
            }
        }
    }

    override fun initViews() {
        super.initViews()

        val activity = this

        // setMenus gets a one-element array, so the bar shows just this icon, and tapping it opens
        // the share dialog.
        findViewById<NavigationBarView>(R.id.navigation_bar).apply {
            setMenus(arrayOf(NavigationBarView.NavigationMenu(
                    NavigationBarView.IconMenu(ResourcePrimary.instance.primaryB1)) {
                onRefreshClicked(activity)
            }))
        }
    }

    override fun inflateBinding
            (layoutInflater: LayoutInflater): ActivityExhibitionListBinding {
        return ActivityExhibitionListBinding.inflate(layoutInflater)
    }

    /**
     * Returns null when the intent has no "scheme" extra, which is why every getViewModel() use in
     * this class is null-safe.
     */
    override fun createViewModel(savedInstanceState: Bundle?): ExhibitionListViewModel? {
        return intent?.getStringExtra(
                "scheme")?.let {
            ExhibitionListViewModel(it)
        }
    }

    override fun bindViewModel() {
        super.bindViewModel()

        getViewModel()
                ?.subscribeUpdate()
    }

    override fun initData() {
        // The method reference ::finish is handed to getDataList as its third argument, bound to
        // this activity.
        getViewModel()
                ?.getDataList(null, null, ::finish, null)
    }
}
