/*
 * Hit-tests a point against a polygon with holes, where the first ring is the outer boundary and
 * every later ring is a hole.
 */
package expo.modules.gaodemap

import expo.modules.gaodemap.utils.GeometryUtils
import expo.modules.gaodemap.utils.LatLngParser

// =========================================================================
// 空心区域的点命中检测
// =========================================================================
class PointInPolygonWithHolesFunction : Function2<Map<String, Double>, List<List<Map<String, Double>>>, Boolean> {
    override fun invoke(point: Map<String, Double>, polygonsWithHoles: List<List<Map<String, Double>>>): Boolean {
        val pLatLng = LatLngParser.parseLatLng(point) ?: return false
        val paths = LatLngParser.parseLatLngListList(polygonsWithHoles)
        // A point that cannot be parsed, or an input with no rings at all, counts as a miss.
        if (paths.isEmpty()) return false

        // Must be inside outer ring
        if (!GeometryUtils.isPointInPolygon(pLatLng, paths[0])) {
            return false
        }

        // Must NOT be inside any inner rings (holes)
        if (paths.size > 1) {
            // One hole containing the point is enough to reject it. For example, with rings
            // [outer, hole1, hole2], a point inside outer and hole2 returns false at i = 2.
            for (i in 1 until paths.size) {
                if (GeometryUtils.isPointInPolygon(pLatLng, paths[i])) {
                    return false
                }
            }
        }
        return true
    }
}
