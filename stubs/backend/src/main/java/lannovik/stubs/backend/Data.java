/*
 * Stand-in for the app's backend (not the real service): the fixed data it serves, read from
 * backend-data.json beside this class (cities, ticket types, stops, lines, payment methods), and the
 * timetable arithmetic over it (departures, trips, vehicle positions, a simple route search).
 */
package lannovik.stubs.backend;

import com.google.gson.Gson;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class Data {
    String version;
    List<Long> walletValues;
    List<Map<String, Object>> paymentMethods;
    List<Map<String, String>> tutorial;
    List<City> cities;

    static final class City {
        int id, type;
        String name, nameEn, pta, checkInPattern;
        double lat, lon;
        boolean comingSoon, takeAndDrive, qrRequired, activateAfterPurchase, urbanCard;
        List<String> sides = List.of();
        List<TicketType> tickets = List.of();
        List<Stop> stops = List.of();
        List<Line> lines = List.of();

        Stop stop(String id) {
            return stops.stream().filter(s -> s.id.equals(id)).findFirst().orElse(null);
        }

        Line line(String id) {
            return lines.stream().filter(l -> l.id.equals(id)).findFirst().orElse(null);
        }
    }

    static final class TicketType {
        long id;
        String name, nameEn, discount;
        double price;
        Double promoPrice;
        int minutes, days, maxStops;
        boolean personal, refund, side, line, reducible;
        Long reducedFor;
        transient City city;

        boolean periodic() {
            return days > 0;
        }

        String uniqueId() {
            return "TT-" + city.id + "-" + id;
        }

        /** Price in grosze, the promotion price when {@code promo}. */
        long cents(boolean promo) {
            return Math.round((promo && promoPrice != null ? promoPrice : price) * 100);
        }
    }

    static final class Stop {
        String id, name, zone;
        double lat, lon;
        transient City city;
    }

    static final class Line {
        String id, mode, first, last;
        int every;
        List<String> stops;
        List<Integer> minutes;
        transient City city;

        /** Stops in the given direction (0 as listed, 1 reversed). */
        List<String> stops(int dir) {
            if (dir == 0) return stops;
            List<String> r = new ArrayList<>(stops);
            Collections.reverse(r);
            return r;
        }

        /** Minutes from the trip start to each stop of {@link #stops(int)}. */
        int[] offsets(int dir) {
            int n = minutes.size(), total = minutes.get(n - 1);
            int[] o = new int[n];
            for (int i = 0; i < n; i++) o[i] = dir == 0 ? minutes.get(i) : total - minutes.get(n - 1 - i);
            return o;
        }

        String headsign(int dir) {
            List<String> s = stops(dir);
            return city.stop(s.get(s.size() - 1)).name;
        }

        /** Start minutes (of the day) of every trip. */
        List<Integer> starts() {
            List<Integer> r = new ArrayList<>();
            for (int m = minuteOfDay(first); m <= minuteOfDay(last); m += every) r.add(m);
            return r;
        }
    }

    /** One run of a line: trip id "line:dir:startMinute", e.g. "2:0:300" (start may pass 1440 for the next day). */
    record Trip(Line line, int dir, int start) {
        String id() {
            return line.id + ":" + dir + ":" + start % 1440;
        }

        /** Minute of the day at which the trip is at stop index i. */
        int at(int i) {
            return start + line.offsets(dir)[i];
        }

        List<String> stops() {
            return line.stops(dir);
        }
    }

    static Data load() {
        try (var in = Data.class.getResourceAsStream("backend-data.json")) {
            Data d = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
            for (City c : d.cities) {
                c.tickets.forEach(t -> t.city = c);
                c.stops.forEach(s -> s.city = c);
                c.lines.forEach(l -> l.city = c);
            }
            return d;
        } catch (Exception e) {
            throw new IllegalStateException("backend-data.json unreadable", e);
        }
    }

    City city(int id) {
        return cities.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    TicketType ticketType(String uniqueId, long id) {
        for (City c : cities)
            for (TicketType t : c.tickets)
                if (t.uniqueId().equals(uniqueId) || t.id == id) return t;
        return null;
    }

    Trip trip(City c, String tripId) {
        String[] p = tripId.split(":");
        Line l = p.length == 3 ? c.line(p[0]) : null;
        if (l == null) return null;
        try {
            int dir = Integer.parseInt(p[1]), start = Integer.parseInt(p[2]);
            return dir >= 0 && dir <= 1 && l.starts().contains(start) ? new Trip(l, dir, start) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static int minuteOfDay(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    /** Lower case without Polish diacritics, for searching ("Toruń" -> "torun"). */
    static String normalize(String s) {
        String n = Normalizer.normalize(s.toLowerCase().replace('ł', 'l'), Normalizer.Form.NFD);
        return n.replaceAll("\\p{M}", "");
    }

    /** Distance in metres between two points. */
    static double meters(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    static int bearing(double lat1, double lon1, double lat2, double lon2) {
        double y = Math.sin(Math.toRadians(lon2 - lon1)) * Math.cos(Math.toRadians(lat2));
        double x = Math.cos(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2))
                - Math.sin(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(lon2 - lon1));
        return (int) Math.round((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    /** Google's encoded polyline of points given as {lat, lon} pairs. */
    static String polyline(List<double[]> points) {
        StringBuilder sb = new StringBuilder();
        long pLat = 0, pLon = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lon = Math.round(p[1] * 1e5);
            encode(sb, lat - pLat);
            encode(sb, lon - pLon);
            pLat = lat;
            pLon = lon;
        }
        return sb.toString();
    }

    private static void encode(StringBuilder sb, long v) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }
}
