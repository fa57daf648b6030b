/*
 * States a mission can be in, each read by Gson from a lowercase JSON string.
 */
package com.ixverel.beautyplastic.model.content.mission

import com.google.gson.annotations.SerializedName

/**
 * @(#) : 미션 상태
 */
enum class MissionState {
    @SerializedName("initial")
    INITIAL,
    /**
     * 진행 중인 미션
     */
    @SerializedName("progress")
    PROGRESS,
    /**
     * 완료한 미션
     */
    @SerializedName("complete")
    COMPLETE,
    /**
     * 실패한 미션
     */
    @SerializedName("fail")
    FAILURE;

    /**
     * INITIAL counts as in progress along with PROGRESS; COMPLETE and FAILURE do not.
     */
    fun isInProgress(): Boolean {
        return this == INITIAL || this == PROGRESS
    }
}
