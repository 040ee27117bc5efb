/*
 * Turns the point maps that JavaScript sends into LatLng values for GeometryUtils. Malformed
 * entries are dropped instead of failing, so a bad point shortens its list rather than aborting
 * the whole call.
 */
package expo.modules.gaodemap.utils

/**
 * Reads the points that JavaScript hands to the geometry functions: maps with "latitude" and
 * "longitude" entries.
 */
object LatLngParser {
    /** Null when either coordinate is missing or not a number. */
    fun parseLatLng(map: Map<String, *>?): LatLng? {
        // Any Number type is accepted, so whole numbers from JavaScript work too. A null map
        // returns null here, before the second lookup.
        val latitude = map?.get("latitude") as? Number ?: return null
        val longitude = map["longitude"] as? Number ?: return null
        return LatLng(latitude.toDouble(), longitude.toDouble())
    }

    /** The parseable points, in order; the others are skipped. */
    fun parseLatLngList(list: List<Map<String, *>?>?): List<LatLng> =
        list?.mapNotNull { parseLatLng(it) } ?: emptyList()

    /** Each ring parsed with [parseLatLngList], ring order kept. */
    fun parseLatLngListList(list: List<List<Map<String, *>?>?>?): List<List<LatLng>> =
        list?.map { parseLatLngList(it) } ?: emptyList()
}
