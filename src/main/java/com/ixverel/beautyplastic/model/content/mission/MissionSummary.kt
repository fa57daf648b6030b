/*
 * Display summary of a mission: its name, the points it can earn, and its background and text
 * colors kept as strings. It is a Model whose equality, hash and string form cover these four
 * fields, so two summaries with equal content compare equal.
 */
package com.ixverel.beautyplastic.model.content.mission

import com.ixverel.beautyplastic.model.Model

/**
 * 미션 요약 정보
 */
class MissionSummary(
    val name: String,
    val earnablePoint: Int,
    val bgColor: String,
    val textColor: String
) : Model() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MissionSummary) return false

        if (name != other.name) return false
        if (earnablePoint != other.earnablePoint) return false
        if (bgColor != other.bgColor) return false
        if (textColor != other.textColor) return false

        return true
    }

    override fun hashCode(): Int {
        // All four fields are non-null types, so each hashCode is called directly without a null
        // fallback.
        var result = name.hashCode()
        result = 31 * result + earnablePoint.hashCode()
        result = 31 * result + bgColor.hashCode()
        result = 31 * result + textColor.hashCode()
        return result
    }

    override fun toString(): String {
        return "MissionSummary(name=$name, earnablePoint=$earnablePoint, bgColor=$bgColor, textColor=$textColor)"
    }
}
