/*
 * Wraps the distance calculation as a Kotlin Function2, so each map-shaped point is parsed to a
 * coordinate first and GeometryUtils.calculateDistance runs only on two parsed values.
 */
package expo.modules.gaodemap

import expo.modules.gaodemap.utils.GeometryUtils
import expo.modules.gaodemap.utils.LatLngParser

// =========================================================================
// 点到点的距离计算
// =========================================================================
class DistanceBetweenPointsFunction : Function2<Map<String, Double>, Map<String, Double>, Double> {
    override fun invoke(point1: Map<String, Double>, point2: Map<String, Double>): Double {
        val p1 = LatLngParser.parseLatLng(point1)
        val p2 = LatLngParser.parseLatLng(point2)
        // If either point fails to parse, the result is 0.0 and no exception is thrown.
        return if (p1 != null && p2 != null) GeometryUtils.calculateDistance(p1, p2) else 0.0
    }
}
