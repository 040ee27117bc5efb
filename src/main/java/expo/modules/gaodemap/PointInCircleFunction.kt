/*
 * Tests whether a point lies within a circle given by a center and a radius in meters, as for a
 * circular fence, by calling GeometryUtils.isPointInCircle.
 */
package expo.modules.gaodemap

import expo.modules.gaodemap.utils.GeometryUtils
import expo.modules.gaodemap.utils.LatLngParser

// =========================================================================
// 点在圆内的碰撞检测 (如：点是否在围栏圆内)
// =========================================================================
class PointInCircleFunction : Function3<Map<String, Double>, Map<String, Double>, Double, Boolean> {
    override fun invoke(point: Map<String, Double>, center: Map<String, Double>, radiusMeters: Double): Boolean {
        val p = LatLngParser.parseLatLng(point)
        val c = LatLngParser.parseLatLng(center)
        // If either the point or the center cannot be parsed, the answer is false, so bad input
        // reads as "outside".
        return if (p != null && c != null) {
            GeometryUtils.isPointInCircle(p, c, radiusMeters)
        } else {
            false
        }
    }
}
