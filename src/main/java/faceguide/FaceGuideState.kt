package faceguide

import com.ixverel.beautyplastic.activity.face_scanner.model.GuideStatus

/**
 * The face scanner's three guides (pose, position, lighting), each with its status and the
 * message shown under it. Nothing is judged until the first frame, so every status starts
 * PENDING.
 */
data class FaceGuideState(
    val poseStatus: GuideStatus = GuideStatus.PENDING,
    val positionStatus: GuideStatus = GuideStatus.PENDING,
    val lightingStatus: GuideStatus = GuideStatus.PENDING,
    val poseMessage: String = "",
    val positionMessage: String = "",
    val lightingMessage: String = "",
) {
    /**
     * A photo may be taken only when all three guides are good.
     */
    val isCaptureAllowed: Boolean
        get() = poseStatus == GuideStatus.GOOD &&
            positionStatus == GuideStatus.GOOD &&
            lightingStatus == GuideStatus.GOOD

    val hasError: Boolean
        get() = poseStatus == GuideStatus.BAD ||
            positionStatus == GuideStatus.BAD ||
            lightingStatus == GuideStatus.BAD
}
