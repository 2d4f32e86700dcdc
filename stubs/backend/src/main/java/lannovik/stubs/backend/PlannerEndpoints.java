/*
 * Stand-in for the app's backend (not the real service): the journey planner (JourneyPlannerService,
 * under /planner/api/, needing the Bearer token from 4.0/planner/token) and take-and-drive
 * (TakeAndDriveService, under /takeanddrive/api/). Stops, lines and timetables come from the data
 * file; routes are searched between the stops nearest to the two points, directly or with one change.
 */
package lannovik.stubs.backend;

import static lannovik.stubs.backend.BackendStub.Access.PLANNER;
import static lannovik.stubs.backend.BackendStub.Access.PUBLIC;
import static lannovik.stubs.backend.BackendStub.fail;
import static lannovik.stubs.backend.BackendStub.iso;
import static lannovik.stubs.backend.BackendStub.map;

import com.google.gson.JsonObject;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import lannovik.stubs.backend.BackendStub.Req;
import lannovik.stubs.backend.BackendStub.Res;
import lannovik.stubs.backend.Data.City;
import lannovik.stubs.backend.Data.Line;
import lannovik.stubs.backend.Data.Stop;
import lannovik.stubs.backend.Data.Trip;

final class PlannerEndpoints {
    private static final String JP = "/planner/api/", TAD = "/takeanddrive/api/public_transport/v1/";
    private static final double WALK_SPEED = 1.3, MAX_WALK = 2500;
    private final BackendStub s;

    PlannerEndpoints(BackendStub s) {
        this.s = s;
    }

    void register() {
        s.on("GET", JP + "search", PLANNER, this::search);
        s.on("POST", JP + "route", PLANNER, this::route);
        s.on("GET", JP + "cities/{cityId}/stops/all", PLANNER, this::allStops);
        s.on("GET", JP + "cities/{cityId}/stops", PLANNER, r -> Res.ok(city(r).stops.stream()
                .filter(st -> Data.normalize(st.name).contains(Data.normalize(r.query.getOrDefault("q", ""))))
                .map(PlannerEndpoints::timetableStop).toList()));
        s.on("GET", JP + "cities/{cityId}/stops/{stopId}", PLANNER, r -> Res.ok(stopWithRoutes(stop(r))));
        s.on("GET", JP + "cities/{cityId}/stops/{stopId}/departures", PLANNER, this::departures);
        s.on("GET", JP + "cities/{cityId}/trips/{tripId}", PLANNER, this::tripDetails);
        s.on("GET", JP + "vehicles", PLANNER, this::vehicle);
        s.on("GET", TAD + "cities/{cityId}/stops", PUBLIC, this::tadStops);
        s.on("GET", TAD + "cities/{cityId}/stops/{stopId}/departures", PUBLIC, this::tadDepartures);
    }

    // ---- city, stops, time ----

    /** The city of the path (checked against x-city-id) or of the x-city-id header. */
    private City city(Req r) {
        String header = r.header("x-city-id"), path = r.p("cityId");
        if (path != null && header != null && !header.trim().equals(path)) throw fail(400, "x-city-id nie zgadza się z adresem");
        String id = path != null ? path : header;
        City c = null;
        try {
            c = id == null ? null : s.data.city(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            for (City x : s.data.cities) if (Data.normalize(x.name).equals(Data.normalize(id))) c = x;
        }
        if (c == null || c.comingSoon) throw fail(404, "Nieznane miasto " + id);
        return c;
    }

    private Stop stop(Req r) {
        Stop st = city(r).stop(r.p("stopId"));
        if (st == null) throw fail(404, "Nieznany przystanek " + r.p("stopId"));
        return st;
    }

    private Instant midnight(Instant t) {
        return t.atZone(BackendStub.ZONE).toLocalDate().atStartOfDay(BackendStub.ZONE).toInstant();
    }

    /** Minute of the day on the day starting at midnight m, as an instant (DST ignored, as timetables do). */
    private static Instant at(Instant midnight, int minute) {
        return midnight.plus(Duration.ofMinutes(minute));
    }

    private static String hms(int minute) {
        return (minute >= 1440 ? minute / 1440 + "." : "") + String.format("%02d:%02d:00", minute % 1440 / 60, minute % 60);
    }

    private static Map<String, Object> timetableStop(Stop st) {
        return map("Name", st.name, "Lat", st.lat, "Lon", st.lon, "GtfsId", st.id, "NormalizedName", Data.normalize(st.name));
    }

    private static Map<String, Object> stopWithRoutes(Stop st) {
        List<Object> routes = new ArrayList<>();
        for (Line l : st.city.lines)
            for (int dir = 0; dir < 2; dir++) {
                List<String> stops = l.stops(dir);
                if (stops.indexOf(st.id) >= 0 && stops.indexOf(st.id) < stops.size() - 1)
                    routes.add(map("id", l.id + ":" + dir, "route", l.id, "headsign", l.headsign(dir)));
            }
        return map("StopId", st.id, "Name", st.name, "Lat", st.lat, "Lon", st.lon, "Routes", routes);
    }

    // ---- search and stop lists ----

    private Res search(Req r) {
        City c = city(r);
        String q = Data.normalize(r.query.getOrDefault("query", "").trim());
        Double lat = num(r.query.get("lat")), lon = num(r.query.get("lon"));
        List<Map<String, Object>> out = new ArrayList<>();
        if (!q.isEmpty() && Data.normalize(c.name).contains(q)) out.add(place(c.name, "city", c.id, c.name, c.lat, c.lon, lat, lon));
        for (Stop st : c.stops)
            if (!q.isEmpty() && Data.normalize(st.name).contains(q))
                out.add(place(st.name, "city_stop", Math.abs((long) st.id.hashCode()), c.name, st.lat, st.lon, lat, lon));
        out.sort(Comparator.comparingDouble(m -> (Double) m.get("DistanceMeters")));
        return Res.ok(out);
    }

    private static Map<String, Object> place(String name, String type, long osmId, String city, double lat, double lon, Double fromLat, Double fromLon) {
        return map("Name", name, "Type", type, "OsmId", osmId, "City", city, "Coordinates", map("Lat", lat, "Lon", lon),
                "DistanceMeters", fromLat == null || fromLon == null ? 0.0 : Math.round(Data.meters(fromLat, fromLon, lat, lon)) * 1.0);
    }

    private static Double num(String v) {
        try {
            return v == null ? null : Double.valueOf(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** All stops when the app's copy (utcSyncDate) is older than the data, else none. */
    private Res allStops(Req r) {
        City c = city(r);
        Instant synced = BackendStub.parseTime(r.query.get("utcSyncDate"));
        boolean update = synced == null || synced.isBefore(Instant.parse(s.data.version));
        return Res.ok(map("IsUpdateRequired", update, "UtcSyncDate", s.now().toString(),
                "Stops", update ? c.stops.stream().map(PlannerEndpoints::timetableStop).toList() : List.of()));
    }

    // ---- timetable ----

    /** Departures from the stop: the rest of the day from `time` (default now), or the whole day with fullDay. */
    private Res departures(Req r) {
        Stop st = stop(r);
        Instant now = s.now(), midnight = midnight(now);
        String time = r.query.get("time"), routeId = r.query.get("routeId");
        boolean fullDay = Boolean.parseBoolean(r.query.get("fullDay"));
        int from = (int) Duration.between(midnight, now).toMinutes();
        if (time != null && time.matches("\\d{1,2}:\\d{2}(:\\d{2})?")) from = Data.minuteOfDay(time);
        else if (BackendStub.parseTime(time) != null) from = (int) Duration.between(midnight, BackendStub.parseTime(time)).toMinutes();
        if (fullDay) from = 0;
        List<Object[]> found = new ArrayList<>();
        for (Line l : st.city.lines)
            for (int dir = 0; dir < 2; dir++) {
                int i = l.stops(dir).indexOf(st.id);
                if (i < 0 || i == l.stops.size() - 1) continue;
                if (routeId != null && !routeId.equals(l.id + ":" + dir) && !routeId.equals(l.id)) continue;
                for (int start : l.starts()) {
                    Trip t = new Trip(l, dir, start);
                    if (t.at(i) >= from) found.add(new Object[]{t, t.at(i)});
                }
            }
        found.sort(Comparator.comparingInt(o -> (Integer) o[1]));
        int nowMinute = (int) Duration.between(midnight, now).toMinutes();
        List<Object> out = new ArrayList<>();
        for (Object[] f : found.subList(0, fullDay ? found.size() : Math.min(20, found.size()))) {
            Trip t = (Trip) f[0];
            int minute = (Integer) f[1];
            out.add(map("DelaySeconds", null, "VehicleId", t.id(), "HasRealtimeData", false, "Time", hms(minute),
                    "Route", t.line().id, "Headsign", t.line().headsign(t.dir()), "TripId", t.id(),
                    "RouteId", t.line().id + ":" + t.dir(), "IsAtStop", minute == nowMinute));
        }
        return Res.ok(map("Stop", stopWithRoutes(st), "Departures", out, "Timestamp", iso(now)));
    }

    private Res tripDetails(Req r) {
        City c = city(r);
        Trip t = s.data.trip(c, r.p("tripId"));
        if (t == null) throw fail(404, "Nieznany kurs " + r.p("tripId"));
        List<Object> out = new ArrayList<>();
        List<String> stops = t.stops();
        for (int i = 0; i < stops.size(); i++) {
            Stop st = c.stop(stops.get(i));
            out.add(map("StopId", st.id, "Name", st.name, "Lat", st.lat, "Lon", st.lon, "OrderNumber", i + 1,
                    "ArrivalTime", hms(t.at(i)), "DepartureTime", hms(t.at(i))));
        }
        return Res.ok(out);
    }

    /** Where the vehicle of a trip is now (vehicleId), or of the next one to reach stopId on routeId; at its first stop until it leaves. */
    private Res vehicle(Req r) {
        City c = city(r);
        Instant now = s.now();
        double minute = Duration.between(midnight(now), now).getSeconds() / 60.0;
        String vehicleId = r.query.get("vehicleId"), routeId = r.query.get("routeId"), stopId = r.query.get("stopId");
        Trip trip = vehicleId == null ? null : s.data.trip(c, vehicleId);
        if (trip == null && routeId != null) {
            String[] id = routeId.split(":");
            Line l = c.line(id[0]);
            String dirText = id.length > 1 ? id[1] : r.query.getOrDefault("direction", "0");
            int dir = dirText.equals("1") ? 1 : 0;
            int i = l == null ? -1 : stopId == null ? l.stops.size() - 1 : l.stops(dir).indexOf(stopId);
            if (i >= 0) trip = first(l, dir, i, (int) Math.ceil(minute));
        }
        if (trip == null || minute > trip.at(trip.stops().size() - 1)) return Res.refused("Brak pojazdu w trasie", 404, null);
        List<String> stops = trip.stops();
        int i = 0;
        while (i < stops.size() - 2 && trip.at(i + 1) <= minute) i++;
        Stop a = c.stop(stops.get(i)), b = c.stop(stops.get(i + 1));
        double f = Math.max(0, Math.min(1, (minute - trip.at(i)) / Math.max(1, trip.at(i + 1) - trip.at(i))));
        return Res.ok(map("Vehicle", map("Trip", map("RouteId", trip.line().id + ":" + trip.dir()), "Position", map(
                "Bearing", Data.bearing(a.lat, a.lon, b.lat, b.lon), "Longitude", a.lon + (b.lon - a.lon) * f,
                "Latitude", a.lat + (b.lat - a.lat) * f))));
    }

    // ---- route search ----

    private record Ride(Trip trip, int from, int to) {
    }

    private Res route(Req r) {
        City c = city(r);
        JsonObject from = r.get("From") == null ? null : r.get("From").getAsJsonObject(), to = r.get("To") == null ? null : r.get("To").getAsJsonObject();
        if (from == null || to == null) throw fail(400, "Podaj punkty From i To");
        double fLat = from.get("lat") != null ? from.get("lat").getAsDouble() : from.get("Lat").getAsDouble();
        double fLon = from.get("lon") != null ? from.get("lon").getAsDouble() : from.get("Lon").getAsDouble();
        double tLat = to.get("lat") != null ? to.get("lat").getAsDouble() : to.get("Lat").getAsDouble();
        double tLon = to.get("lon") != null ? to.get("lon").getAsDouble() : to.get("Lon").getAsDouble();
        Stop a = nearest(c, fLat, fLon), b = nearest(c, tLat, tLon);
        if (a == null || b == null) return Res.refused("Brak przystanków w pobliżu", 404, null);
        Instant start = BackendStub.parseTime(r.s("cursor"));
        if (start == null) start = BackendStub.parseTime(r.s("Date"));
        if (start == null) start = s.now();
        List<Object> routes = new ArrayList<>();
        Instant next = start;
        for (int k = 0; k < 3; k++) {
            Instant walkEnd = next.plusSeconds(walk(fLat, fLon, a.lat, a.lon));
            List<Ride> rides = a == b ? List.of() : plan(c, a, b, walkEnd);
            if (rides == null) break;
            routes.add(journey(c, midnight(walkEnd), next, fLat, fLon, tLat, tLon, rides));
            if (rides.isEmpty()) break;
            Ride first = rides.get(0);
            Instant dep = at(midnight(walkEnd), first.trip.at(first.from));
            if (dep.isBefore(walkEnd)) dep = dep.plus(Duration.ofDays(1));
            next = dep.minusSeconds(walk(fLat, fLon, a.lat, a.lon)).plusSeconds(60);
        }
        if (routes.isEmpty()) return Res.refused("Nie znaleziono połączenia", 404, null);
        return Res.ok(map("routes", routes, "previousCursor", iso(start.minus(Duration.ofHours(1))), "nextCursor", iso(next)));
    }

    private static Stop nearest(City c, double lat, double lon) {
        return c.stops.stream().filter(st -> Data.meters(lat, lon, st.lat, st.lon) <= MAX_WALK)
                .min(Comparator.comparingDouble(st -> Data.meters(lat, lon, st.lat, st.lon))).orElse(null);
    }

    private static long walk(double lat1, double lon1, double lat2, double lon2) {
        return Math.round(Data.meters(lat1, lon1, lat2, lon2) / WALK_SPEED);
    }

    /** The rides arriving earliest at b, leaving a after `after`: one trip, or two with a change (today or tomorrow). */
    private List<Ride> plan(City c, Stop a, Stop b, Instant after) {
        int earliest = (int) Math.ceil(Duration.between(midnight(after), after).getSeconds() / 60.0);
        for (int day = 0; day < 2; day++, earliest = 0) {
            List<Ride> best = null;
            int bestArrival = Integer.MAX_VALUE;
            for (Line l1 : c.lines)
                for (int d1 = 0; d1 < 2; d1++) {
                    List<String> s1 = l1.stops(d1);
                    int i = s1.indexOf(a.id);
                    if (i < 0) continue;
                    Trip t1 = first(l1, d1, i, earliest);
                    if (t1 == null) continue;
                    int j = s1.indexOf(b.id);
                    if (j > i && t1.at(j) < bestArrival) {
                        best = List.of(new Ride(t1, i, j));
                        bestArrival = t1.at(j);
                    }
                    for (int x = i + 1; x < s1.size(); x++)
                        for (Line l2 : c.lines)
                            for (int d2 = 0; d2 < 2 && l2 != l1; d2++) {
                                List<String> s2 = l2.stops(d2);
                                int xi = s2.indexOf(s1.get(x)), bj = s2.indexOf(b.id);
                                if (xi < 0 || bj <= xi) continue;
                                Trip t2 = first(l2, d2, xi, t1.at(x) + 1);
                                if (t2 != null && t2.at(bj) < bestArrival) {
                                    best = List.of(new Ride(t1, i, x), new Ride(t2, xi, bj));
                                    bestArrival = t2.at(bj);
                                }
                            }
                }
            if (best != null) {
                if (day == 1) best = best.stream().map(rd -> new Ride(new Trip(rd.trip.line(), rd.trip.dir(), rd.trip.start() + 1440), rd.from, rd.to)).toList();
                return best;
            }
        }
        return null;
    }

    private static Trip first(Line l, int dir, int stopIndex, int minute) {
        for (int start : l.starts()) {
            Trip t = new Trip(l, dir, start);
            if (t.at(stopIndex) >= minute) return t;
        }
        return null;
    }

    /** JourneyTripResponse: walk to the first stop, the rides (with walks between), walk to the end. */
    private Map<String, Object> journey(City c, Instant midnight, Instant start, double fLat, double fLon, double tLat, double tLon, List<Ride> rides) {
        List<Map<String, Object>> nodes = new ArrayList<>();
        double lat = fLat, lon = fLon;
        String name = "Start";
        Instant t = start;
        long walkSec = 0, rideSec = 0, waitSec = 0;
        for (Ride rd : rides) {
            Stop st = c.stop(rd.trip.stops().get(rd.from));
            long w = walk(lat, lon, st.lat, st.lon);
            if (rd == rides.get(0)) start = t = at(midnight, rd.trip.at(rd.from)).minusSeconds(w);
            if (w > 0) nodes.add(walkNode(name, lat, lon, null, st.name, st.lat, st.lon, st.id, t, t.plusSeconds(w)));
            walkSec += w;
            Instant dep = at(midnight, rd.trip.at(rd.from)), arr = at(midnight, rd.trip.at(rd.to));
            if (rd != rides.get(0)) waitSec += Duration.between(t.plusSeconds(w), dep).getSeconds();
            nodes.add(rideNode(c, rd, dep, arr));
            rideSec += Duration.between(dep, arr).getSeconds();
            Stop end = c.stop(rd.trip.stops().get(rd.to));
            lat = end.lat;
            lon = end.lon;
            name = end.name;
            t = arr;
        }
        long w = walk(lat, lon, tLat, tLon);
        if (w > 0 || nodes.isEmpty()) nodes.add(walkNode(name, lat, lon, null, "Cel", tLat, tLon, null, t, t.plusSeconds(w)));
        walkSec += w;
        Instant end = t.plusSeconds(w);
        Instant ticketStart = rides.isEmpty() ? start : at(midnight, rides.get(0).trip.at(rides.get(0).from));
        Instant ticketEnd = rides.isEmpty() ? start : t;
        return map("startUtc", start.toString(), "endUtc", end.toString(), "startLocal", BackendStub.local(start),
                "endLocal", BackendStub.local(end), "totalDurationSeconds", (int) Duration.between(start, end).getSeconds(),
                "ticketStartUtc", ticketStart.toString(), "ticketEndUtc", ticketEnd.toString(),
                "ticketStartLocal", BackendStub.local(ticketStart), "ticketEndLocal", BackendStub.local(ticketEnd),
                "ticketDurationSeconds", (int) Duration.between(ticketStart, ticketEnd).getSeconds(),
                "rideDurationSeconds", (int) rideSec, "walkDurationSeconds", (int) walkSec,
                "transferDurationSeconds", (int) Math.max(0, waitSec), "nodes", nodes);
    }

    private static Map<String, Object> loc(String name, double lat, double lon, String id, int index) {
        return map("name", name, "lat", lat, "lon", lon, "id", id, "index", index);
    }

    private static Map<String, Object> walkNode(String fromName, double fLat, double fLon, String fromId, String toName,
                                                double tLat, double tLon, String toId, Instant dep, Instant arr) {
        return map("mode", "WALK", "from", loc(fromName, fLat, fLon, fromId, 0), "to", loc(toName, tLat, tLon, toId, 0),
                "routeName", null, "durationSeconds", (int) Duration.between(dep, arr).getSeconds(),
                "startUtc", dep.toString(), "endUtc", arr.toString(), "startLocal", BackendStub.local(dep),
                "endLocal", BackendStub.local(arr), "path", Data.polyline(List.of(new double[]{fLat, fLon}, new double[]{tLat, tLon})));
    }

    private static Map<String, Object> rideNode(City c, Ride rd, Instant dep, Instant arr) {
        List<Object> stops = new ArrayList<>();
        List<double[]> points = new ArrayList<>();
        for (int i = rd.from; i <= rd.to; i++) {
            Stop st = c.stop(rd.trip.stops().get(i));
            stops.add(map("name", st.name, "lat", st.lat, "lon", st.lon, "id", st.id, "index", i));
            points.add(new double[]{st.lat, st.lon});
        }
        Stop a = c.stop(rd.trip.stops().get(rd.from)), b = c.stop(rd.trip.stops().get(rd.to));
        return map("mode", rd.trip.line().mode, "from", loc(a.name, a.lat, a.lon, a.id, rd.from),
                "to", loc(b.name, b.lat, b.lon, b.id, rd.to), "routeName", rd.trip.line().id,
                "durationSeconds", (int) Duration.between(dep, arr).getSeconds(), "startUtc", dep.toString(),
                "endUtc", arr.toString(), "startLocal", BackendStub.local(dep), "endLocal", BackendStub.local(arr),
                "path", Data.polyline(points), "direction", rd.trip.dir(), "tripId", rd.trip.id(), "stops", stops);
    }

    // ---- take-and-drive ----

    private Res tadStops(Req r) {
        City c = city(r);
        if (!c.takeAndDrive) throw fail(404, "Take&Drive nie działa w mieście " + c.name);
        List<Object> stops = c.stops.stream().map(st -> (Object) map("id", st.id, "originalIds", List.of(st.id),
                "code", st.id, "name", st.name, "exactCityName", c.name, "type", "BUS_STOP", "latitude", st.lat,
                "longitude", st.lon)).toList();
        String hash = CityEndpoints.hash(s.gson.toJson(stops));
        boolean valid = hash.equals(r.query.get("hash"));
        return Res.raw(map("hashValid", valid, "stopsResponse", valid ? null : map("hash", hash, "stops", stops)));
    }

    /** The next departures from the stop over all lines (a list of one, as the app reads it). */
    private Res tadDepartures(Req r) {
        Stop st = stop(r);
        Instant now = s.now(), midnight = midnight(now);
        int minute = (int) Duration.between(midnight, now).toMinutes();
        List<Object[]> found = new ArrayList<>();
        for (Line l : st.city.lines)
            for (int dir = 0; dir < 2; dir++) {
                int i = l.stops(dir).indexOf(st.id);
                if (i < 0 || i == l.stops.size() - 1) continue;
                Trip t = first(l, dir, i, minute);
                for (int n = 0; t != null && n < 3; n++, t = first(l, dir, i, t.at(i) + 1)) found.add(new Object[]{t, t.at(i)});
            }
        found.sort(Comparator.comparingInt(o -> (Integer) o[1]));
        List<Object> times = found.stream().limit(10).map(o -> (Object) map("dateTime", iso(at(midnight, (Integer) o[1])),
                "direction", ((Trip) o[0]).line().headsign(((Trip) o[0]).dir()), "line", ((Trip) o[0]).line().id,
                "lowFloor", true, "realTime", false)).toList();
        return Res.raw(List.of(map("arrivalTimes", times, "message", times.isEmpty() ? "Brak odjazdów do końca dnia" : "")));
    }
}
