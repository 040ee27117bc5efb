/*
 * Computes the bounding box of a path and returns its four edges plus its center as a map the
 * caller can read directly.
 */
package expo.modules.gaodemap

import expo.modules.gaodemap.utils.GeometryUtils
import expo.modules.gaodemap.utils.LatLngParser

// =========================================================================
// 轨迹包围盒 (覆盖整条轨迹的边界及中心点)
// =========================================================================
class PathBoundsFunction : Function1<List<Map<String, Double>>, Map<String, Any>?> {
    override fun invoke(path: List<Map<String, Double>>): Map<String, Any>? {
        val pathLatLng = LatLngParser.parseLatLngList(path)
        // An empty parsed path and a null from calculatePathBounds both give null, so callers see
        // a single value for "no bounds".
        if (pathLatLng.isEmpty()) return null
        
        val b = GeometryUtils.calculatePathBounds(pathLatLng) ?: return null
        // center is returned as a nested map
        return mapOf(
            "north" to b.north,
            "south" to b.south,
            "east" to b.east,
            "west" to b.west,
            "center" to mapOf(
                "latitude" to b.centerLat,
                "longitude" to b.centerLon
            )
        )
    }
}
