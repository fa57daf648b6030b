/*
 * Wires like, share and scrap handlers onto OneDoctor items. The Context overload acts directly:
 * NetworkHelper toggles likes and scraps, and an AlertDialog offers the share choices. The
 * ActionViewModel overload sends the same actions through the view model, using verified like and
 * scrap calls and a SideEffect dialog, so it needs no Context until the dialog is clicked. Both
 * overloads build the same three-entry choice list, whose order sets the click indexes: 0 shares
 * via Kakao, 1 shares a link, 2 cancels. Each share also sends a tracking event.
 */
package com.ixverel.beautyplastic.databinder.onedoctor

import android.content.Context

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinder.DataBinder
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.helper.AlertDialogHelper
import com.ixverel.beautyplastic.helper.LinkHelper
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

/**
 * Open, so subclasses can override either bind overload.
 */
open class OneDoctorBinder : DataBinder<OneDoctor> {

    override fun bind(data: OneDoctor, context: Context, viewModel: ActionViewModel) {

        data.likeHandler = {
            NetworkHelper.toggleLike(context, it)
        }

        data.shareHandler = {

            val ss = arrayOf(
                context.getString(R.string.share_to_kakao),
                context.getString(R.string.share_to_link),
                context.getString(R.string.dialog_cancel)
            )

            AlertDialogHelper.showDialog(
                context,
                context.getString(R.string.please_select_share_way)
            ).setItems(ss) { di, i ->

                when (i) {

                    // Index 0 matches share_to_kakao in ss; reordering ss without changing these
                    // branches would start the wrong share.
                    0 -> {
                        LinkHelper().shareOneDoctorKakao(context, it)
                        // The tracking label comes from Global.appContext rather than the bind
                        // context.
                        EventTracker.shared.sendOneMinShare(Global.appContext.getString(R.string.kakaotalk))
                    }

                    1 -> {
                        LinkHelper().share(context, it)
                        EventTracker.shared.sendOneMinShare(Global.appContext.getString(R.string.link))
                    }

                    // Cancel only dismisses the dialog and sends no tracking event.
                    2 -> {
                        di.dismiss()
                    }
                }
            }.show()
        }

        data.scrapHandler = {
            NetworkHelper.toggleScrap(context, it)
        }
    }

    /**
     * The share dialog is requested as a side effect, and its click callback supplies the Context
     * used for sharing.
     */
    override fun bind(data: OneDoctor, viewModel: ActionViewModel) {

        // The like goes through likeAfterVerified instead of the direct NetworkHelper toggle used
        // by the Context overload.
        data.likeHandler = {
            viewModel.likeAfterVerified(it)
        }

        data.shareHandler = {
            val ss = arrayOf(
                Global.appContext.getString(R.string.share_to_kakao),
                Global.appContext.getString(R.string.share_to_link),
                Global.appContext.getString(R.string.dialog_cancel)
            )

            val list = listOf(*ss)

            viewModel.showAlertDialog(
                SideEffect.AlertDialog.Optional(
                    Global.appContext.getString(R.string.please_select_share_way),
                    null,
                    list,
                    { dialog, i, context ->
                        when (i) {

                            // Uses the same index mapping as the Context overload, so both lists
                            // must keep the same order.
                            0 -> {
                                LinkHelper().shareOneDoctorKakao(context, it)
                                EventTracker.shared.sendOneMinShare(Global.appContext.getString(R.string.kakaotalk))
                            }

                            1 -> {
                                LinkHelper().share(context, it)
                                EventTracker.shared.sendOneMinShare(Global.appContext.getString(R.string.link))
                            }

                            2 -> {
                                dialog.dismiss()
                            }
                        }
                    }
                )
            )
        }

        // The scrap goes through scrapAfterVerified, unlike the direct toggleScrap in the Context
        // overload.
        data.scrapHandler = {
            viewModel.scrapAfterVerified(it)
        }
    }



}
