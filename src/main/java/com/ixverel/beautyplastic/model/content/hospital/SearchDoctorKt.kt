/*
 * Defines the id that marks a doctor search with no match.
 */
@file:JvmName("SearchDoctorKt")

package com.ixverel.beautyplastic.model.content.hospital

const val SEARCH_DOCTOR_NOT_FOUND_ID = "-1"
