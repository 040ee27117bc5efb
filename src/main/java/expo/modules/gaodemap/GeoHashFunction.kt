/*
 * Encodes a map-shaped point as a GeoHash string of the requested precision through
 * GeometryUtils.encodeGeoHash.
 */
package expo.modules.gaodemap

import expo.modules.gaodemap.utils.GeometryUtils
import expo.modules.gaodemap.utils.LatLngParser

// =========================================================================
// 生成位置对应的 GeoHash 编码
// =========================================================================
class GeoHashFunction : Function2<Map<String, Double>, Int, String> {
    override fun invoke(point: Map<String, Double>, precision: Int): String {
        val p = LatLngParser.parseLatLng(point)
        // A point that cannot be parsed gives an empty string, and the precision is passed on as
        // given.
        return if (p != null) GeometryUtils.encodeGeoHash(p, precision) else ""
    }
}
