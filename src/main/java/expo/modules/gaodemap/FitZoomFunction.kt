/*
 * Picks a zoom level that fits a set of points into a viewport. Every missing argument is given a
 * default before the work goes to GeometryUtils.calculateFitZoom. The points are parsed first, and
 * an empty parse result returns early with the minimum zoom.
 */
package expo.modules.gaodemap

import expo.modules.gaodemap.utils.GeometryUtils
import expo.modules.gaodemap.utils.LatLngParser

// =========================================================================
// 包含 Padding 的最佳 FitZoom 计算算法
// =========================================================================
class FitZoomFunction : Function6<List<Map<String, Double>>, Double?, Double?, Double?, Int?, Int?, Double> {
    override fun invoke(
        points: List<Map<String, Double>>, 
        width: Double?, 
        height: Double?, 
        paddingPixels: Double?, 
        minZoom: Int?, 
        maxZoom: Int?
    ): Double {
        val pointsLatLng = LatLngParser.parseLatLngList(points)
        // When the caller passes null, the zoom bounds default to 3 and 20 and the padding
        // defaults to 48 pixels.
        val pMin = minZoom ?: 3
        val pMax = maxZoom ?: 20
        val padding = paddingPixels ?: 48.0

        // With no parsable points there is nothing to fit, so the lower bound is returned, for
        // example 3.0 when minZoom is null.
        return if (pointsLatLng.isEmpty()) {
            pMin.toDouble()
        } else {
            // Width and height default to 390 by 844 pixels when they are omitted.
            GeometryUtils.calculateFitZoom(
                pointsLatLng, 
                width ?: 390.0, 
                height ?: 844.0, 
                padding, 
                pMin, 
                pMax
            )
        }
    }
}
