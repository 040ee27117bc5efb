/*
 * Decodes a polyline string with GeometryUtils.parsePolyline and turns each decoded coordinate, in
 * order, into a latitude/longitude map.
 */
package expo.modules.gaodemap

import expo.modules.gaodemap.utils.GeometryUtils

// =========================================================================
// 折线字符串解析为坐标数组
// =========================================================================
class ParsePolylineFunction : Function1<String, List<Map<String, Double>>> {
    override fun invoke(polyline: String): List<Map<String, Double>> {
        val arr = GeometryUtils.parsePolyline(polyline)
        return arr.map { mapOf("latitude" to it.latitude, "longitude" to it.longitude) }
    }
}
