/*
 * Exposes each comment-item kind (plain comment, reply, anonymous comment, anonymous reply) as a
 * pair of @Composable lambdas that callers can hold as values. The "ItemComponent" lambda of each
 * pair draws only a section title through previewTitle. Its matching preview lambda builds a
 * TestGettable with that kind's Type and calls the render method for the same kind. The lambdas
 * hold no state and can be invoked in any order.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

object CommentItemComposables {

  /**
   * 일반 댓글 아이템 컴포넌트
   */
  val commentItemComponentLambda = @Composable {
    // Forwards to a private composable, so the public surface of the object is only these lambda
    // values.
    commentItemComponent()
  }

  /**
   * 일반 댓글 아이템 미리보기
   */
  val commentLambda = @Composable {
    commentPreview()
  }

  /**
   * 대댓글 아이템 컴포넌트
   */
  val replyItemComponentLambda = @Composable {
    replyItemComponent()
  }

  /**
   * 대댓글 아이템 미리보기
   */
  val replyLambda = @Composable {
    replyPreview()
  }

  /**
   * 익명 댓글 아이템 컴포넌트
   */
  val anonymousCommentItemComponentLambda = @Composable {
    anonymousCommentItemComponent()
  }

  /**
   * 익명 댓글 아이템 미리보기
   */
  val anonymousCommentLambda = @Composable {
    anonymousCommentPreview()
  }

  /**
   * 익명 대댓글 아이템 컴포넌트
   */
  val anonymousReplyItemComponentLambda = @Composable {
    anonymousReplyItemComponent()
  }

  /**
   * 익명 대댓글 아이템 미리보기
   */
  val anonymousReplyLambda = @Composable {
    anonymousReplyPreview()
  }

  @Composable
  private fun commentItemComponent() {
    previewTitle(title = "CommentItemComponent")
  }

  @Composable
  private fun commentPreview() {
    // The Type passed here and the render method called next name the same kind, and each of the
    // four previews keeps that pairing.
    TestGettable(
      type = TestGettable.Type.COMMENT,
    ).renderCommentItem()
  }

  @Composable
  private fun replyItemComponent() {
    previewTitle(title = "ReplyItemComponent")
  }

  @Composable
  private fun replyPreview() {
    TestGettable(
      type = TestGettable.Type.REPLY,
    ).renderReplyItem()
  }

  @Composable
  private fun anonymousCommentItemComponent() {
    previewTitle(title = "AnonymousCommentItemComponent")
  }

  @Composable
  private fun anonymousCommentPreview() {
    TestGettable(
      type = TestGettable.Type.ANONYMOUS_COMMENT,
    ).renderAnonymousCommentItem()
  }

  @Composable
  private fun anonymousReplyItemComponent() {
    previewTitle(title = "AnonymousReplyItemComponent")
  }

  @Composable
  private fun anonymousReplyPreview() {
    TestGettable(
      type = TestGettable.Type.ANONYMOUS_REPLY,
    ).renderAnonymousReplyItem()
  }
}
