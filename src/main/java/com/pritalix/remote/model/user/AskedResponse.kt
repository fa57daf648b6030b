/*
 * Holds one of the user's own applications, read by Gson. It covers normal, doctor and hospital
 * asks (AskType), plus category, hospital, event memo and reservation-deposit payment fields.
 * Nullable Booleans and Ints keep a missing key as null, separate from false or 0. The nested enum
 * lists the six cell model types.
 */
package com.pritalix.remote.model.user

import app.remote.model.ContentItem
import com.pritalix.remote.model.event.EventAskMemoResponse
import com.google.gson.annotations.SerializedName

/**
 * 나의 신청 모델
 */
class AskedResponse : ContentItem() {
    /**
     * Null when the key is absent, which differs from an explicit false.
     */
    @SerializedName("is_writable")
    private var isWritable: Boolean? = null

    /**
     * An unrecognised "ask_type" code leaves this null.
     */
    @SerializedName("ask_type")
    private var askType: AskType? = null

    @SerializedName("ask_id")
    private var askId: String? = null

    // doctor
    @SerializedName("doctor_id")
    private var doctorId: String? = null

    /**
     * The named value argument works the same as the positional form, and a missing key leaves
     * false.
     */
    @SerializedName(value = "is_dimmed")
    private var dimmed = false // 블러 처리 표시

    // category
    @SerializedName("main_category_id")
    private var mainCategoryId: String? = null

    @SerializedName("mid_category_id")
    private var midCategoryId: String? = null

    @SerializedName("sub_category_id")
    private var subCategoryId: String? = null

    @SerializedName("category_name")
    private var categoryName: String? = null

    @JvmField
    @SerializedName("name")
    var name: String? = null

    @JvmField
    @SerializedName("hospital_name")
    var hospitalName: String? = null

    @SerializedName("hospital_id")
    private var hospitalId: String? = null

    @JvmField
    @SerializedName("region")
    var region: String? = null

    @JvmField
    @SerializedName("image")
    var image: String? = null

    @JvmField
    @SerializedName("asked_at")
    var askedAt: String? = null

    @SerializedName("event_ask_memo")
    private var eventAskMemo: EventAskMemoResponse? = null

    @JvmField
    @SerializedName("doctor_name")
    var doctorName: String? = null

    @JvmField
    @SerializedName("position")
    var position: String? = null

    @JvmField
    @SerializedName("location")
    var location: String? = null

    /**
     * Like the other nullable flags here, this stays null when the key is absent.
     */
    @JvmField
    @SerializedName("is_kakao")
    var kakao: Boolean? = null

    @JvmField
    @SerializedName("is_app_reserved")
    var appReserved: Boolean? = null

    /**
     * 예약금 결제여부
     */
    @JvmField
    @SerializedName("is_visit_payment_reserved")
    var visitPaymentReserved: Boolean? = null

    @JvmField
    @SerializedName("payment_status")
    var paymentStatus: String? = null

    /**
     * 예약금 결제 만료일시
     */
    @JvmField
    @SerializedName("expiry_at")
    var expiryAt: String? = null

    /**
     * 예약금 결제 링크
     */
    @JvmField
    @SerializedName("visit_payment_scheme")
    var visitPaymentScheme: String? = null

    /**
     * SelectType has no serialized names, so Gson matches the JSON strings "WRITE" or "APPLY"
     * exactly, and any other string gives null.
     */
    @SerializedName("select_type")
    private var selectType: SelectType? = null

    @SerializedName("event_id")
    private var eventId: String? = null

    /**
     * Nullable, so a missing price stays null rather than 0.
     */
    @SerializedName("price")
    private var price: Int? = null

    /**
     * Separate strings pick normal, event, doctor, hospital, memo and blinded memo cells.
     */
    enum class ModelType(val type: String) {
        CELL("asked.cell"),
        EVENT_CELL("asked_event.cell"),
        DOCTOR_CELL("asked_doctor.cell"),
        HOSPITAL_CELL("asked_hospital.cell"),
        MEMO_CELL("asked_memo.cell"),
        MEMO_CELL_BLIND("asked_memo.cell.blind");

        companion object
    }
}
