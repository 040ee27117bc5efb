/*
 * Converts a coordinate and a zoom level into a tile address keyed by x and y, and returns null at
 * any step that gives no usable result.
 */
package expo.modules.gaodemap

import expo.modules.gaodemap.utils.GeometryUtils
import expo.modules.gaodemap.utils.LatLngParser

// =========================================================================
// 经纬度转瓦片坐标
// =========================================================================
class LatLngToTileFunction : Function2<Map<String, Double>, Int, Map<String, Int>?> {
    override fun invoke(latLng: Map<String, Double>, zoom: Int): Map<String, Int>? {
        val p = LatLngParser.parseLatLng(latLng) ?: return null
        val tile = GeometryUtils.latLngToTile(p, zoom)
        // The tile is read by index, so it must be non-null and hold at least two entries. Element
        // 0 becomes x, element 1 becomes y, and any further entries are dropped.
        return if (tile != null && tile.size >= 2) {
            mapOf("x" to tile[0], "y" to tile[1])
        } else {
            null
        }
    }
}
