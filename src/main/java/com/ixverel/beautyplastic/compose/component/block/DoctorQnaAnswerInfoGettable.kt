/*
 * Extends DoctorInfoGettable and ProfileImageThumbnailGettable and adds three string getters that
 * default to empty and one boolean getter that defaults to false.
 */
package com.ixverel.beautyplastic.compose.component.block

interface DoctorQnaAnswerInfoGettable : DoctorInfoGettable, ProfileImageThumbnailGettable {
    fun GetDoctorSpeciality(): String {
        return ""
    }
    fun GetDoctorPostTime(): String {
        return ""
    }
    fun GetDoctorReplyText(): String {
        return ""
    }
    fun HasDoctorReplyBox(): Boolean {
        return false
    }
}
