/*
 * Holds composable lambdas for previewing the comment item components. Each title lambda draws a
 * PreviewTitle naming a component, and the lambda after it renders that component with a
 * TestGettable whose type matches it.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

internal object CommentItemLambdas {
    /**
     * Delegates entirely to CommentItemLambda1; as a val in an object it is created once, so
     * callers always get the same lambda instance.
     */
    val lambda1: @Composable () -> Unit = { CommentItemLambda1() }

    val lambda2: @Composable () -> Unit = { PreviewTitle(title = "CommentItemComponent") }

    /**
     * The TestGettable type must match the component; lambdas 5, 7 and 9 repeat this with REPLY,
     * ANONYMOUS_COMMENT and ANONYMOUS_REPLY.
     */
    val lambda3: @Composable () -> Unit = { CommentItemComponent(commentBlock = TestGettable(type = TestGettable.Type.COMMENT)) }

    val lambda4: @Composable () -> Unit = { PreviewTitle(title = "ReplyItemComponent") }

    val lambda5: @Composable () -> Unit = { ReplyItemComponent(commentBlock = TestGettable(type = TestGettable.Type.REPLY)) }

    val lambda6: @Composable () -> Unit = { PreviewTitle(title = "AnonymousCommentItemComponent") }

    val lambda7: @Composable () -> Unit = { AnonymousCommentItemComponent(commentBlock = TestGettable(type = TestGettable.Type.ANONYMOUS_COMMENT)) }

    val lambda8: @Composable () -> Unit = { PreviewTitle(title = "AnonymousReplyItemComponent") }

    val lambda9: @Composable () -> Unit = { AnonymousReplyItemComponent(commentBlock = TestGettable(type = TestGettable.Type.ANONYMOUS_REPLY)) }
}
