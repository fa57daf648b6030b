/*
 * Camera facing directions; PerfectCamera1 maps the platform facing constants onto them.
 */
package com.ixverel.beautyplastic.perfect_skin_care

enum class PerfectCameraFacing {
    FRONT, BACK
}
