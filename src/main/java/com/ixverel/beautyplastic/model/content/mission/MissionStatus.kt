/*
 * Carries one mission's progress as read from JSON: its id, name and state, achieved against total
 * counts, and the points rewarded. Every field is nullable and defaults to null, so a missing JSON
 * key leaves that field null. Equality, hash and toString are written by hand over all six fields,
 * so two statuses compare by value.
 */
package com.ixverel.beautyplastic.model.content.mission

import com.google.gson.annotations.SerializedName

class MissionStatus(
    @SerializedName("mission_id")
    val missionId: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("state")
    val state: MissionState? = null,
    @SerializedName("total_count")
    val totalCount: Int? = null,
    @SerializedName("achieved_count")
    val achievedCount: Int? = null,
    @SerializedName("rewarded_point")
    val rewardedPoint: Int? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MissionStatus) return false

        // Boxed Long? values are compared with equals, so two equal ids match even when they are
        // separate boxes.
        if (missionId != other.missionId) return false
        if (name != other.name) return false
        if (state != other.state) return false
        if (totalCount != other.totalCount) return false
        if (achievedCount != other.achievedCount) return false
        if (rewardedPoint != other.rewardedPoint) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0 at its step; a status with every field null hashes to 0.
        var result = missionId?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (totalCount?.hashCode() ?: 0)
        result = 31 * result + (achievedCount?.hashCode() ?: 0)
        result = 31 * result + (rewardedPoint?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MissionStatus(missionId=$missionId, name=$name, state=$state, totalCount=$totalCount, achievedCount=$achievedCount, rewardedPoint=$rewardedPoint)"
    }
}
