/*
 * Holds a doctor's Q&A answer read by Gson: title, text, first write time, doctor, ask scheme and
 * like state. Equality, hashing and the string form use only title, text, firstWriteAt and doctor,
 * so two answers that differ only in askScheme, liked or likeCount compare equal.
 */
package com.pritalix.remote.model.talk

import app.remote.model.ContentItem
import app.remote.response.SearchDoctorWrapper
import com.google.gson.annotations.SerializedName
import java.util.Objects

class QnaDoctorAnswerResponse : ContentItem() {
    @SerializedName("title")
    private var title: String? = null

    @SerializedName("text")
    private var text: String? = null

    @SerializedName("first_write_at")
    private var firstWriteAt: String? = null

    @SerializedName("doctor")
    private var doctor: SearchDoctorWrapper? = null

    @SerializedName("ask_scheme")
    private var askScheme: String? = null

    /**
     * Stays false when "is_liked" is absent, and likeCount likewise stays 0.
     */
    @SerializedName("is_liked")
    private var liked = false

    @SerializedName("like_count")
    private var likeCount = 0

    /**
     * Objects.hash tolerates nulls and covers the same four fields that equals compares, which
     * keeps the two consistent.
     */
    override fun hashCode(): Int {
        return Objects.hash(title, text, firstWriteAt, doctor)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QnaDoctorAnswerResponse) return false

        if (title != other.title) return false
        if (text != other.text) return false
        if (firstWriteAt != other.firstWriteAt) return false
        if (doctor != other.doctor) return false

        return true
    }

    override fun toString(): String {
        return "QnaDoctorAnswerResponse(title=$title, text=$text, firstWriteAt=$firstWriteAt, wDoctor=$doctor)"
    }

    /**
     * One answer type serves both the list cell and the detail view, told apart only by these
     * strings.
     */
    enum class ModelType(val type: String) {
        CELL("qna_doctor_answer.cell"),
        DETAIL("qna_doctor_answer.detail");

        companion object
    }
}
