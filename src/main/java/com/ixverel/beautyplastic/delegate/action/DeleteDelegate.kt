/*
 * Contract for deleting content: an Action.Delete with a callback that receives the removed model,
 * a free-talk delete, and an RxJava stream of side effects.
 */
package com.ixverel.beautyplastic.delegate.action

import com.ixverel.beautyplastic.delegate.model.Action
import com.ixverel.beautyplastic.delegate.model.SideEffect
import com.ixverel.beautyplastic.model.Model

import rx.Observable

interface DeleteDelegate {
    fun delete(action: Action.Delete, afterRemove: (Model) -> Unit)
    fun delete(action: Action.DeleteFreeTalk)
    val deleteSideEffect: Observable<SideEffect>
}
