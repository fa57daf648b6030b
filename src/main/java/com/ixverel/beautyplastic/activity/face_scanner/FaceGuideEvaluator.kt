/*
 * Turns one analyzer result into a guide state with a status and a message for each of pose,
 * position and lighting. Pose is judged from the head Euler angles, position from the bounding box
 * against the frame size, and lighting from the average luminance. When no face is given, pose and
 * position are PENDING with empty messages, but lighting is still checked. Within each check, the
 * first failing rule picks the message.
 */
package com.ixverel.beautyplastic.activity.face_scanner

import faceguide.FaceGuideState
import com.google.mlkit.vision.face.Face
import com.ixverel.beautyplastic.activity.face_scanner.model.GuideStatus
import kotlin.math.abs

object FaceGuideEvaluator {

    /**
     * The angle limits are compared against absolute values, so turning either way counts the
     * same.
     */
    private const val MAX_HEAD_TURN_DEGREES = 30f
    private const val MAX_TILT_DEGREES = 30f
    private const val MAX_ROLL_DEGREES = 25f
    /**
     * These are bounds on face width as a fraction of frame width, and both ends are inclusive.
     */
    private const val MIN_FACE_RATIO = 0.4f
    private const val MAX_FACE_RATIO = 0.6f
    /**
     * This is the largest allowed distance of the face centre from the frame centre, as a fraction
     * of that dimension.
     */
    private const val CENTER_TOLERANCE = 0.15f
    private const val MIN_LUMINANCE = 50f
    private const val MAX_LUMINANCE = 200f

    fun evaluate(
        face: Face?,
        imageWidth: Int,
        imageHeight: Int,
        luminance: Float
    ): FaceGuideState {
        if (face == null) {
            return FaceGuideState(
                poseStatus = GuideStatus.PENDING,
                positionStatus = GuideStatus.PENDING,
                lightingStatus = checkLighting(luminance),
                poseMessage = "",
                positionMessage = "",
                lightingMessage = lightingMessage(luminance),
            )
        }

        val (poseStatus, poseMessage) = checkPose(face)
        val (positionStatus, positionMessage) = checkPosition(face, imageWidth, imageHeight)
        val lightingStatus = checkLighting(luminance)

        return FaceGuideState(
            poseStatus = poseStatus,
            positionStatus = positionStatus,
            lightingStatus = lightingStatus,
            poseMessage = poseMessage,
            positionMessage = positionMessage,
            lightingMessage = lightingMessage(luminance),
        )
    }

    private fun checkPose(face: Face): Pair<GuideStatus, String> {
        val yaw = face.headEulerAngleY
        val pitch = face.headEulerAngleX
        val roll = face.headEulerAngleZ

        // Roll is tested first, so a face with roll 26 and yaw 40 gets the roll message rather
        // than the turn message.
        return when {
            abs(roll) > MAX_ROLL_DEGREES -> GuideStatus.BAD to "기울임을 줄여주세요"
            abs(yaw) > MAX_HEAD_TURN_DEGREES || abs(pitch) > MAX_TILT_DEGREES -> GuideStatus.BAD to "앞을 봐주세요"
            else -> GuideStatus.GOOD to "좋아요"
        }
    }

    private fun checkLighting(luminance: Float): GuideStatus {
        return when {
            // The range is inclusive, so 50 and 200 both count as good.
            luminance in MIN_LUMINANCE..MAX_LUMINANCE -> GuideStatus.GOOD
            else -> GuideStatus.BAD
        }
    }

    private fun lightingMessage(luminance: Float): String {
        return when {
            // This uses the same bounds as checkLighting, so the good message appears only when
            // the status is GOOD.
            luminance < MIN_LUMINANCE -> "너무 어둡거나 밝아요"
            luminance > MAX_LUMINANCE -> "너무 어둡거나 밝아요"
            else -> "좋아요"
        }
    }

    private fun checkPosition(
        face: Face,
        imageWidth: Int,
        imageHeight: Int
    ): Pair<GuideStatus, String> {
        val box = face.boundingBox
        val faceWidth = box.width().toFloat()
        val faceCenterX = box.centerX().toFloat()
        val faceCenterY = box.centerY().toFloat()

        val imageWidthF = imageWidth.toFloat()
        val imageHeightF = imageHeight.toFloat()

        // Check face size ratio
        val faceWidthRatio = faceWidth / imageWidthF
        // For example, a 300-pixel-wide box in a 640-wide frame gives about 0.47, which is within
        // range.
        val isSizeOk = faceWidthRatio in MIN_FACE_RATIO..MAX_FACE_RATIO

        // Check horizontal center
        val horizontalOffset = abs(faceCenterX / imageWidthF - 0.5f)
        // The test is strictly less than, so a centre at x 400 of 640 is 0.125 off and passes,
        // while 0.15 off fails.
        val isHorizontalCenter = horizontalOffset < CENTER_TOLERANCE

        // Check vertical center
        val verticalOffset = abs(faceCenterY / imageHeightF - 0.5f)
        val isVerticalCenter = verticalOffset < CENTER_TOLERANCE

        return when {
            // Size is tested before centring, so a face that is both too small and off-centre gets
            // the size message.
            !isSizeOk -> GuideStatus.BAD to "원 안에 맞춰주세요"
            !isHorizontalCenter || !isVerticalCenter -> GuideStatus.BAD to "중앙에 맞춰주세요"
            else -> GuideStatus.GOOD to "좋아요"
        }
    }
}
