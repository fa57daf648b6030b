/*
 * Combines the post, talk item, title and badge list contracts so one object can feed a talk list
 * row.
 */
package com.ixverel.beautyplastic.model.content.talk

import com.pritalix.com.core.ui.component.block.BadgeListGettable
import com.ixverel.beautyplastic.compose.component.block.TalkItemGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable
import com.ixverel.beautyplastic.model.content.PostModelGettable

interface TalkModelGettable : PostModelGettable, TalkItemGettable, TitleGettable, BadgeListGettable
