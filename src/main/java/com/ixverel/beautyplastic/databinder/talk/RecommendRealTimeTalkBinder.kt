/*
 * Wires a click handler onto a recommended real-time talk so that tapping one of its talks routes
 * the user by state. If the recommendation's isWrite is true, RealTimeTalkManager.checkJoined
 * decides between opening the channel through a notice sheet and following the channel's join
 * scheme. Otherwise a bottom popup asks for a memo first, and its button runs the same joined
 * check to build the scheme that follows the memo. Each step exists twice: a Context variant that
 * shows dialogs and starts activities directly, and an ActionViewModel variant that emits the same
 * steps as view-model side effects.
 */
package com.ixverel.beautyplastic.databinder.talk

import app.request.BottomPopup
import navigation.navigate
import android.app.Activity
import android.content.Context
import android.view.View
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinder.DataBinder
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.model.content.talk.RecommendRealTimeTalk
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog
import com.ixverel.beautyplastic.view.dialog.ChatNoticeBottomSheetDialog
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import java.net.URLEncoder

class RecommendRealTimeTalkBinder : DataBinder<RecommendRealTimeTalk> {
    override fun bind(data: RecommendRealTimeTalk, context: Context, viewModel: ActionViewModel) {
        data.enterRecommendRealTimeTalkHandler = { recommendRealTimeTalk, realTimeTalk ->
            if (recommendRealTimeTalk.isWrite == true) {
                RealTimeTalkManager.checkJoined(realTimeTalk) { _, isJoined ->
                    if (isJoined) {
                        goRealTimeTalkDetail(context, realTimeTalk)
                    } else {
                        // The safe cast passes null instead of failing when the context is not an
                        // Activity.
                        SchemeHandler.handleScheme(context as? Activity, "babi://real_time_talks/${realTimeTalk.channelUrl}/join")
                    }
                }
            } else {
                showWriteEventAskMemo(context, realTimeTalk)
            }
        }
    }

    override fun bind(data: RecommendRealTimeTalk, viewModel: ActionViewModel) {
        data.enterRecommendRealTimeTalkHandler = { recommendRealTimeTalk, realTimeTalk ->
            if (recommendRealTimeTalk.isWrite == true) {
                RealTimeTalkManager.checkJoined(realTimeTalk) { _, isJoined ->
                    if (isJoined) {
                        goRealTimeTalkDetail(viewModel, realTimeTalk)
                    } else {
                        // This is the same join scheme as the Context variant, pushed through the
                        // view model instead of handled directly.
                        viewModel.push("babi://real_time_talks/${realTimeTalk.channelUrl}/join")
                    }
                }
            } else {
                showWriteEventAskMemo(viewModel, realTimeTalk)
            }
        }
    }

    private fun goRealTimeTalkDetail(context: Context, realTimeTalk: RealTimeTalk) {
        val channelUrl = realTimeTalk.channelUrl
        // The notice sheet shows only its positive button, and the channel activity starts only
        // when that button is tapped.
        ChatNoticeBottomSheetDialog(context, channelUrl)
                .hideNegativeButton()
                .setPositiveButton {
                    context.startActivity(NavHelper.goChannelActivity(channelUrl).invoke(context))
                }.show()
    }

    private fun goRealTimeTalkDetail(viewModel: ActionViewModel, realTimeTalk: RealTimeTalk) {
        val channelUrl = realTimeTalk.channelUrl
        // This mirrors the Context variant as a side effect; two slots and the pair's first
        // element are passed as null, and the pair's lambda opens the channel detail on confirm.
        viewModel.showBottomDialog(
                SideEffect.BottomDialog.ChatNoticeBottomSheet(
                        channelUrl,
                        null,
                        null,
                        Pair(null, {
                            NavHelper.goRealTimeTalkDetail(viewModel, channelUrl, true)
                        })
                )
        )
    }

    private fun showWriteEventAskMemo(context: Context, realTimeTalk: RealTimeTalk) {
        val channelUrl = realTimeTalk.channelUrl

        with(BottomPopupDialog(context)) {
            val properties = BottomPopupDialog.Builder(title = "발품후기를 작성하고\n실시간 채팅방에 참여해보세요", description = "", resourceImage = R.drawable.img_chatinfo,
                    positiveButton = BottomPopupDialog.Builder.ButtonProperty("발품후기 작성하고 채팅 참여하기", View.OnClickListener {
                        RealTimeTalkManager.checkJoined(realTimeTalk) { _, isJoined ->
                            // After writing the memo, either open the joined channel or go to its join page
                            val nextSchemeWriteEventAsk = if (isJoined)
                                URLEncoder.encode("babi://real_time_talks?channel_url=${channelUrl}&is_move_talk_tab=false", Charsets.UTF_8.name())
                            else
                                URLEncoder.encode("babi://real_time_talks/${channelUrl}/join", Charsets.UTF_8.name())

                            // The memo page receives the encoded scheme as next_scheme, so the
                            // page that follows depends on the joined state at the moment the
                            // button was tapped, not when the popup opened.
                            RedirectHelper.goUnwrittenEventAskMemo(context, "babi://users/me/event_ask_memos?type=before_event_ask_memo&next_scheme=$nextSchemeWriteEventAsk")
                        }
                    })
            )
            // Because with yields its block's last value, show() is called on whatever
            // applyBuilder returns.
            this.applyBuilder(properties)
        }.show()
    }

    private fun showWriteEventAskMemo(viewModel: ActionViewModel, realTimeTalk: RealTimeTalk) {
        val channelUrl = realTimeTalk.channelUrl
        // The button logic matches the Context variant: check joined, then encode either the
        // channel scheme or the join scheme as next_scheme.
        val buttonProperty = BottomPopupDialog.Builder.ButtonProperty("발품후기 작성하고 채팅 참여하기", View.OnClickListener {
            RealTimeTalkManager.checkJoined(realTimeTalk) { _, isJoined ->
                // After writing the memo, either open the joined channel or go to its join page
                val nextSchemeWriteEventAsk = if (isJoined)
                    URLEncoder.encode("babi://real_time_talks?channel_url=${channelUrl}&is_move_talk_tab=false", Charsets.UTF_8.name())
                else
                    URLEncoder.encode("babi://real_time_talks/${channelUrl}/join", Charsets.UTF_8.name())

                // Navigation goes through viewModel.navigate here, whereas the Context variant
                // calls RedirectHelper with the context.
                viewModel.navigate {
                    NavHelper.goUnwrittenEventAskMemo("babi://users/me/event_ask_memos?type=before_event_ask_memo&next_scheme=$nextSchemeWriteEventAsk")
                }
            }
        })

        val builder = BottomPopupDialog.Builder(
                title = "발품후기를 작성하고\n실시간 채팅방에 참여해보세요",
                description = "",
                resourceImage = R.drawable.img_chatinfo,
                positiveButton = buttonProperty
        )

        // The popup is emitted as a side effect, with the builder wrapped in BottomPopup alongside
        // a false flag, rather than shown here.
        viewModel.showBottomDialog(
                BottomPopup(builder, false)
        )
    }
}
