/*
 * Extends Path with a centred star whose vertices alternate between an outer and an inner radius,
 * both scaled by the shorter side of size.
 */
package ui.shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

fun Path.addStar(
    size: Size,
    points: Int = 5,
    outerRatio: Float = 0.5f,
    innerRatio: Float = 0.2f
): Path {
    val outerRadius = size.minDimension * outerRatio
    val innerRadius = size.minDimension * innerRatio
    val centerX = size.width / 2f
    val centerY = size.height / 2f
    val angleStep = 2.0 * PI / points

    // The path starts at the top outer point. Each pass adds the inner vertex half a step on, then
    // the next outer vertex, and the last outer vertex lands back on the top before close. With 5
    // points, each step is 72 degrees.
    moveTo(centerX, centerY - outerRadius)
    for (i in 1..points) {
        val innerAngle = PI / 2.0 + angleStep * (i - 0.5)
        val innerX = (centerX + cos(innerAngle) * innerRadius).toFloat()
        val innerY = (centerY - sin(innerAngle) * innerRadius).toFloat()
        lineTo(innerX, innerY)

        val outerAngle = PI / 2.0 + angleStep * i
        val outerX = (centerX + cos(outerAngle) * outerRadius).toFloat()
        val outerY = (centerY - sin(outerAngle) * outerRadius).toFloat()
        lineTo(outerX, outerY)
    }
    close()
    return this
}
