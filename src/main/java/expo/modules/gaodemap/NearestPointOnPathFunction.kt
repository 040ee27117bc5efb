/*
 * Snaps a point onto a polyline. GeometryUtils.getNearestPointOnPath finds the projection, which
 * is then flattened into a plain map of the snapped latitude and longitude, the projection's index
 * and its distance in meters.
 */
package expo.modules.gaodemap

import expo.modules.gaodemap.utils.GeometryUtils
import expo.modules.gaodemap.utils.LatLngParser

// =========================================================================
// 点在折线上的吸附 (最近点及其距离 distanceMeters)
// =========================================================================
class NearestPointOnPathFunction : Function2<List<Map<String, Double>>, Map<String, Double>, Map<String, Any>?> {
    override fun invoke(path: List<Map<String, Double>>, point: Map<String, Double>): Map<String, Any>? {
        val pathLatLng = LatLngParser.parseLatLngList(path)
        // A point that cannot be parsed, or an empty path, ends the call with null before any
        // projection is attempted.
        val p = LatLngParser.parseLatLng(point) ?: return null
        if (pathLatLng.isEmpty()) return null
        
        val projection = GeometryUtils.getNearestPointOnPath(pathLatLng, p) ?: return null
        
        return mapOf(
            "latitude" to projection.point.latitude,
            "longitude" to projection.point.longitude,
            "index" to projection.index,
            "distanceMeters" to projection.distanceMeters
        )
    }
}
