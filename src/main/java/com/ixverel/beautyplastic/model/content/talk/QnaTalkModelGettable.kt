/*
 * Groups the post, title, badge list, talk tag and doctor answer info contracts into one type, so
 * a Q&A talk item can be handed to components that need any of them.
 */
package com.ixverel.beautyplastic.model.content.talk

import com.pritalix.com.core.ui.component.block.BadgeListGettable
import com.ixverel.beautyplastic.compose.component.block.DoctorQnaAnswerInfoGettable
import com.ixverel.beautyplastic.compose.component.block.TalkTagGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable
import com.ixverel.beautyplastic.model.content.PostModelGettable

/**
 * Declares no members of its own; everything comes from the parents.
 */
interface QnaTalkModelGettable : PostModelGettable, TitleGettable, BadgeListGettable, TalkTagGettable,
    DoctorQnaAnswerInfoGettable
