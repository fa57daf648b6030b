/*
 * Emits Unit on the back-event flow returned by TalkDetailViewModel.getBackEvents().
 */
package com.ixverel.beautyplastic.activity.search

import com.ixverel.beautyplastic.viewmodel.talk.TalkDetailViewModel

suspend fun SearchActivity.emitBack() {
    TalkDetailViewModel.getBackEvents().emit(Unit)
}
