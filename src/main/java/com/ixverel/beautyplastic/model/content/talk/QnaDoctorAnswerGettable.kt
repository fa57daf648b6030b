/*
 * Defines what UI blocks read from a doctor answer: thumbnail and post data plus title, doctor,
 * hospital and count labels, and tap actions as lambdas; QnaDoctorAnswer implements every member.
 */
package com.ixverel.beautyplastic.model.content.talk

import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailGettable
import com.ixverel.beautyplastic.compose.component.block.ButtonActionGettable
import com.ixverel.beautyplastic.model.content.PostModelGettable

interface QnaDoctorAnswerGettable : ImageThumbnailGettable, PostModelGettable {
    fun GetTitle(): String

    val isVerifiedDoctor: Boolean

    val relatedItems: List<Any?>

    val doctorAction: () -> Unit

    val countLabel: String

    val askAction: () -> Unit

    val hospitalRegion: String

    /**
     * Lets a view decide whether to show an ask entry point before it wires askAction.
     */
    fun hasAskScheme(): Boolean

    val hospitalName: String

    val doctorDisplayName: String

    fun hasLikes(): Boolean

    fun doctorName(): String

    fun doctorPosition(): String
}
