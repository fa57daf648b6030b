/*
 * Marker interface with no members, combined into CommentDelegate.
 */
package com.ixverel.beautyplastic.delegate.action

interface CommentActionDelegate
