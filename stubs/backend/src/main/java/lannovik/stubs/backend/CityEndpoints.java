/*
 * Stand-in for the app's backend (not the real service): AppApiService endpoints: the city list,
 * a city's data (config, ticket types, lines, side numbers, translations, sent again only when the
 * app's hash is out of date), the C-Hub stop list and its stop-ticket price, reports from the app
 * (missing city, support message) and the journey planner's token.
 */
package lannovik.stubs.backend;

import static lannovik.stubs.backend.BackendStub.Access.PUBLIC;
import static lannovik.stubs.backend.BackendStub.fail;
import static lannovik.stubs.backend.BackendStub.iso;
import static lannovik.stubs.backend.BackendStub.map;
import static lannovik.stubs.backend.BackendStub.tf;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import lannovik.stubs.backend.BackendStub.Req;
import lannovik.stubs.backend.BackendStub.Res;
import lannovik.stubs.backend.Data.City;
import lannovik.stubs.backend.Data.Line;
import lannovik.stubs.backend.Data.TicketType;

final class CityEndpoints {
    private static final String API = "/api/";
    private final BackendStub s;

    CityEndpoints(BackendStub s) {
        this.s = s;
    }

    void register() {
        s.on("GET", API + "4.0/cities", PUBLIC, r -> Res.ok(s.data.cities.stream().map(c -> map("Id", c.id,
                "Name", tf(c.name, "city_" + c.id + "_name"), "Location", location(c), "IsComingSoon", c.comingSoon)).toList()));
        s.on("POST", API + "4.0/cities/data/single", PUBLIC, this::cityData);
        s.on("GET", API + "3.5/stoplist", PUBLIC, r -> Res.ok(chub()));
        // true: the app's list (its version) is outdated and to be fetched again
        s.on("GET", API + "3.5/stoplist/check", PUBLIC, r -> Res.ok(!chub().get("Version").equals(r.query.get("version"))));
        s.on("POST", API + "4.0/stoplist/ticket-types", PUBLIC, this::stopTicket);
        s.on("PUT", API + "3.0/city/missing", PUBLIC, r -> report("missing-city", map("CityName", r.need("CityName"),
                "Email", r.s("Email"), "Lat", r.s("Lat"), "Long", r.s("Long"))));
        s.on("POST", API + "3.0/application/error-notification", PUBLIC, r -> report("support", multipart(r)));
        s.on("GET", API + "4.0/planner/token", PUBLIC, r -> {
            Instant till = s.now().plus(Duration.ofHours(1));
            String token = s.token();
            s.plannerTokens.put(token, till);
            return Res.ok(map("UtcExpiredAt", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                    .withZone(ZoneOffset.UTC).format(till).replace("Z", "+00:00"), "Token", token));
        });
    }

    private static Map<String, Object> location(City c) {
        double dLat = 0.09, dLon = 0.14;
        double[][] corners = {{c.lat - dLat, c.lon - dLon}, {c.lat - dLat, c.lon + dLon}, {c.lat + dLat, c.lon + dLon},
                {c.lat + dLat, c.lon - dLon}, {c.lat - dLat, c.lon - dLon}};
        List<Object> polygon = new ArrayList<>();
        for (double[] p : corners) polygon.add(map("Lat", Math.round(p[0] * 1e4) / 1e4, "Long", Math.round(p[1] * 1e4) / 1e4));
        return map("CenterPoint", map("Lat", c.lat, "Long", c.lon), "LocationPoligon", polygon);
    }

    static String hash(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))).substring(0, 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- a city's data ----

    private Res cityData(Req r) {
        Integer id = r.i("CityId");
        City c = id == null ? null : s.data.city(id);
        if (c == null) throw fail(404, "Nieznane miasto");
        if (c.comingSoon) return Res.refused(c.name + " będzie dostępne wkrótce", 404, null);
        List<Object> types = c.tickets.stream().map(this::ticketType).map(Object.class::cast).toList();
        List<String> shortTerm = c.tickets.stream().filter(t -> !t.periodic()).map(TicketType::uniqueId).toList();
        List<String> longTerm = c.tickets.stream().filter(TicketType::periodic).map(TicketType::uniqueId).toList();
        List<Object> lines = List.of(map("Id", c.id * 100, "Lines", c.lines.stream().map(l -> map("Name", l.id, "Group", l.mode)).toList()));
        List<Object> translations = new ArrayList<>();
        translations.add(tr("city_" + c.id + "_name", c.name, c.nameEn));
        for (TicketType t : c.tickets) {
            translations.add(tr(TicketEndpoints.key(t, "name"), t.name, t.nameEn));
            translations.add(tr(TicketEndpoints.key(t, "discount"), t.discount, t.discount.equals("ulgowy") ? "reduced" : "regular"));
        }
        // a filter value has one key, shared by its tickets: the app offers each distinct filter field once
        c.tickets.stream().map(t -> t.discount).distinct()
                .forEach(d -> translations.add(tr("filter_" + d, d, d.equals("ulgowy") ? "reduced" : "regular")));
        Map<String, Object> config = map("CityId", c.id, "Name", tf(c.name, "city_" + c.id + "_name"),
                "TimeForCompletePaymentAfterQrScanInSeconds", 120, "IsNotSuccessfulPaymentLockCity", false,
                "NotSuccessfulPaymentBlockingSeconds", 0, "HasTakeAndDrive", c.takeAndDrive, "PurchaseCityType", c.type,
                "PurchasePeriodicCityType", c.type, "IsQrScanRequiredForTicketActivation", c.qrRequired,
                "QrScanActivationTimeInSeconds", 60, "IsGlobalQrScanActivationButtonVisible", c.qrRequired,
                "QrScanActivationBlockingTimeInSecond", 0, "CheckInPattern", c.checkInPattern, "Location", location(c),
                "PushNotificationTag", "city_" + c.id);
        String cityHash = hash(s.gson.toJson(List.of(config, types, lines, c.sides)));
        String trHash = hash(s.gson.toJson(translations));
        boolean current = cityHash.equals(r.s("Hash")), trCurrent = trHash.equals(r.s("TranslationHash"));
        return Res.ok(map("IsCurrentVersion", current, "IsTranslationCurrentVersion", trCurrent, "TranslationHash", trHash,
                "CityId", c.id, "CityConfig", current ? null : config, "TicketTypes", current ? List.of() : types,
                "PopularTicketTypes", current ? List.of() : shortTerm.subList(0, Math.min(2, shortTerm.size())),
                "UserPopularTicketTypes", List.of(), "ShortTermTicketTypes", current ? List.of() : shortTerm,
                "LongTermTicketTypes", current ? List.of() : longTerm, "Lines", current ? List.of() : lines,
                "Sides", current ? List.of() : c.sides, "Translations", trCurrent ? List.of() : translations,
                "Hash", cityHash, "VersionValidTill", iso(s.now().plus(Duration.ofDays(1))),
                "Notifications", s.cityAlerts.getOrDefault(c.id, List.of())));
    }

    private static Map<String, Object> tr(String key, String pl, String en) {
        return map("LanguageCode", "en", "Key", key, "Value", en == null ? pl : en);
    }

    /** TicketType as the app reads it (prices in grosze). */
    private Map<String, Object> ticketType(TicketType t) {
        City c = t.city;
        boolean single = !t.periodic();
        Instant now = s.now();
        return map("Id", t.id, "UniqueId", t.uniqueId(), "Name", tf(t.name, TicketEndpoints.key(t, "name")),
                "Description", tf(TicketEndpoints.description(t), TicketEndpoints.key(t, "description")),
                "Discount", tf(t.discount, TicketEndpoints.key(t, "discount")), "CityId", c.id,
                "CityName", tf(c.name, "city_" + c.id + "_name"), "Price", (double) t.cents(false), "HasPromotionPrice", t.promoPrice != null,
                "PromotionPrice", t.promoPrice == null ? 0.0 : (double) t.cents(true), "IsPromotionRequiredForPurchase", false,
                "IsPersonalDataRequired", t.personal, "IsDocumentIdRequired", false,
                "Side", map("IsSideNumberRequired", t.side, "IsSidePickRequired", t.side, "IsSideNumberNumericOnly", true,
                        "InputOption", t.side ? 7 : 0),
                "Line", map("IsLineNumberRequired", t.line, "IsLinePickRequired", t.line, "IsLineNumberNumericOnly", false,
                        "LineNumberCount", t.line ? 1 : 0, "MaxLineLength", 4, "HasAllLineDefinedInCity", true,
                        "LineBucketId", c.id * 100, "Lines", c.lines.stream().map(l -> map("Name", l.id, "Group", l.mode)).toList()),
                "Locker", map("IsPaymentDismissLockCity", false, "IsPaymentTimerIsVisible", true,
                        "IsPaymentTimerLockCity", false, "IsNotSuccessfulPaymentLockCity", false),
                "Timer", map("PaymentValidityTimeSeconds", 900, "TimeForChoosePaymentMethodSeconds", 300,
                        "TimerBlockingSeconds", 0, "PaymentDismissBlockingSeconds", 0, "NotSuccessfulPaymentBlockingSeconds", 0),
                // the purchase's dates as the app's start date picker reads them (yyyy-MM-dd, Polish date)
                "Purchase", map("MinimalDate", BackendStub.date(now), "MaximalDate", BackendStub.date(now.plus(Duration.ofDays(30))),
                        // CalculationType as the app's: None (0) for a single ticket, Days (20) for the days it is valid
                        "CalendarViewType", single ? 0 : 1, "CalculationType", single ? 0 : 20,
                        "CalculationValue", single ? t.minutes : t.days, "HasValidFromDelay", false, "ValidDelayTimeMinutes", 0.0,
                        "DefaultValidFrom", BackendStub.date(now), "DefaultValidTill", BackendStub.date(single
                                ? now.plus(Duration.ofMinutes(t.minutes)) : now.plus(Duration.ofDays(t.days)))),
                // ValidationType: the buy list's section the type belongs to (2 short-term, 3 long-term), which the
                // app's "see all" list and the sections' "more" flags query by
                "TicketType", single ? 2 : 0, "ValidationType", single ? 2 : 3, "BusQrCodeScanBehavior", c.qrRequired ? 1 : 0,
                "FilterParam1", tf(t.discount, "filter_" + t.discount),
                "IsReducePriceByStopPossible", t.reducible, "TotalValidationTimeInMinutes", (double) (single ? t.minutes : t.days * 1440),
                "MaxTicketCount", single ? 10 : 1, "IsVisibleForPurchase", true, "ShouldChangeCity", false);
    }

    // ---- C-Hub stop list: lines of the C-Hub cities with their stops per direction ----

    private Map<String, Object> chub() {
        List<Object> lines = new ArrayList<>();
        for (City c : s.data.cities) {
            if (c.type != 25) continue;
            for (Line l : c.lines) {
                List<Object> trips = new ArrayList<>();
                for (int dir = 0; dir < 2; dir++) {
                    List<Object> stops = new ArrayList<>();
                    List<String> ids = l.stops(dir);
                    for (int i = 0; i < ids.size(); i++) {
                        Data.Stop st = c.stop(ids.get(i));
                        stops.add(map("StopId", st.id, "Seq", i + 1, "Name", st.name, "Lat", st.lat, "Lon", st.lon, "ZoneId", st.zone));
                    }
                    trips.add(map("Direction", l.headsign(dir), "TripId", l.id + ":" + dir, "Stops", stops));
                }
                lines.add(map("LineId", l.id, "Trip", trips));
            }
        }
        return map("Lines", lines, "Version", hash(s.gson.toJson(lines)));
    }

    /** The cheapest stop ticket derived from BaseTicketId that covers the stops ridden, else the base ticket. */
    private Res stopTicket(Req r) {
        Long baseId = r.l("BaseTicketId");
        TicketType base = s.data.ticketType("", baseId == null ? Long.MIN_VALUE : baseId);
        if (base == null || !base.reducible) throw fail(404, "Ten bilet nie ma cen przystankowych");
        String[] trip = r.need("TripId").split(":");
        Line line = base.city.line(trip[0]);
        if (line == null || trip.length != 2 || !trip[1].matches("[01]")) throw fail(404, "Nieznany kurs");
        List<String> stops = line.stops(Integer.parseInt(trip[1]));
        int from = stops.indexOf(r.need("FromStopId")), to = stops.indexOf(r.need("ToStopId"));
        if (from < 0 || to <= from) throw fail(400, "Przystanki nie leżą kolejno na tym kursie");
        int ridden = to - from;
        return Res.ok(base.city.tickets.stream()
                .filter(t -> t.reducedFor != null && t.reducedFor == base.id && t.maxStops >= ridden)
                .min(Comparator.comparingDouble(t -> t.price)).orElse(base).uniqueId());
    }

    // ---- reports from the app ----

    private Res report(String kind, Map<String, Object> content) {
        content.put("kind", kind);
        content.put("at", iso(s.now()));
        s.reports.add(content);
        s.log("report " + content);
        return Res.none();
    }

    /** The parts of a multipart/form-data body: text parts by name, files as their name and size. */
    private static Map<String, Object> multipart(Req r) {
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) throw fail(400, "Oczekiwano multipart/form-data");
        String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        Map<String, Object> parts = map();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd), value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            var name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            var file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            parts.put(name.group(1), file.find() ? file.group(1) + " (" + value.length() + " B)"
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        if (!parts.containsKey("Message")) throw fail(400, "Brak treści zgłoszenia");
        return parts;
    }
}
