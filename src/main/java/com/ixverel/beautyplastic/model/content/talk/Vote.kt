/*
 * Holds a vote's state, with its choices read from the "items" JSON key. Outside code reacts to it
 * through callbacks that terminate() and notifyVote() run, and through flows of the ended and
 * selected state.
 */
package com.ixverel.beautyplastic.model.content.talk

import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.utils.ObservableValue
import com.ixverel.beautyplastic.utils.asFlow

class Vote : Model() {
    var isMultiple: Int = 0

    @SerializedName("items")
    var voteItems: Wrapper.VoteItems? = null

    var terminateHandler: ((Vote) -> Unit)? = null

    var voteHandler: ((Vote) -> Unit)? = null

    var totalCount: Int = 0
    var isEndedVariable: ObservableValue<Boolean> = ObservableValue(false)
    /**
     * Setting isEnded copies the value into isEndedVariable so that isEndedFlow emits it. Writing
     * isEndedVariable directly leaves isEnded unchanged.
     */
    var isEnded: Boolean = false
        set(value) {
            field = value
            isEndedVariable.value = value
        }

    val isEndedFlow = isEndedVariable.asObservable().asFlow()

    var isSelectedVariable: ObservableValue<Boolean> = ObservableValue(false)

    val isSelectedFlow = isSelectedVariable.asObservable().asFlow()

    fun terminate() = terminateHandler?.invoke(this)

    fun notifyVote() = voteHandler?.invoke(this)
}
