/*
 * Three states a face-scanner guide can report: good, bad or pending.
 */
package com.ixverel.beautyplastic.activity.face_scanner.model

enum class GuideStatus {
    GOOD,
    BAD,
    PENDING
}
