/*
 * Empty implementation of CommentActionDelegate, used as CommentController's default.
 */
package com.ixverel.beautyplastic.delegate.action

class CommentActionController : CommentActionDelegate
