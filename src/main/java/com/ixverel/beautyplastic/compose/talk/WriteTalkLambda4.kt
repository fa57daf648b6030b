/*
 * A singleton function object that takes a WritingTalkComposeViewModel and does nothing with it.
 */
package com.ixverel.beautyplastic.compose.talk

import com.ixverel.beautyplastic.viewmodel.talk.WritingTalkComposeViewModel

internal object WriteTalkLambda4 : (WritingTalkComposeViewModel) -> Unit {
    override fun invoke(writingTalkComposeViewModel: WritingTalkComposeViewModel) {
    }
}
