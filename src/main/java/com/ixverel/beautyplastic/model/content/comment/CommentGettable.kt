/*
 * Gathers many block-level capability interfaces into one comment contract and gives default
 * answers for most of them. The report, reply and delete hooks required by the parent interfaces
 * are routed to other accessors inherited from those interfaces (isReportable2, getReplyAction,
 * isEditable, getDeleteAction), so those are what a comment model supplies. The remaining flags
 * default to false, the category name to an empty string, the pattern list to an empty array, and
 * the handlers to no-op lambdas.
 */
package com.ixverel.beautyplastic.model.content.comment

import com.ixverel.beautyplastic.compose.component.block.LikeCountGettable
import com.ixverel.beautyplastic.compose.component.block.CommentReplyGettable
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailGettable
import com.pritalix.com.core.ui.component.block.SingleBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.ActionGettable
import com.ixverel.beautyplastic.compose.component.block.BlindGettable
import com.ixverel.beautyplastic.compose.component.block.BlindGettable2
import com.ixverel.beautyplastic.compose.component.block.BlockGettable
import com.ixverel.beautyplastic.compose.component.block.ButtonActionGettable
import com.ixverel.beautyplastic.compose.component.block.CategoryAdAction
import com.ixverel.beautyplastic.compose.component.block.ClickActionGettable2
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.block.CountGettable2
import com.ixverel.beautyplastic.compose.component.block.DateTimeGettable2
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2
import com.ixverel.beautyplastic.compose.component.block.IdentityGettable
import com.ixverel.beautyplastic.compose.component.block.ModelDeleteGettable
import com.ixverel.beautyplastic.compose.component.block.ModelReportGettable
import com.ixverel.beautyplastic.compose.component.block.ProfileImageGettable
import com.ixverel.beautyplastic.extension.AnnotatedPattern
import com.ixverel.beautyplastic.model.ModelGettable

interface CommentGettable : ImageThumbnailGettable, ModelGettable, CommentReplyGettable, LikeCountGettable,
    CategoryAdAction,
    ComposeBlock,
    BlindGettable,
    IdentityGettable,
    ProfileImageGettable,
    DateTimeGettable2,
    BlindGettable2,
    SingleBadgeGettable,
    DescriptionGettable2,
    BlockGettable,
    CountGettable2,
    ButtonActionGettable,
    ClickActionGettable2,
    ActionGettable,
    ModelReportGettable,
    ModelDeleteGettable {
    /**
     * Report eligibility comes from isReportable2, not from the isReportable property below, which
     * stays false unless overridden.
     */
    override fun GetModelReportable(): Boolean = isReportable2()
    override fun GetModelReportHandler(): () -> Unit = getReportAction()
    override fun GetReplyHandler(): () -> Unit = getReplyAction()
    /**
     * Deletion is allowed exactly when the comment is editable; the isDeletable property below is
     * separate and does not feed this check.
     */
    override fun GetModelDeletable(): Boolean = isEditable()
    override fun GetModelDeleteHandler(): () -> Unit = getDeleteAction()
    override fun getNoOpActionHandler(): () -> Unit = {}
    fun GetIsWriter(): Boolean = false
    fun GetIsSecret(): Boolean = false
    fun GetIsMine(): Boolean = false
    fun GetCategoryName(): String? = ""
    /**
     * Each read returns a new zero-length array, so there is nothing to highlight unless an
     * implementer overrides it.
     */
    val annotatedPatterns: Array<AnnotatedPattern?> get() = arrayOfNulls(0)
    /**
     * The default is a non-null no-op lambda, so callers see a click handler present even though
     * clicking does nothing.
     */
    override fun getNoOpClickHandler(): (() -> Unit)? = {}
    val noOpLongClickHandler: (() -> Unit)? get() = {}
    val isReportable: Boolean get() = false
    val isDeletable: Boolean get() = false
}
