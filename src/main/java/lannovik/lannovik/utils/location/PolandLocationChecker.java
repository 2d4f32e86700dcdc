/*
 * Decides whether a latitude/longitude pair lies inside a fixed outline of Poland using even-odd
 * ray casting. The public method passes the shared static vertex list to the polygon test, which
 * reads each vertex as an immutable Point.
 */
package lannovik.lannovik.utils.location;

import java.util.ArrayList;
import java.util.List;

public class PolandLocationChecker {

    // rough polygon of the boundaries of Poland (latitude, longitude)
    private static final List<Point> POLAND_BOUNDARIES = new ArrayList<Point>() {{
        add(new Point(55.3355, 17.4897));
        add(new Point(54.5469, 23.4519));
        add(new Point(51.7547, 24.1758));
        add(new Point(50.3987, 24.9458));
        add(new Point(48.5027, 23.3584));
        add(new Point(49.1188, 18.0556));
        add(new Point(49.7050, 16.0735));
        add(new Point(50.5120, 14.0070));
        add(new Point(52.8313, 13.3240));
        add(new Point(54.4171, 13.4397));
        add(new Point(54.8706, 15.8494));
        // Because this repeats the first vertex, the edge joining it back to the first is
        // zero-length and is never counted.
        add(new Point(55.3355, 17.4897)); // Closing the polygon
    }};

    public static boolean isLocationInPoland(double latitude, double longitude) {
        return isPointInPolygon(latitude, longitude, POLAND_BOUNDARIES);
    }

    // ray casting: the point is inside if it crosses an odd number of edges
    private static boolean isPointInPolygon(double latitude, double longitude, List<Point> polygon) {
        int intersectCount = 0;
        // j trails i, so the first edge pairs the last vertex with the first.
        int j = polygon.size() - 1;
        for (int i = 0; i < polygon.size(); i++) {
            // An edge counts only if it straddles the point's latitude, which also keeps the
            // divisor below nonzero; the second test checks whether the edge's longitude at that
            // latitude lies east of the point.
            if (((polygon.get(i).lat > latitude) != (polygon.get(j).lat > latitude)) &&
                    (longitude < (polygon.get(j).lng - polygon.get(i).lng) * (latitude - polygon.get(i).lat) / (polygon.get(j).lat - polygon.get(i).lat) + polygon.get(i).lng)) {
                intersectCount++;
            }
            j = i;
        }
        return (intersectCount % 2) != 0;
    }

    public static class Point {
        public final double lat;
        public final double lng;

        public Point(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }
}
