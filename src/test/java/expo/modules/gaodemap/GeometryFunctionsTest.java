/*
 * Calls each expo.modules.gaodemap XxxFunction's invoke directly on a plain JVM, with points as
 * maps of latitude and longitude. Expected values are worked by hand from a sphere of radius 6371
 * km, from 256-pixel Mercator tiles, and from plane geometry on degrees. Each test also feeds BAD,
 * an empty list or a degenerate shape, which pins the function's fallback to 0, null, false, an
 * empty string or a bounding zoom.
 */
package expo.modules.gaodemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Each XxxFunction as the Expo module calls it, on values checked by hand. */
public class GeometryFunctionsTest {
  /** One degree of a great circle on the sphere of radius 6371 km. */
  private static final double DEGREE = 6371000 * Math.PI / 180;
  /**
   * A band from the equator up to latitude φ spanning Δλ has area R²·Δλ·sin φ, so a one-degree
   * square at the equator is R² × rad(1°) × sin 1°.
   */
  private static final double SQUARE_DEGREE_AT_EQUATOR = 6371000.0 * 6371000.0 * Math.toRadians(1) * Math.sin(Math.toRadians(1));

  private static Map<String, Double> p(double latitude, double longitude) {
    return Map.of("latitude", latitude, "longitude", longitude);
  }

  /**
   * A point without longitude, used for every function's bad-input case.
   */
  private static final Map<String, Double> BAD = Map.of("latitude", 1.0);

  @SafeVarargs
  private static <T> List<T> list(T... items) {
    return Arrays.asList(items);
  }

  /**
   * The four corners run counterclockwise from the south-west, taking longitude as x and latitude
   * as y, and the ring is left open, with the first point not repeated at the end.
   */
  private static List<Map<String, Double>> square(double south, double west, double size) {
    return list(p(south, west), p(south, west + size), p(south + size, west + size), p(south + size, west));
  }

  @Test
  public void distanceBetweenPoints() {
    // Points one degree of longitude apart on the equator are one great-circle degree apart, about
    // 111195 m.
    assertEquals(DEGREE, new DistanceBetweenPointsFunction().invoke(p(0, 0), p(0, 1)), 1e-6);
    assertEquals(0.0, new DistanceBetweenPointsFunction().invoke(p(0, 0), BAD), 0);
  }

  @Test
  public void fitZoom() {
    // One degree of longitude spans 256/360 pixels at zoom 0; 390 less 2 x 48 pixels hold it.
    List<Map<String, Double>> points = list(p(0, 0), p(0, 1));
    // 294 pixels must hold 256/360 × 2^z pixels of span, so 2^z = 294 × 360 / 256 ≈ 413.4 and z ≈
    // 8.69.
    double expected = Math.log(294 * 360 / 256.0) / Math.log(2);
    assertEquals(expected, new FitZoomFunction().invoke(points, 390.0, 844.0, 48.0, 3, 20), 1e-9);
    // All-null options give the same zoom, so the defaults act like 390 wide with 48 padding for
    // this span.
    assertEquals(expected, new FitZoomFunction().invoke(points, null, null, null, null, null), 1e-9);
    // A maximum of 5 caps the 8.69.
    assertEquals(5.0, new FitZoomFunction().invoke(points, 390.0, 844.0, 48.0, 3, 5), 0);
    // A single point has no span, so it gets the maximum zoom.
    assertEquals(20.0, new FitZoomFunction().invoke(list(p(1, 1)), 390.0, 844.0, 48.0, 3, 20), 0);
    // With no valid point the result is the minimum, 3, even though the maximum is null.
    assertEquals(3.0, new FitZoomFunction().invoke(list(BAD), 390.0, 844.0, 48.0, null, null), 0);
  }

  @Test
  public void geoHash() {
    assertEquals("u4pruydqqvj", new GeoHashFunction().invoke(p(57.64911, 10.40744), 11));
    // Each geohash character only narrows the cell, so 5 characters give the prefix of the
    // 11-character hash.
    assertEquals("u4pru", new GeoHashFunction().invoke(p(57.64911, 10.40744), 5));
    assertEquals("", new GeoHashFunction().invoke(BAD, 5));
  }

  @Test
  public void latLngToTile() {
    // At zoom 1 the world is 2 × 2 tiles, with the north-west quarter at x 0, y 0 and the
    // south-east quarter at x 1, y 1.
    assertEquals(Map.of("x", 0, "y", 0), new LatLngToTileFunction().invoke(p(45, -90), 1));
    assertEquals(Map.of("x", 1, "y", 1), new LatLngToTileFunction().invoke(p(-45, 90), 1));
    // x = floor((116.4074 + 180) / 360 × 1024) = floor(843.1) = 843.
    assertEquals(Map.of("x", 843, "y", 388), new LatLngToTileFunction().invoke(p(39.9042, 116.4074), 10));
    assertNull(new LatLngToTileFunction().invoke(BAD, 1));
  }

  @Test
  public void tileToLatLng() {
    // Tile 1,1 at zoom 1 has its north-west corner at the equator and the prime meridian; the zoom
    // is accepted under both z and zoom.
    Map<String, Double> centre = new TileToLatLngFunction().invoke(Map.of("x", 1, "y", 1, "z", 1));
    assertEquals(0.0, centre.get("latitude"), 1e-9);
    assertEquals(0.0, centre.get("longitude"), 1e-9);
    Map<String, Double> corner = new TileToLatLngFunction().invoke(Map.of("x", 0, "y", 0, "zoom", 1));
    // 85.0511° is where the Mercator square ends, so it is the top edge of tile 0,0.
    assertEquals(85.0511287798, corner.get("latitude"), 1e-9);
    assertEquals(-180.0, corner.get("longitude"), 0);
    // Null input gives the same corner as tile 0,0, the world's north-west.
    assertEquals(corner, new TileToLatLngFunction().invoke(null));
  }

  @Test
  public void nearestPointOnPath() {
    // The target lies 0.01° east of the segment from (0,1) to (1,1), so the nearest point is its
    // foot (0.5,1) and the index is 1.
    Map<String, Object> nearest = new NearestPointOnPathFunction().invoke(list(p(0, 0), p(0, 1), p(1, 1)), p(0.5, 1.01));
    assertEquals(0.5, (double) nearest.get("latitude"), 1e-9);
    assertEquals(1.0, (double) nearest.get("longitude"), 1e-9);
    assertEquals(1, nearest.get("index"));
    // 0.01° of longitude at latitude 0.5° spans 0.01 × 111195 × cos 0.5° ≈ 1112 m.
    assertEquals(0.01 * DEGREE * Math.cos(Math.toRadians(0.5)), (double) nearest.get("distanceMeters"), 0.01);
    // A one-point path returns that point with index 0.
    assertEquals(0, new NearestPointOnPathFunction().invoke(list(p(2, 2)), p(0, 0)).get("index"));
    assertNull(new NearestPointOnPathFunction().invoke(Collections.emptyList(), p(0, 0)));
    assertNull(new NearestPointOnPathFunction().invoke(list(p(0, 0)), BAD));
  }

  @Test
  public void parsePolyline() {
    // Each pair is longitude,latitude, split on ';' with spaces trimmed, and entries without
    // exactly two numbers are dropped.
    assertEquals(list(p(39.9, 116.4), p(31.23, 121.47)),
        new ParsePolylineFunction().invoke("116.4,39.9; 121.47 ,31.23;bad;1,2,3;5,x"));
    assertEquals(Collections.emptyList(), new ParsePolylineFunction().invoke(""));
  }

  @Test
  public void pathBounds() {
    // BAD is skipped, and the bounds come from the two valid points.
    Map<String, Object> bounds = new PathBoundsFunction().invoke(list(p(39.9, 116.5), p(40.1, 116.3), BAD));
    assertEquals(40.1, bounds.get("north"));
    assertEquals(39.9, bounds.get("south"));
    assertEquals(116.5, bounds.get("east"));
    assertEquals(116.3, bounds.get("west"));
    Map<?, ?> center = (Map<?, ?>) bounds.get("center");
    assertEquals(40.0, (double) center.get("latitude"), 1e-9);
    assertEquals(116.4, (double) center.get("longitude"), 1e-9);
    // With no valid point there are no bounds.
    assertNull(new PathBoundsFunction().invoke(list(BAD)));
  }

  @Test
  public void pathLength() {
    // Two one-degree legs, east and then north from the equator, add up to 2 DEGREE.
    assertEquals(2 * DEGREE, new PathLengthFunction().invoke(list(p(0, 0), p(0, 1), p(1, 1))), 1e-6);
    assertEquals(0.0, new PathLengthFunction().invoke(list(p(0, 0))), 0);
  }

  @Test
  public void pointAtDistance() {
    List<Map<String, Double>> path = list(p(0, 0), p(0, 1), p(1, 1));
    // Half a degree along the first, eastward leg gives longitude 0.5 and a heading of 90°,
    // measured clockwise from north.
    Map<String, Object> east = new PointAtDistanceFunction().invoke(path, DEGREE / 2);
    assertEquals(0.5, (double) east.get("longitude"), 1e-9);
    assertEquals(90.0, (double) east.get("angle"), 1e-9);
    // 1.25 degrees covers the whole first leg plus a quarter of the northward one, so the heading
    // is 0°.
    Map<String, Object> north = new PointAtDistanceFunction().invoke(path, DEGREE * 1.25);
    assertEquals(0.25, (double) north.get("latitude"), 1e-9);
    assertEquals(0.0, (double) north.get("angle"), 1e-9);
    // A distance past the path's 2-degree length, or a negative one, gives null.
    assertNull(new PointAtDistanceFunction().invoke(path, 2.01 * DEGREE));
    assertNull(new PointAtDistanceFunction().invoke(path, -1.0));
    assertNull(new PointAtDistanceFunction().invoke(Collections.emptyList(), 0.0));
  }

  @Test
  public void pointInCircle() {
    // 0.009° of longitude at the equator is about 1000.75 m, so the point is inside a 1001 m
    // radius and outside a 1000 m one.
    assertTrue(new PointInCircleFunction().invoke(p(0, 0.009), p(0, 0), 1001.0));
    assertFalse(new PointInCircleFunction().invoke(p(0, 0.009), p(0, 0), 1000.0));
    assertFalse(new PointInCircleFunction().invoke(BAD, p(0, 0), 1000.0));
  }

  @Test
  public void pointInPolygonWithHoles() {
    // The first ring is the 2° outline, and the later ring is a 0.5° hole from (1,1) to (1.5,1.5).
    List<List<Map<String, Double>>> rings = list(square(0, 0, 2), square(1, 1, 0.5));
    assertTrue(new PointInPolygonWithHolesFunction().invoke(p(0.5, 0.5), rings));
    // (1.25,1.25) lies inside the hole, so it is not in the polygon.
    assertFalse(new PointInPolygonWithHolesFunction().invoke(p(1.25, 1.25), rings));
    assertFalse(new PointInPolygonWithHolesFunction().invoke(p(3, 0.5), rings));
    assertFalse(new PointInPolygonWithHolesFunction().invoke(BAD, rings));
    // No rings means no polygon, so nothing is inside.
    assertFalse(new PointInPolygonWithHolesFunction().invoke(p(0.5, 0.5), Collections.emptyList()));
  }

  @Test
  public void polygonAreaWithHoles() {
    assertEquals(SQUARE_DEGREE_AT_EQUATOR, new PolygonAreaWithHolesFunction().invoke(list(square(0, 0, 1))), 1);
    // A clockwise ring has the same area.
    List<Map<String, Double>> clockwise = list(p(0, 0), p(1, 0), p(1, 1), p(0, 1));
    assertEquals(SQUARE_DEGREE_AT_EQUATOR, new PolygonAreaWithHolesFunction().invoke(list(clockwise)), 1);
    double withHole = new PolygonAreaWithHolesFunction().invoke(list(square(0, 0, 1), square(0, 0, 0.5)));
    // The hole's area is R² × rad(0.5°) × sin 0.5°, about 0.25002 of the whole rather than exactly
    // a quarter, hence the 1e-4 tolerance.
    assertEquals(0.75 * SQUARE_DEGREE_AT_EQUATOR, withHole, 1e-4 * SQUARE_DEGREE_AT_EQUATOR);
    // Two points enclose no area.
    assertEquals(0.0, new PolygonAreaWithHolesFunction().invoke(list(list(p(0, 0), p(1, 1)))), 0);
    // A hole larger than the outline gives 0 rather than a negative area.
    assertEquals(0.0, new PolygonAreaWithHolesFunction().invoke(list(square(0, 0, 1), square(0, 0, 2))), 0);
  }

  @Test
  public void polygonCentroid() {
    // A triangle's centroid is the mean of its corners: ((0+0+3)/3, (0+3+0)/3) = (1,1).
    assertEquals(p(1, 1), new PolygonCentroidFunction().invoke(list(list(p(0, 0), p(0, 3), p(3, 0)))));
    Map<String, Double> withHole = new PolygonCentroidFunction().invoke(list(square(0, 0, 2), square(1, 1, 1)));
    // The 2° square has area 4 with its centre at (1,1), and the 1° hole has area 1 with its
    // centre at (1.5,1.5), so (4 × 1 − 1 × 1.5) / 3 = 5/6 in each coordinate.
    assertEquals(5.0 / 6, withHole.get("latitude"), 1e-3);
    assertEquals(5.0 / 6, withHole.get("longitude"), 1e-3);
    // A ring with no area falls back to the mean of its points, (1,1).
    assertEquals(p(1, 1), new PolygonCentroidFunction().invoke(list(list(p(0, 0), p(2, 2)))));
    assertNull(new PolygonCentroidFunction().invoke(list(list(BAD))));
  }

  @Test
  public void rectangleArea() {
    // The corners (0,0) and (1,1) bound the same one-degree square.
    assertEquals(SQUARE_DEGREE_AT_EQUATOR, new RectangleAreaFunction().invoke(p(0, 0), p(1, 1)), 1);
    assertEquals(0.0, new RectangleAreaFunction().invoke(p(0, 0), BAD), 0);
  }

  @Test
  public void simplifyPolyline() {
    // The middle point lies about 1.1 m off the line between the ends.
    List<Map<String, Double>> line = list(p(0, 0), p(0.00001, 0.5), p(0, 1));
    // The 1.1 m offset is under a 10 m tolerance, so the middle point is dropped, but it is kept
    // at 0.5 m.
    assertEquals(list(p(0, 0), p(0, 1)), new SimplifyPolylineFunction().invoke(line, 10.0));
    assertEquals(line, new SimplifyPolylineFunction().invoke(line, 0.5));
    // A two-point line comes back whole even at a tolerance of 1e9 m.
    assertEquals(list(p(0, 0), p(0, 1)), new SimplifyPolylineFunction().invoke(list(p(0, 0), p(0, 1)), 1e9));
  }
}
