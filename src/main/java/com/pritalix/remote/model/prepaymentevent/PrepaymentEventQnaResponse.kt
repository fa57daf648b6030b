/*
 * Holds one question-and-answer entry tied to a prepayment event, read by Gson from the snake_case
 * keys named in @SerializedName. The question, the hospital's answer and the like state sit as
 * flat nullable fields. The asker and the linked event each arrive inside a one-field wrapper,
 * QnaUser and QnaPrepaymentEvent, whose equality follows that single field.
 */
package com.pritalix.remote.model.prepaymentevent

import app.remote.model.ContentItem
import com.pritalix.remote.model.user.UserResponse
import com.google.gson.annotations.SerializedName

internal class PrepaymentEventQnaResponse : ContentItem() {
    @SerializedName("category")
    private val category: String? = null

    @SerializedName("title")
    private val title: String? = null

    @SerializedName("question")
    private val question: String? = null

    @SerializedName("question_date")
    private val questionDate: String? = null

    /**
     * Expects a nested object such as "user": {"user": {...}}. A flat user object leaves
     * QnaUser.user null, because Gson finds no inner "user" key to fill.
     */
    @SerializedName("user")
    private val user: QnaUser? = null

    @SerializedName("is_mine")
    private val isMine: Boolean? = null


    @SerializedName("hospital_name")
    private val hospitalName: String? = null

    @SerializedName("hospital_image")
    private val hospitalImage: String? = null

    @SerializedName("answer")
    private val answer: String? = null

    @SerializedName("answer_date")
    private val answerDate: String? = null


    @SerializedName("is_liked")
    private val isLiked: Boolean? = null

    @SerializedName("like_count")
    private val likeCount: Int? = null

    @SerializedName("prepayment_event")
    private val prepaymentEvent: QnaPrepaymentEvent? = null


    /**
     * Each constant pairs with one fixed type string. The empty companion object lets extension
     * members be declared on ModelType.Companion.
     */
    enum class ModelType(val type: String) {
        CELL("prepayment_event_qna.cell"),
        CELL_SIMPLE("prepayment_event_qna.cell.simple");

        companion object
    }

    class QnaPrepaymentEvent {
        @SerializedName("prepayment_event")
        val prepaymentEvent: PrepaymentEventResponse? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is QnaPrepaymentEvent) return false
            return prepaymentEvent == other.prepaymentEvent
        }

        /**
         * A null event hashes to 0, which agrees with equals, where two null events count as
         * equal.
         */
        override fun hashCode(): Int = prepaymentEvent?.hashCode() ?: 0

        override fun toString(): String = "WQnaPrepaymentEvent(prepaymentEvent=$prepaymentEvent)"
    }

    class QnaUser {
        @SerializedName("user")
        val user: UserResponse? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is QnaUser) return false
            return user == other.user
        }

        override fun hashCode(): Int = user?.hashCode() ?: 0

        override fun toString(): String = "WQnaUser(user=$user)"
    }
}
