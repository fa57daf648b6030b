/*
 * Attaches a click handler to each RealTimeTalk item. When clicked, the handler asks
 * RealTimeTalkManager whether the user has already joined the chat room and then branches. For a
 * joined room, a notice bottom sheet's confirm action marks messages read, increments the view
 * model counter and opens the detail. For a room not joined, the enter screen is opened, with the
 * hospital id added for hospital-type rooms.
 */
package com.ixverel.beautyplastic.databinder.talk

import navigation.navigate
import android.content.Context

import com.ixverel.beautyplastic.databinder.DataBinder
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.RealTimeTalkDetailAction
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.view.dialog.ChatNoticeBottomSheetDialog
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class RealTimeTalkBinder : DataBinder<RealTimeTalk> {

    /**
     * This Context overload builds the dialog and starts activities directly on the given context.
     */
    override fun bind(data: RealTimeTalk, context: Context, viewModel: ActionViewModel) {
        // Assigning replaces any earlier handler; the clicked item comes in as the argument, so
        // fields are read from it rather than from data.
        data.detailHandler = handler@ {
            // Clicks whose argument is not a RealTimeTalk are silently ignored.
            val sender = it as? RealTimeTalk ?: return@handler
            val channelUrl = sender.channelUrl
            // The branch runs inside the callback, so nothing is shown until checkJoined answers;
            // its first parameter is unused.
            RealTimeTalkManager.checkJoined(sender) { _, joined ->
                if (joined) {
                    // 이미 입장한 채팅방: 안내 다이얼로그 표시
                    ChatNoticeBottomSheetDialog(context, channelUrl)
                        .hideNegativeButton()
                        .setPositiveButton {
                            // 메시지 읽음 처리 후 채팅 상세로 이동
                            sender.readMessage()
                            viewModel.incrementCounter()
                            // The detail opens through RealTimeTalkDetailAction once the fetch
                            // resolves, carrying the hospital id.
                            RealTimeTalkManager.fetchRealTimeTalk(channelUrl, RealTimeTalkDetailAction(context, sender.hospitalId))
                        }
                        .show()
                } else {
                    if (sender.isHospitalRealTimeTalkType()) {
                        // 병원 채팅방은 병원 ID 같이 전달
                        context.startActivity(NavHelper.goEnterHospitalRealTimeTalk(viewModel, channelUrl, sender.hospitalId).invoke(context))
                    } else {
                        context.startActivity(NavHelper.goEnterRealTimeTalk(viewModel, channelUrl).invoke(context))
                    }
                }
            }
        }
    }

    /**
     * This overload needs no Context: the dialog and navigation are emitted as requests through
     * the view model.
     */
    override fun bind(data: RealTimeTalk, viewModel: ActionViewModel) {
        data.detailHandler = handler@ {
            val sender = it as? RealTimeTalk ?: return@handler
            val channelUrl = sender.channelUrl
            RealTimeTalkManager.checkJoined(sender) { _, joined ->
                if (joined) {
                    // 이미 입장한 채팅방: 안내 다이얼로그 표시
                    viewModel.showBottomDialog(
                        SideEffect.BottomDialog.ChatNoticeBottomSheet(
                            channelUrl,
                            null,
                            null,
                            null to {
                                // 메시지 읽음 처리 후 채팅 상세로 이동
                                sender.readMessage()
                                viewModel.incrementCounter()
                                // Unlike the enter branches below, this detail navigation is not
                                // wrapped in viewModel.navigate.
                                NavHelper.goRealTimeTalkDetail(viewModel, channelUrl, hospitalId = sender.hospitalId)
                            }
                        )
                    )
                } else {
                    if (sender.isHospitalRealTimeTalkType()) {
                        // 병원 채팅방은 병원 ID 같이 전달
                        viewModel.navigate {
                            // The lambda's last expression, the NavHelper result, is what navigate
                            // receives.
                            NavHelper.goEnterHospitalRealTimeTalk(viewModel, channelUrl, sender.hospitalId)
                        }
                    } else {
                        viewModel.navigate {
                            NavHelper.goEnterRealTimeTalk(viewModel, channelUrl)
                        }
                    }
                }
            }
        }
    }

}
