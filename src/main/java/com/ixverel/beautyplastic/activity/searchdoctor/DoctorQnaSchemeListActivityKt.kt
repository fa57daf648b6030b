/*
 * Defines one string key constant, which Java code reads as a static field of
 * DoctorQnaSchemeListActivityKt.
 */
@file:JvmName("DoctorQnaSchemeListActivityKt")

package com.ixverel.beautyplastic.activity.searchdoctor

const val EXTRA_DOCTOR_QNA_SCHEME_LIST_SCHEME = "extra_doctor_qna_scheme_list_scheme"
