/*
 * Thins a polyline in three steps: parse the points, simplify them with
 * GeometryUtils.simplifyPolyline under a tolerance in meters, and turn the kept coordinates back
 * into maps.
 */
package expo.modules.gaodemap

import expo.modules.gaodemap.utils.GeometryUtils
import expo.modules.gaodemap.utils.LatLngParser

// =========================================================================
// 轨迹简化与抽稀处理
// =========================================================================
class SimplifyPolylineFunction : Function2<List<Map<String, Double>>, Double, List<Map<String, Double>>> {
    override fun invoke(points: List<Map<String, Double>>, toleranceMeters: Double): List<Map<String, Double>> {
        val pointsLatLng = LatLngParser.parseLatLngList(points)
        val simplified = GeometryUtils.simplifyPolyline(pointsLatLng, toleranceMeters)
        // Each output map holds only latitude and longitude, whatever other keys the input maps
        // carried.
        return simplified.map { mapOf("latitude" to it.latitude, "longitude" to it.longitude) }
    }
}
