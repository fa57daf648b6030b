/*
 * Gives a factory that builds the talk list view model fixed to the popular category id.
 */
package com.ixverel.beautyplastic.fragment.community

import androidx.lifecycle.viewmodel.CreationExtras
import com.ixverel.beautyplastic.model.content.talk.TalkCategory
import com.ixverel.beautyplastic.viewmodel.talk.TalkListComposeViewModel

/**
 * [TalkListComposeViewModel]을 생성하는 함수
 */
private object CreateTalkListViewModel : (CreationExtras) -> TalkListComposeViewModel {

    override fun invoke(defaultViewModelCreationExtras: CreationExtras): TalkListComposeViewModel {
        // The creation extras are ignored, so every call returns a new instance.
        return TalkListComposeViewModel(TalkCategory.TalkCategoryType.POPULAR.id)
    }
}
