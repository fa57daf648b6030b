/*
 * Builds one CommentDelegate by forwarding input-state and action members to the injected
 * controllers, which default to new instances.
 */
package com.ixverel.beautyplastic.delegate.action

class CommentController(
    private val inputStateController: CommentInputStateDelegate = CommentInputStateController(),
    private val actionController: CommentActionDelegate = CommentActionController()
) : CommentDelegate,
    CommentInputStateDelegate by inputStateController,
    CommentActionDelegate by actionController
