package com.ixverel.beautyplastic.viewmodel.talk

enum class StaticTalkBoard(
    val id: String,
    val title: String
) {
    SURGERY("79", "성형"),
    TREATMENTS("71", "시술"),
    DAILY("72", "일상"),
    ANONYMOUS("73", "익명"),
    DOCTOR_QNA("74", "의사Q&A"),
    /**
     * Its empty id never matches a real board and never matches DOCTOR_QNA.
     */
    ELSE_BOARD("", "");

    companion object {
        /**
         * Returns false for null or any id other than "74".
         */
        fun isDoctorQna(id: String?): Boolean = DOCTOR_QNA.id == id

        /**
         * Deleting a question on the doctor Q&A board asks for the reasons first.
         */
        fun requiresDeleteReason(id: String?): Boolean = isDoctorQna(id)
    }
}
