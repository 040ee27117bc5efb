/*
 * Provides map geometry for latitude/longitude points: spherical distances and areas, containment
 * tests, nearest points and positions along a path, path simplification, route-string parsing,
 * geohash and Web-Mercator tile and zoom maths. Lengths, areas and simplification tolerances all
 * go through the one radius and calculateDistance, so their meters agree with each other.
 * getNearestPointOnPath and simplifyPolyline both project with nearestOnSegment and then measure
 * with calculateDistance. calculateFitZoom takes its box from calculatePathBounds and projects the
 * corners with mercator. Nothing is stored between calls, so the functions need no call order.
 */
package expo.modules.gaodemap.utils

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sinh
import kotlin.math.sqrt
import kotlin.math.tan

data class LatLng(val latitude: Double, val longitude: Double)

/** A point on a path, the index of the first point of its segment, and its distance in meters. */
data class PathProjection(val point: LatLng, val index: Int, val distanceMeters: Double)

/** A point along a path and the bearing of its segment in degrees (0 = north, clockwise). */
data class PointAtDistance(val point: LatLng, val angle: Double)

data class PathBounds(
    val north: Double,
    val south: Double,
    val east: Double,
    val west: Double,
    val centerLat: Double,
    val centerLon: Double
)

/** Geometry on a sphere of one radius; distances in meters, areas in square meters. */
object GeometryUtils {
    /**
     * This is the mean Earth radius in meters. Distances scale linearly with it and areas with its
     * square.
     */
    private const val EARTH_RADIUS = 6371000.0
    /**
     * This is the pixel width of the world at zoom 0. Each zoom level doubles it, which
     * calculateFitZoom turns into a log2.
     */
    private const val TILE_SIZE = 256.0
    /**
     * Web-Mercator cuts the map at this latitude so the world is square. mercator clamps to it
     * because tan and 1/cos grow without bound toward the poles.
     */
    private const val MAX_MERCATOR_LATITUDE = 85.05112878
    /**
     * These are the 32 geohash characters. Each group of five bits picks one character by its
     * value, 0 to 31.
     */
    private const val GEOHASH_BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz"

    private fun Double.rad() = this * PI / 180.0

    private fun Double.deg() = this * 180.0 / PI

    /** Haversine distance. */
    fun calculateDistance(p1: LatLng, p2: LatLng): Double {
        // Haversine uses half-angle sines of the latitude and longitude differences. For example,
        // one degree of latitude gives 2 × 6371000 × 0.0087266 ≈ 111,195 meters.
        val dLat = (p2.latitude - p1.latitude).rad()
        val dLon = (p2.longitude - p1.longitude).rad()
        val a = sin(dLat / 2) * sin(dLat / 2) +
            cos(p1.latitude.rad()) * cos(p2.latitude.rad()) * sin(dLon / 2) * sin(dLon / 2)
        // min(1.0, a) stops rounding from pushing a just above 1 for nearly opposite points, where
        // asin would return NaN.
        return 2 * EARTH_RADIUS * asin(sqrt(min(1.0, a)))
    }

    /**
     * zipWithNext yields no pairs for empty or one-point paths, so those give 0.
     */
    fun calculatePathLength(path: List<LatLng>): Double =
        path.zipWithNext { a, b -> calculateDistance(a, b) }.sum()

    /**
     * A point exactly at the radius counts as inside.
     */
    fun isPointInCircle(point: LatLng, center: LatLng, radiusMeters: Double): Boolean =
        calculateDistance(point, center) <= radiusMeters

    /** The ring's spherical area, whichever way it winds. */
    fun calculatePolygonArea(ring: List<LatLng>): Double {
        // Fewer than three points enclose no area.
        if (ring.size < 3) return 0.0
        var sum = 0.0
        for (i in ring.indices) {
            val a = ring[i]
            // The modulo makes the last edge run back to the first point, so the ring need not
            // repeat its start.
            val b = ring[(i + 1) % ring.size]
            // Each edge adds its longitude change in radians times (2 + sin lat1 + sin lat2).
            // Around a closed ring the longitude changes sum to zero, so the constant 2 adds
            // nothing overall, and the sign of the sum follows the winding.
            sum += (b.longitude - a.longitude).rad() *
                (2 + sin(a.latitude.rad()) + sin(b.latitude.rad()))
        }
        // Half the sum times R² gives square meters, and abs drops the winding's sign.
        return abs(sum * EARTH_RADIUS * EARTH_RADIUS / 2)
    }

    /** The area of the latitude/longitude box between two corners. */
    fun calculateRectangleArea(southWest: LatLng, northEast: LatLng): Double =
        EARTH_RADIUS * EARTH_RADIUS *
            abs((northEast.longitude - southWest.longitude).rad()) *
            abs(sin(northEast.latitude.rad()) - sin(southWest.latitude.rad()))

    /** Ray casting on latitude/longitude. */
    fun isPointInPolygon(point: LatLng, ring: List<LatLng>): Boolean {
        // This uses the even-odd rule: each edge crossed by the ray running east from the point
        // flips inside. An empty ring stays false.
        var inside = false
        // j trails i by one and starts at the last point, so the pair covers every edge, including
        // the closing one.
        var j = ring.size - 1
        for (i in ring.indices) {
            val a = ring[i]
            val b = ring[j]
            // The edge must straddle the point's latitude, with exactly one end strictly above it.
            // This rules out horizontal edges, so the division below never has a zero divisor. The
            // crossing's longitude must also lie east of the point.
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude) &&
                point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude) /
                (b.latitude - a.latitude) + a.longitude
            ) {
                inside = !inside
            }
            j = i
        }
        return inside
    }

    /** Area-weighted centroid; the average of the points where the ring has no area. */
    fun calculateCentroid(ring: List<LatLng>): LatLng? {
        // An empty ring has no centroid.
        if (ring.isEmpty()) return null
        var twiceArea = 0.0
        var lat = 0.0
        var lon = 0.0
        for (i in ring.indices) {
            val a = ring[i]
            val b = ring[(i + 1) % ring.size]
            // This is the shoelace cross product in raw degrees, with longitude as x and latitude
            // as y, so twiceArea sums to twice the signed planar area.
            val cross = a.longitude * b.latitude - b.longitude * a.latitude
            twiceArea += cross
            lon += (a.longitude + b.longitude) * cross
            lat += (a.latitude + b.latitude) * cross
        }
        // Collinear or repeated points leave twiceArea near zero, and dividing by it would blow
        // up, so the plain mean is used instead. A single point also lands here, because its cross
        // product with itself is 0.
        if (abs(twiceArea) < 1e-12) {
            return LatLng(ring.map { it.latitude }.average(), ring.map { it.longitude }.average())
        }
        // This is the polygon centroid sum divided by 6A, written as 3 × twiceArea. A square with
        // corners at 0 and 2 degrees gives (1, 1) for either winding, since the numerator and
        // denominator flip sign together.
        return LatLng(lat / (3 * twiceArea), lon / (3 * twiceArea))
    }

    fun calculatePathBounds(path: List<LatLng>): PathBounds? {
        // An empty path has no bounds.
        if (path.isEmpty()) return null
        val north = path.maxOf { it.latitude }
        val south = path.minOf { it.latitude }
        val east = path.maxOf { it.longitude }
        val west = path.minOf { it.longitude }
        // The centre is the arithmetic midpoint of the extremes. Longitudes are compared as plain
        // numbers, so east is simply the largest value.
        return PathBounds(north, south, east, west, (north + south) / 2, (east + west) / 2)
    }

    /** The closest point of segment a–b to p, on a plane scaled to p's latitude. */
    private fun nearestOnSegment(p: LatLng, a: LatLng, b: LatLng): LatLng {
        // Longitude differences are shrunk by cos(latitude) so that east-west and north-south
        // degrees weigh as they do on the ground. At 60° a degree of longitude counts as half a
        // degree.
        val scale = cos(p.latitude.rad())
        val dx = (b.longitude - a.longitude) * scale
        val dy = b.latitude - a.latitude
        val lengthSquared = dx * dx + dy * dy
        // A zero-length segment has no direction, so a is its only point.
        if (lengthSquared == 0.0) return a
        // t is the projection of a→p onto a→b, as a fraction of the segment. Clamping to 0..1
        // snaps points beyond either end onto that end.
        val t = (((p.longitude - a.longitude) * scale * dx + (p.latitude - a.latitude) * dy) / lengthSquared)
            .coerceIn(0.0, 1.0)
        // The result is interpolated in plain degrees, so the cos scale only affects which t is
        // chosen.
        return LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude))
    }

    fun getNearestPointOnPath(path: List<LatLng>, point: LatLng): PathProjection? {
        if (path.isEmpty()) return null
        // A single point is the nearest point by itself and gets index 0.
        if (path.size == 1) return PathProjection(path[0], 0, calculateDistance(path[0], point))
        var best: PathProjection? = null
        for (i in 0 until path.size - 1) {
            val candidate = nearestOnSegment(point, path[i], path[i + 1])
            val distance = calculateDistance(candidate, point)
            // Only a strictly smaller distance replaces best, so on a tie the earlier segment
            // wins.
            if (best == null || distance < best.distanceMeters) best = PathProjection(candidate, i, distance)
        }
        return best
    }

    /**
     * This is the initial great-circle bearing from a to b.
     */
    private fun bearing(a: LatLng, b: LatLng): Double {
        val dLon = (b.longitude - a.longitude).rad()
        val y = sin(dLon) * cos(b.latitude.rad())
        val x = cos(a.latitude.rad()) * sin(b.latitude.rad()) -
            sin(a.latitude.rad()) * cos(b.latitude.rad()) * cos(dLon)
        // atan2 gives -180..180 degrees. Adding 360 and taking the remainder maps that into
        // 0..360, so -90 becomes 270.
        return (atan2(y, x).deg() + 360) % 360
    }

    fun getPointAtDistance(path: List<LatLng>, distanceMeters: Double): PointAtDistance? {
        // Empty paths and negative distances have no point.
        if (path.isEmpty() || distanceMeters < 0) return null
        // A one-point path has only distance 0, and its bearing is reported as 0.
        if (path.size == 1) return if (distanceMeters == 0.0) PointAtDistance(path[0], 0.0) else null
        var remaining = distanceMeters
        for (i in 0 until path.size - 1) {
            val a = path[i]
            val b = path[i + 1]
            val length = calculateDistance(a, b)
            // <= keeps a distance that lands exactly on a vertex within the segment ending there,
            // so that segment's bearing is returned. A distance equal to the whole length returns
            // the last point.
            if (remaining <= length) {
                // Repeated points form zero-length segments; t = 0 avoids dividing by zero.
                val t = if (length == 0.0) 0.0 else remaining / length
                // The distance is measured on the sphere, but the point is interpolated linearly
                // in degrees within the segment.
                val point = LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude))
                return PointAtDistance(point, bearing(a, b))
            }
            remaining -= length
        }
        // A distance beyond the path's total length gives null.
        return null
    }

    /** Douglas–Peucker with the tolerance in meters. */
    fun simplifyPolyline(points: List<LatLng>, toleranceMeters: Double): List<LatLng> {
        // With two or fewer points there is nothing to drop, so the same list object is returned.
        if (points.size <= 2) return points
        // keep marks the points that survive. The two end points always survive.
        val keep = BooleanArray(points.size)
        keep[0] = true
        keep[points.size - 1] = true
        // A stack of index ranges replaces recursion, so deep splitting does not grow the call
        // stack.
        val ranges = ArrayDeque(listOf(0 to points.size - 1))
        while (ranges.isNotEmpty()) {
            val (first, last) = ranges.removeLast()
            var farthest = -1
            var farthestDistance = 0.0
            for (i in first + 1 until last) {
                // This measures the distance in meters to the nearest point of the segment, not of
                // the infinite line through it.
                val distance = calculateDistance(points[i], nearestOnSegment(points[i], points[first], points[last]))
                if (distance > farthestDistance) {
                    farthest = i
                    farthestDistance = distance
                }
            }
            // farthest stays -1 when the range has no inner points or all of them lie exactly on
            // the segment. A range splits only when its farthest point is beyond the tolerance, so
            // a tolerance of 0 keeps every point that is off its segment at all.
            if (farthest >= 0 && farthestDistance > toleranceMeters) {
                keep[farthest] = true
                ranges.addLast(first to farthest)
                ranges.addLast(farthest to last)
            }
        }
        // The kept points stay in their original order.
        return points.filterIndexed { i, _ -> keep[i] }
    }

    /** AMap's route format "lng,lat;lng,lat;…"; pieces that don't parse are skipped. */
    fun parsePolyline(text: String): List<LatLng> =
        text.split(';').mapNotNull { piece ->
            val parts = piece.split(',')
            // Each piece must be exactly "lng,lat". For example, "116.4,39.9;bad;1,2,3" yields
            // only (39.9, 116.4): "bad" has no second part and "1,2,3" has three parts. Empty text
            // gives an empty list.
            val longitude = parts.getOrNull(0)?.trim()?.toDoubleOrNull()
            val latitude = parts.getOrNull(1)?.trim()?.toDoubleOrNull()
            // The text puts longitude first, while LatLng takes latitude first.
            if (parts.size == 2 && longitude != null && latitude != null) LatLng(latitude, longitude) else null
        }

    /**
     * precision counts characters, so 0 or less gives an empty string. Bits alternate between
     * longitude and latitude, starting with longitude, and each bit halves the current range.
     */
    fun encodeGeoHash(point: LatLng, precision: Int): String {
        val latRange = doubleArrayOf(-90.0, 90.0)
        val lonRange = doubleArrayOf(-180.0, 180.0)
        val hash = StringBuilder()
        var evenBit = true
        var bit = 0
        var index = 0
        while (hash.length < precision) {
            val range = if (evenBit) lonRange else latRange
            val value = if (evenBit) point.longitude else point.latitude
            val mid = (range[0] + range[1]) / 2
            index = index shl 1
            // A value exactly on the midpoint goes into the upper half.
            if (value >= mid) {
                index = index or 1
                range[0] = mid
            } else {
                range[1] = mid
            }
            evenBit = !evenBit
            // Every five bits become one character, and then the accumulator resets.
            if (++bit == 5) {
                hash.append(GEOHASH_BASE32[index])
                bit = 0
                index = 0
            }
        }
        return hash.toString()
    }

    /** Web-Mercator world coordinates in 0..1 (x east, y south). */
    private fun mercator(point: LatLng): Pair<Double, Double> {
        // Clamping keeps tan and 1/cos finite near the poles.
        val lat = point.latitude.coerceIn(-MAX_MERCATOR_LATITUDE, MAX_MERCATOR_LATITUDE).rad()
        val x = (point.longitude + 180) / 360
        // y is 0 at the northern cut-off and 1 at the southern one. Latitude 0 gives ln(1) = 0, so
        // y = 0.5.
        val y = (1 - ln(tan(lat) + 1 / cos(lat)) / PI) / 2
        return x to y
    }

    /** The XYZ tile [x, y] holding the point. */
    fun latLngToTile(point: LatLng, zoom: Int): IntArray {
        // There are 2^zoom tiles per side; zoom 2 has 4 columns.
        val tiles = 1 shl zoom
        val (x, y) = mercator(point)
        // x = 1 (longitude 180) would land one past the last column, so both indices are clamped
        // to tiles - 1.
        return intArrayOf(
            floor(x * tiles).toInt().coerceIn(0, tiles - 1),
            floor(y * tiles).toInt().coerceIn(0, tiles - 1)
        )
    }

    /** The north-west corner of the tile. */
    fun tileToLatLng(x: Int, y: Int, z: Int): LatLng {
        val tiles = (1 shl z).toDouble()
        // This inverts the Mercator y of the tile's top edge: y = 0 gives the northern cut-off and
        // y = tiles/2 gives latitude 0. x/tiles × 360 - 180 gives the west edge.
        return LatLng(atan(sinh(PI * (1 - 2 * y / tiles))).deg(), x / tiles * 360 - 180)
    }

    /** The largest zoom at which the points' bounds fit inside the view less its padding. */
    fun calculateFitZoom(
        points: List<LatLng>,
        width: Double,
        height: Double,
        padding: Double,
        minZoom: Int,
        maxZoom: Int
    ): Double {
        // With no points, the smallest allowed zoom is returned.
        val bounds = calculatePathBounds(points) ?: return minZoom.toDouble()
        // y grows southward, so the north-west corner projects to the smallest x and y and the
        // south-east corner to the largest.
        val (west, north) = mercator(LatLng(bounds.north, bounds.west))
        val (east, south) = mercator(LatLng(bounds.south, bounds.east))
        // These are spans in pixels at zoom 0, and each zoom level doubles them. A 64-pixel span
        // with 256 pixels of room gives log2(4) = 2.
        val spanX = (east - west) * TILE_SIZE
        val spanY = (south - north) * TILE_SIZE
        // Padding that eats the whole view still leaves one pixel, so the log stays finite.
        val availableX = max(1.0, width - 2 * padding)
        val availableY = max(1.0, height - 2 * padding)
        // A zero span, such as a single point, sets no limit on that axis. If both axes have zero
        // span, infinity is clamped to maxZoom.
        val zoomX = if (spanX > 0) log2(availableX / spanX) else Double.POSITIVE_INFINITY
        val zoomY = if (spanY > 0) log2(availableY / spanY) else Double.POSITIVE_INFINITY
        // The tighter axis decides the zoom, and the result may be fractional.
        return min(zoomX, zoomY).coerceIn(minZoom.toDouble(), maxZoom.toDouble())
    }
}
