/*
 * Joins the comment input-state and comment action contracts into one delegate type.
 */
package com.ixverel.beautyplastic.delegate.action

interface CommentDelegate : CommentInputStateDelegate,
    CommentActionDelegate
