/*
 * Computes the area of the rectangle spanned by a southwest and a northeast corner through
 * GeometryUtils.calculateRectangleArea.
 */
package expo.modules.gaodemap

import expo.modules.gaodemap.utils.GeometryUtils
import expo.modules.gaodemap.utils.LatLngParser

// =========================================================================
// 根据两个对角点计算矩形面积
// =========================================================================
class RectangleAreaFunction : Function2<Map<String, Double>, Map<String, Double>, Double> {
    override fun invoke(southWest: Map<String, Double>, northEast: Map<String, Double>): Double {
        val sw = LatLngParser.parseLatLng(southWest)
        val ne = LatLngParser.parseLatLng(northEast)
        // If either corner fails to parse, the result is 0.0. The order of the two corners is not
        // checked here.
        return if (sw != null && ne != null) {
            GeometryUtils.calculateRectangleArea(sw, ne)
        } else {
            0.0
        }
    }
}
