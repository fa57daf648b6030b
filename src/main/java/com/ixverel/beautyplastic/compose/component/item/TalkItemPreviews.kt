package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.talk.Talk

@Preview(showBackground = true)
@Composable
fun TalkItemPreview() {
    val arrayTalk = arrayOf<@Composable () -> Unit>(
        { TalkNoticeItemComponent(Talk.emot(Constants.TYPE_NOTICE_DEFAULT)) },
        { TalkNoticeItemComponent(Talk.emot(Constants.TYPE_NOTICE_BARE)) },
        { TalkNoticeItemComponent(Talk.emot(Constants.TYPE_NOTICE_WITH_IMAGE)) },
        { TalkDefaultItemComponent(Talk.emot(Constants.TYPE_DEFAULT)) },
        { TalkDefaultItemComponent(Talk.emot(Constants.TYPE_BEST_WITH_IMAGE)) },
        { TalkNoticeItemComponent(Talk.emot(Constants.TYPE_NOTICE_CARD)) },
        { TalkDefaultItemComponent(Talk.emot(Constants.TYPE_BEST_VOTE)) },
        { TalkDefaultItemComponent(Talk.emot(Constants.TYPE_BEST_MINE_WITH_IMAGE)) },
        { TalkDefaultItemComponent(Talk.emot(Constants.TYPE_BLIND_MINE)) },
        { TalkSmallItemComponent(Talk.emot(Constants.TYPE_SMALL)) },
        { TalkDefaultItemComponent(Talk.emot(Constants.TYPE_BEST_VOTE_CARD)) },
        { TalkDefaultItemComponent(Talk.emot(Constants.TYPE_BEST_MINE_IMAGE)) },
    )

    previewColumnArray(arrayTalk)
}
