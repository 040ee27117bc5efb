/*
 * Converts a tile address into a coordinate through GeometryUtils.tileToLatLng, reading loosely
 * typed x, y and zoom values from a map.
 */
package expo.modules.gaodemap

import expo.modules.gaodemap.utils.GeometryUtils

// =========================================================================
// 瓦片坐标转经纬度 (缩放级别取 z，缺省时取 zoom)
// =========================================================================
class TileToLatLngFunction : Function1<Map<String, Any>?, Map<String, Double>?> {
    override fun invoke(tile: Map<String, Any>?): Map<String, Double>? {
        val x = (tile?.get("x") as? Number)?.toInt() ?: 0
        val y = (tile?.get("y") as? Number)?.toInt() ?: 0
        // The zoom is read from z and falls back to zoom. A missing or non-numeric value, or a
        // null map, becomes 0, and toInt truncates fractions, so {x: 3, y: 5, zoom: 4.7} is read
        // as tile 3, 5 at zoom 4.
        val z = (tile?.get("z") as? Number ?: tile?.get("zoom") as? Number)?.toInt() ?: 0
        val c = GeometryUtils.tileToLatLng(x, y, z) ?: return null
        return mapOf("latitude" to c.latitude, "longitude" to c.longitude)
    }
}
