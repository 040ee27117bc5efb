/*
 * Finds the point a given number of meters along a path, together with its direction angle, and
 * returns both in one map.
 */
package expo.modules.gaodemap

import expo.modules.gaodemap.utils.GeometryUtils
import expo.modules.gaodemap.utils.LatLngParser

// =========================================================================
// 沿路径指定距离处的点及其方向角
// =========================================================================
class PointAtDistanceFunction : Function2<List<Map<String, Double>>, Double, Map<String, Any>?> {
    override fun invoke(path: List<Map<String, Double>>, targetDistanceMeters: Double): Map<String, Any>? {
        val pathLatLng = LatLngParser.parseLatLngList(path)
        // The path is not checked for emptiness here. Any null from getPointAtDistance, whatever
        // its cause, is passed on as null.
        val res = GeometryUtils.getPointAtDistance(pathLatLng, targetDistanceMeters) ?: return null
        
        return mapOf(
            "latitude" to res.point.latitude,
            "longitude" to res.point.longitude,
            "angle" to res.angle
        )
    }
}
