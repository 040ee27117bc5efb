/*
 * Computes the area of a polygon with holes as the outer ring's area minus each hole's area, using
 * GeometryUtils.calculatePolygonArea for every ring.
 */
package expo.modules.gaodemap

import expo.modules.gaodemap.utils.GeometryUtils
import expo.modules.gaodemap.utils.LatLngParser
import kotlin.math.max

// =========================================================================
// 扣除空心区域的多边形面积计算
// =========================================================================
class PolygonAreaWithHolesFunction : Function1<List<List<Map<String, Double>>>, Double> {
    override fun invoke(polygonsWithHoles: List<List<Map<String, Double>>>): Double {
        val paths = LatLngParser.parseLatLngListList(polygonsWithHoles)
        if (paths.isEmpty()) return 0.0
        
        var totalArea = GeometryUtils.calculatePolygonArea(paths[0]) // Outer ring
        
        // Subtract inner rings (holes)
        if (paths.size > 1) {
            for (i in 1 until paths.size) {
                val holeArea = GeometryUtils.calculatePolygonArea(paths[i])
                totalArea -= holeArea
            }
        }
        // The result is clamped at zero, so holes larger than the outer ring give 0.0. For
        // example, an outer ring of 100 with holes of 60 and 50 gives max(0, -10) = 0.
        return max(0.0, totalArea)
    }
}
