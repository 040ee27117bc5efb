/*
 * Gives the total length of a path by parsing each point map and passing the coordinate list to
 * GeometryUtils.calculatePathLength.
 */
package expo.modules.gaodemap

import expo.modules.gaodemap.utils.GeometryUtils
import expo.modules.gaodemap.utils.LatLngParser

// =========================================================================
// 路径总长度
// =========================================================================
class PathLengthFunction : Function1<List<Map<String, Double>>, Double> {
    override fun invoke(path: List<Map<String, Double>>): Double {
        val pathLatLng = LatLngParser.parseLatLngList(path)
        // No emptiness check is made here, so an empty parsed list goes straight to
        // calculatePathLength.
        return GeometryUtils.calculatePathLength(pathLatLng)
    }
}
