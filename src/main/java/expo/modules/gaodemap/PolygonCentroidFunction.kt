/*
 * Returns a polygon's centroid as a latitude/longitude map. A single ring uses calculateCentroid
 * directly. Several rings are combined by area weighting, with the outer ring added and the holes
 * subtracted.
 */
package expo.modules.gaodemap

import expo.modules.gaodemap.utils.GeometryUtils
import expo.modules.gaodemap.utils.LatLngParser
import kotlin.math.abs

// =========================================================================
// 多边形重心 (含空洞时按面积加权)
// =========================================================================
class PolygonCentroidFunction : Function1<List<List<Map<String, Double>>>, Map<String, Double>?> {
    override fun invoke(polygonsWithHoles: List<List<Map<String, Double>>>): Map<String, Double>? {
        val paths = LatLngParser.parseLatLngListList(polygonsWithHoles)
        if (paths.isEmpty()) return null
        if (paths.size == 1) {
            val c = GeometryUtils.calculateCentroid(paths[0]) ?: return null
            return mapOf("latitude" to c.latitude, "longitude" to c.longitude)
        }

        var totalArea = 0.0
        var weightedLat = 0.0
        var weightedLng = 0.0

        for (i in paths.indices) {
            val path = paths[i]
            val area = GeometryUtils.calculatePolygonArea(path)
            // A ring that has no centroid is skipped, and its area is left out of the net total as
            // well.
            val c = GeometryUtils.calculateCentroid(path) ?: continue
            val sign = if (i == 0) 1.0 else -1.0 // inner hole rings subtract their weight
            totalArea += area * sign
            weightedLat += c.latitude * (area * sign)
            weightedLng += c.longitude * (area * sign)
        }

        // A net area near zero gives null. For example, an outer ring of 100 at latitude 10 minus
        // a hole of 20 at latitude 15 gives (1000 - 300) / 80 = 8.75.
        if (abs(totalArea) > 1e-9) {
            return mapOf("latitude" to weightedLat / totalArea, "longitude" to weightedLng / totalArea)
        }
        return null
    }
}
