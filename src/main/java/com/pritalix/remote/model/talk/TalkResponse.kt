/*
 * Maps a talk post from JSON on top of CommentItem. It carries category, author, board and flag
 * fields, Q&A counts, tag-like lists, and nested vote, comment and doctor-answer objects. Each
 * nested object arrives wrapped in a "data" key and is unwrapped by a small holder class. Public
 * fields use @JvmField, so Java callers read them directly. The class is open, so subclasses
 * inherit this mapping.
 */
package com.pritalix.remote.model.talk

import app.remote.model.CommentItem
import app.remote.response.VoteListResponse
import com.pritalix.remote.model.comment.CommentResponse
import com.google.gson.annotations.SerializedName

open class TalkResponse : CommentItem() {
    @JvmField
    @SerializedName("category_name")
    var categoryName: String? = null

    @JvmField
    @SerializedName("title")
    var title: String? = null

    @JvmField
    @SerializedName("user_name")
    var userName: String? = null

    @SerializedName("board_id")
    private var boardId: String? = null

    @SerializedName("board_name")
    private var boardName: String? = null

    @JvmField
    @SerializedName("is_best")
    var best = false

    @JvmField
    @SerializedName("is_notice")
    var notice = false

    @JvmField
    @SerializedName("is_vote")
    var voteFlag = false

    @JvmField
    @SerializedName("is_anonymous")
    var anonymous = false

    @SerializedName("qna_category_name")
    private var qnaCategoryName: String? = null

    /**
     * Nullable, so a missing count stays null rather than 0.
     */
    @SerializedName("qna_doctor_answer_count")
    private var qnaDoctorAnswerCount: Int? = null

    @JvmField
    @SerializedName("vote")
    var vote: VoteWrapper? = null

    @SerializedName("qna_doctor_answer")
    private var qnaDoctorAnswer: QnaDoctorAnswersWrapper? = null

    @JvmField
    @SerializedName("comment")
    var comment: CommentWrapper? = null

    @SerializedName("doctor_answer")
    private var doctorAnswer: DoctorAnswerWrapper? = null

    @JvmField
    @SerializedName("qna_type")
    var qnaType: String? = null

    @JvmField
    @SerializedName("concern_main_category")
    var concernMainCategory: String? = null

    @JvmField
    @SerializedName("category_id")
    var categoryId: String? = null

    /**
     * Unlike the other flags, this one starts true, so a post whose JSON omits "is_commentable" is
     * treated as commentable.
     */
    @JvmField
    @SerializedName("is_commentable")
    var commentable = true

    /**
     * Gson writes these read-only lists through reflection, and when the key is absent each one
     * keeps its empty default.
     */
    @SerializedName("subcategories")
    private val subcategories: List<Any> = emptyList()

    @SerializedName("search_keywords")
    private val searchKeywords: List<String> = emptyList()

    @SerializedName("keywords")
    private val keywords: List<String> = emptyList()

    @SerializedName("hashtags")
    private val hashtags: List<Any> = emptyList()

    class VoteWrapper(@field:SerializedName("data") private var vote: VoteListResponse? = null) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VoteWrapper) return false

            if (vote != other.vote) return false

            return true
        }

        override fun hashCode(): Int {
            return vote?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "WVoteResponse(vote=$vote)"
        }
    }

    /**
     * Unwraps "data" into a list of answers, whose equality runs element by element through
     * QnaDoctorAnswerResponse.equals.
     */
    class QnaDoctorAnswersWrapper {
        @SerializedName("data")
        private var qnaDoctorAnswers: List<QnaDoctorAnswerResponse>? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is QnaDoctorAnswersWrapper) return false

            if (qnaDoctorAnswers != other.qnaDoctorAnswers) return false

            return true
        }

        override fun hashCode(): Int {
            return qnaDoctorAnswers?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "WQnaDoctorAnswersResponse(qnaDoctorAnswers=$qnaDoctorAnswers)"
        }
    }

    /**
     * Unwraps a single comment from "data", and equality and hashing follow CommentResponse's own.
     */
    class CommentWrapper {
        @SerializedName("data")
        private var comment: CommentResponse? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CommentWrapper) return false

            if (comment != other.comment) return false

            return true
        }

        override fun hashCode(): Int {
            return comment?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "WCommentResponse(comment=$comment)"
        }
    }

    /**
     * Unwraps a single doctor answer, which compares only on title, text, firstWriteAt and doctor.
     */
    class DoctorAnswerWrapper {
        @SerializedName("data")
        private var doctorAnswer: QnaDoctorAnswerResponse? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DoctorAnswerWrapper) return false

            if (doctorAnswer != other.doctorAnswer) return false

            return true
        }

        override fun hashCode(): Int {
            return doctorAnswer?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "WDoctorAnswerResponse(doctorAnswer=$doctorAnswer)"
        }
    }

    /**
     * Six model-type strings select the cell, small, feed, blind, Q&A or detail presentation of a
     * talk.
     */
    enum class ModelType(val type: String) {
        CELL("talk.cell"),
        CELL_SMALL("talk.cell.small"),
        CELL_FEED("talk.cell.feed"), // 피드용
        CELL_BLIND("talk.cell.blind"),
        CELL_QNA("qna_talk.cell"),
        DETAIL("talk.detail");

        companion object
    }
}
