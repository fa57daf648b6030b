package com.ixverel.beautyplastic.compose.component.block

/**
 * Click actions on the parts of a cell: the event, hospital, doctor, user and comment areas. Each
 * does nothing by default; createClickAction is the whole cell's.
 */
interface ClickActionGettable {
    fun createClickAction(): () -> Unit = {}

    fun getEventClickAction(): () -> Unit = {}

    fun getHospitalClickAction(): () -> Unit = {}

    fun getDoctorClickAction(): () -> Unit = {}

    fun getUserClickAction(): () -> Unit = {}

    fun getCommentClickAction(): () -> Unit = {}
}
