/*
 * Stand-in for the app's backend (not the real service): the account's tickets (ActivationService
 * and the ticket calls of UserService): lists, activation, extension check, refunds, QR refresh,
 * Wejherowo's daily codes and the Wrocław urban-card promotion (available while the account holds a valid
 * periodical ticket of a city marked urbanCard; the app reads the answer's IsSuccess as the availability).
 * Tickets come only from paid orders (PaymentEndpoints).
 */
package lannovik.stubs.backend;

import static lannovik.stubs.backend.BackendStub.Access.USER;
import static lannovik.stubs.backend.BackendStub.fail;
import static lannovik.stubs.backend.BackendStub.iso;
import static lannovik.stubs.backend.BackendStub.map;
import static lannovik.stubs.backend.BackendStub.tf;

import com.google.gson.JsonElement;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import lannovik.stubs.backend.BackendStub.Req;
import lannovik.stubs.backend.BackendStub.Res;
import lannovik.stubs.backend.Data.City;
import lannovik.stubs.backend.Data.TicketType;
import lannovik.stubs.backend.Model.Order;
import lannovik.stubs.backend.Model.Ticket;
import lannovik.stubs.backend.Model.User;

/**
 * Registers the ticket routes on the shared BackendStub and builds every ticket lookup from
 * s.orders through owned, which keeps only the requesting user's orders with status 2 or 5, so
 * tickets are found by id or uhash only among those. Waiting tickets are grouped by type and stops
 * for activation. Activation sets the validity window from the type's minutes, issues a QR code
 * that lasts 60 seconds, and takes an optional vehicle side number from checkIn. The map that
 * various builds is returned by the listing, activation and QR-refresh routes. A refund marks the
 * ticket refunded, ends it now, credits the wallet only when the order was paid from it, sets the
 * order to status 5 once all its tickets are refunded, and adds a notification through
 * PushEndpoints.add. Wejherowo codes are stored on the User and renewed on request or once the
 * current one has expired, valid until the next midnight in BackendStub.ZONE.
 */
final class TicketEndpoints {
    private static final String API = "/api/";
    private final BackendStub s;

    TicketEndpoints(BackendStub s) {
        this.s = s;
    }

    void register() {
        s.on("GET", API + "4.0/tickets", USER, this::tickets);
        s.on("GET", API + "4.0/tickets/all", USER, r -> Res.ok(map("MyTickets",
                owned(r.user).stream().filter(t -> !t.waiting()).map(t -> various(s, t)).toList())));
        s.on("POST", API + "3.5/active/onetime", USER, this::activateOnetime);
        s.on("POST", API + "3.5/active/periodical", USER, this::activateById);
        s.on("POST", API + "3.4/ticket/activation/check", USER, this::extendCheck);
        s.on("PUT", API + "4.0/refunds/{ticketId}", USER, this::refundCheck);
        s.on("POST", API + "4.0/refunds/{ticketId}", USER, this::refund);
        s.on("GET", API + "4.0/cities/{cityId}/tickets/{ticketId}/qr-code-refresh", USER, this::refreshQr);
        s.on("GET", API + "4.0/promotions/wroclaw/check", USER, r -> owned(r.user).stream().anyMatch(t ->
                t.type.city.urbanCard && t.type.periodic() && !t.refunded && t.validTill.isAfter(s.now()))
                ? Res.ok(true) : Res.refused("Promocja Urbancard jest dostępna z ważnym biletem okresowym", 403, false));
        s.on("GET", API + "3.4/wejherowo/code", USER, r -> dailyCode(r.user, false));
        s.on("GET", API + "3.4/wejherowo/code/true", USER, r -> dailyCode(r.user, true));
        s.on("GET", API + "3.4/wejherowo/check", USER, r -> Res.raw(map("IsExpiring", r.user.dailyCodeTill != null
                        && r.user.dailyCodeTill.minus(Duration.ofHours(2)).isBefore(s.now()),
                "IsValid", r.user.dailyCodeTill != null && r.user.dailyCodeTill.isAfter(s.now()),
                "ValidTill", iso(r.user.dailyCodeTill))));
    }

    /** Tickets of the account's paid (or refunded) orders. */
    List<Ticket> owned(User u) {
        List<Ticket> list = new ArrayList<>();
        for (Order o : s.orders.values()) if (o.user == u && (o.status == 2 || o.status == 5)) list.addAll(o.tickets);
        return list;
    }

    private Ticket ticket(User u, String id) {
        return owned(u).stream().filter(t -> t.id.equals(id) || t.uhash.equals(id)).findFirst()
                .orElseThrow(() -> fail(404, "Nie ma takiego biletu"));
    }

    /** Waiting tickets grouped by type and stops (TicketActivations), and the valid ones (MyTickets). */
    private Res tickets(Req r) {
        Map<String, List<Ticket>> groups = new LinkedHashMap<>();
        List<Object> mine = new ArrayList<>();
        for (Ticket t : owned(r.user)) {
            if (t.waiting()) groups.computeIfAbsent(t.type.id + "|" + t.fromStopId + "|" + t.toStopId, k -> new ArrayList<>()).add(t);
            else if (!t.refunded && t.validTill.isAfter(s.now())) mine.add(various(s, t));
        }
        return Res.ok(map("TicketActivations", groups.values().stream().map(TicketEndpoints::forActivation).toList(),
                "MyTickets", mine));
    }

    /** TicketForActivation: a group of waiting tickets of one type. */
    static Map<String, Object> forActivation(List<Ticket> group) {
        Ticket f = group.get(0);
        TicketType ty = f.type;
        City c = ty.city;
        return map("Count", group.size(), "Name", tf(ty.name, key(ty, "name")), "Discount", tf(ty.discount, key(ty, "discount")),
                "Description", tf(description(ty), key(ty, "description")), "CityId", c.id, "TicketTypeId", ty.id,
                "TicketCityPtaName", c.pta, "Uhash", f.uhash, "DiscountName", ty.discount, "TicketName", ty.name,
                "TicketDescription", description(ty), "IsSideNumberRequired", ty.side, "IsLineNumberRequired", ty.line,
                "IsQrCodeScanRequired", c.qrRequired,
                "Tickets", group.stream().map(t -> map("PurchasedAt", iso(t.purchasedAt), "Uhash", t.uhash)).toList(),
                "FromStopId", f.fromStopId, "ToStopId", f.toStopId, "FromStopName", f.fromStopName,
                "ToStopName", f.toStopName, "LineId", f.lineNumber);
    }

    static String key(TicketType t, String field) {
        return "ticket_" + t.id + "_" + field;
    }

    static String description(TicketType t) {
        return t.periodic() ? "Ważny " + t.days + " dni na wszystkich liniach" : "Ważny " + t.minutes + " minut od skasowania";
    }

    /** VariousTicket as the app reads it, with its OneTimeTicket or PeriodicalTicket part. */
    static Map<String, Object> various(BackendStub s, Ticket t) {
        TicketType ty = t.type;
        City c = ty.city;
        Instant now = s.now();
        boolean active = !t.refunded && t.validFrom != null && !t.validFrom.isAfter(now) && t.validTill.isAfter(now);
        Instant expiring = t.validTill == null ? null : t.validTill.minus(ty.periodic() ? Duration.ofDays(3) : Duration.ofMinutes(3));
        long cents = ty.cents(false);
        Map<String, Object> m = map("TicketType", ty.periodic() ? "1" : "0", "Name", tf(ty.name, key(ty, "name")),
                "Discount", tf(ty.discount, key(ty, "discount")), "Description", tf(description(ty), key(ty, "description")),
                "ValidFrom", iso(t.validFrom), "ValidTill", iso(t.validTill), "ExpirationDate", iso(t.validTill),
                "ExpiringDate", iso(expiring), "TicketCityPtaName", c.pta, "CityId", c.id, "DiscountName", ty.discount,
                "TicketName", ty.name, "IsQrCodeGeneratedByMobile", false, "IsWarsawTicket", c.type == 1,
                "QrCodeValidSeconds", 60, "IsLogoVisible", false, "IsMobileRefundAllowed", refundable(s, t),
                "DetailedTicketType", ty.periodic() ? "0" : "2", "TicketActivatedAt", iso(t.activatedAt),
                "CityType", c.type, "IsActive", active, "ActiveFrom", iso(t.validFrom), "ActiveTill", iso(t.validTill),
                "FromStopName", t.fromStopName, "FromStopId", t.fromStopId, "ToStopName", t.toStopName,
                "ToStopId", t.toStopId, "LineId", t.fromStopId == null ? null : t.lineNumber, "IsBlocked", false,
                "Uhash", t.uhash, "Price", cents, "QrCodePattern", c.checkInPattern, "TicketTypeId", ty.id);
        if (!ty.periodic()) {
            m.put("OneTimeTicket", map("TicketId", t.id, "TicketName", ty.name, "TicketDescription", description(ty),
                    "TicketDiscountName", ty.discount, "TicketPrice", cents, "TicketTypeId", ty.id,
                    "TicketValidFrom", iso(t.validFrom), "TicketValidTill", iso(t.validTill),
                    "TicketExpirationDate", iso(t.validTill), "TicketExpiringDate", iso(expiring),
                    "TicketSideNumber", t.sideNumber, "TicketLineNumber", t.lineNumber, "TicketCityPtaName", c.pta,
                    "TicketUhash", t.uhash, "TicketIsTimeTicket", true, "TicketIsOneLineTicket", ty.line,
                    "TicketIsOneLineTicketOverTimeLimit", false, "TicketQrCode", t.qr, "TicketApiQrCode", t.qr,
                    "TicketApiQrCodeValidTill", iso(t.qrTill), "TicketHasOwnDailyCode", false,
                    "TicketHasExtraTicketTimerAfterQrScan", false, "TicketActivatedAt", iso(t.activatedAt),
                    "TicketTransportTypeName", "Komunikacja miejska", "TicketOneLineTicketMaxStopsCount", ty.maxStops,
                    "TicketIsActive", active, "TicketActiveFrom", iso(t.validFrom), "TicketActiveTill", iso(t.validTill),
                    "IsActivationRequired", c.activateAfterPurchase, "HasMultipleActivation", false));
        } else {
            Model.Profile h = t.order.holder;
            String doc = h == null ? null : h.DocumentNumber;
            m.put("PeriodicalTicket", map("Id", t.id, "CityName", c.name, "TicketDiscount", ty.discount,
                    "ClientFirst", h == null ? null : h.FirstName, "ClientLast", h == null ? null : h.LastName,
                    "ClientPersonalId", doc, "ClientPersonalDisplayId", doc == null || doc.length() < 4 ? doc
                            : "*".repeat(doc.length() - 4) + doc.substring(doc.length() - 4),
                    "ClientPhone", t.order.user.phone, "ClientEmail", h == null ? null : h.Email,
                    "ValidTo", iso(t.validTill), "ValidFrom", iso(t.validFrom), "TicketDaysValid", ty.days,
                    "TicketMonthsValid", 0, "TicketPrice", cents / 100.0, "PTAName", c.pta, "UHash", t.uhash,
                    "Title", ty.name, "Subtitle", ty.discount, "IsCheckInNeeded", false, "HidePesel", true,
                    "IsReturnTicket", refundable(s, t), "ApiQrCode", t.qr, "ShouldHidePersonalData", false,
                    "IsActive", active, "ActiveFrom", iso(t.validFrom), "ActiveTill", iso(t.validTill),
                    "SideNumber", t.sideNumber, "IsBlocked", false, "Price", cents, "IsActivationRequired", false,
                    "HasMultipleActivation", false));
        }
        return m;
    }

    // ---- activation ----

    /** The vehicle's side number: from the QR code scanned in it (which must fit the city's pattern where scanning is
     *  required) or as typed by hand; it must be one of the city's vehicles. Null when no code is given. */
    private String checkIn(City c, String qr) {
        Matcher m = c.checkInPattern == null || qr == null ? null : Pattern.compile(c.checkInPattern).matcher(qr.trim());
        boolean ok = m != null && m.matches();
        if (c.qrRequired && !ok) throw fail(400, "Zeskanuj kod QR z pojazdu " + c.pta);
        String side = ok ? m.group("side") : qr == null || qr.isBlank() ? null : qr.trim();
        if (side != null && !c.sides.contains(side)) throw fail(400, "Nie ma pojazdu o numerze bocznym " + side);
        return side;
    }

    private void activate(Ticket t, String side) {
        Instant now = s.now();
        t.activatedAt = now;
        t.validFrom = now;
        t.validTill = now.plus(Duration.ofMinutes(t.type.minutes));
        if (side != null) t.sideNumber = side;
        newQr(t);
    }

    void newQr(Ticket t) {
        t.qr = "LNV1|" + t.type.city.id + "|" + t.id + "|" + s.token();
        t.qrTill = s.now().plusSeconds(60);
    }

    /** Activates TicketCount waiting tickets of TicketTypeId; with TicketIds they extend those tickets, valid from when they end. */
    private Res activateOnetime(Req r) {
        if (r.s("TicketId") != null && !r.s("TicketId").isEmpty()) return activateById(r);
        Long typeId = r.l("TicketTypeId");
        int count = r.i("TicketCount") == null ? 1 : r.i("TicketCount");
        if (typeId == null || count < 1) throw fail(400, "Podaj rodzaj i liczbę biletów");
        Instant till = extendedTill(s, r.user, r.get("TicketIds"));
        String from = r.s("FromStopId"), to = r.s("ToStopId");
        List<Ticket> chosen = new ArrayList<>();
        for (Ticket t : owned(r.user)) {
            if (chosen.size() == count) break;
            if (t.waiting() && t.type.id == typeId && (from == null || from.equals(t.fromStopId)) && (to == null || to.equals(t.toStopId))) chosen.add(t);
        }
        if (chosen.size() < count) return Res.refused("Nie masz tylu biletów do aktywacji", 404, null);
        String side = checkIn(chosen.get(0).type.city, r.s("QrCode"));
        chosen.forEach(t -> activate(t, side));
        if (till != null && till.isAfter(s.now())) chosen.forEach(t -> {
            t.validFrom = till;
            t.validTill = till.plus(Duration.ofMinutes(t.type.minutes));
        });
        return Res.ok(chosen.stream().map(t -> various(s, t)).toList());
    }

    /** Activates one ticket by its id: a waiting one-time ticket, or a check-in on a periodical one. */
    private Res activateById(Req r) {
        Ticket t = ticket(r.user, r.need("TicketId"));
        Instant now = s.now();
        if (t.refunded) return Res.refused("Bilet został zwrócony", 409, null);
        String side = checkIn(t.type.city, r.s("QrCode"));
        if (t.waiting()) activate(t, side);
        else if (t.validFrom.isAfter(now)) return Res.refused("Bilet nie jest jeszcze ważny", 409, null);
        else if (!t.validTill.isAfter(now)) return Res.refused("Bilet stracił ważność", 409, null);
        else if (!t.type.periodic()) return Res.refused("Bilet jest już aktywny", 409, null);
        else {
            t.activatedAt = now;
            if (side != null) t.sideNumber = side;
        }
        return Res.ok(various(s, t));
    }

    /** Whether an active one-time ticket can be extended by activating, or buying, another of its type. */
    private Res extendCheck(Req r) {
        Ticket t = ticket(r.user, r.need("ticketid"));
        // the tickets activated together with it (its type, valid from and till within 15 s, as the app groups them):
        // each needs one more ticket
        List<String> group = owned(r.user).stream().filter(x -> x.type == t.type && !x.refunded && x.validFrom != null
                && near(x.validFrom, t.validFrom) && near(x.validTill, t.validTill)).map(x -> x.id).toList();
        boolean canActivate = owned(r.user).stream().filter(x -> x.waiting() && x.type == t.type).count() >= group.size();
        List<Object> out = new ArrayList<>();
        for (String lang : List.of("pl", "en")) {
            String msg = canActivate
                    ? (lang.equals("pl") ? "Możesz przedłużyć bilet, aktywując kolejny" : "You can extend by activating another ticket")
                    : (lang.equals("pl") ? "Brak biletów do aktywacji, kup nowy" : "No tickets to activate, buy a new one");
            out.add(map("Lang", lang, "Result", map("IsActivationPossible", canActivate,
                    "IsPaymentPossible", !canActivate, "TicketCount", group.size(), "TicketTypeId", t.type.id,
                    "Message", msg, "TicketIds", group)));
        }
        return Res.raw(out);
    }

    private static boolean near(Instant a, Instant b) {
        return b != null && Math.abs(Duration.between(a, b).toSeconds()) <= 15;
    }

    /** When the account's tickets named in TicketIds end (the latest), or null: an extension starts then. */
    static Instant extendedTill(BackendStub s, User u, JsonElement ids) {
        Set<String> named = new HashSet<>();
        if (ids != null && ids.isJsonArray()) ids.getAsJsonArray().forEach(e -> named.add(e.getAsString()));
        Instant till = null;
        for (Order o : s.orders.values())
            for (Ticket t : o.tickets)
                if (o.user == u && named.contains(t.id) && t.validTill != null && (till == null || t.validTill.isAfter(till))) till = t.validTill;
        return till;
    }

    // ---- refunds: periodical tickets of refundable types, for the days not yet used ----

    static boolean refundable(BackendStub s, Ticket t) {
        return t.type.periodic() && t.type.refund && !t.refunded && t.validTill.isAfter(s.now());
    }

    /** Grosze returned: all before the ticket starts, else the whole days left. */
    private long refundAmount(Ticket t) {
        long price = t.order.amount / t.order.count;
        Instant now = s.now();
        if (t.validFrom.isAfter(now)) return price;
        long daysLeft = Duration.between(now, t.validTill).toDays();
        return price * daysLeft / t.type.days;
    }

    private Res refundCheck(Req r) {
        Ticket t = ticket(r.user, r.p("ticketId"));
        boolean ok = refundable(s, t);
        String text = ok ? "Zwrócimy " + BackendStub.money(refundAmount(t)) + " za niewykorzystane dni."
                : "Tego biletu nie można zwrócić w aplikacji.";
        return Res.ok(map("Title", ok ? "Zwrot biletu" : "Zwrot niemożliwy", "Text", text, "IsRefundAllowed", ok));
    }

    /** Refunds to the wallet when the order was paid from it, otherwise to the payment provider. */
    private Res refund(Req r) {
        Ticket t = ticket(r.user, r.p("ticketId"));
        if (!refundable(s, t)) return Res.ok(map("IsSuccess", false, "Error", "Tego biletu nie można zwrócić", "ShouldRefreshWallet", false));
        long amount = refundAmount(t);
        t.refunded = true;
        t.validTill = s.now();
        boolean toWallet = t.order.methodType == PaymentEndpoints.WALLET;
        if (toWallet) r.user.wallet += amount;
        if (t.order.tickets.stream().allMatch(x -> x.refunded)) t.order.status = 5;
        PushEndpoints.add(s, r.user, "Generic", "Zwrot biletu", "Ticket refund",
                "Zwróciliśmy " + BackendStub.money(amount) + " za " + t.type.name + ".",
                "We refunded " + BackendStub.money(amount) + " for " + t.type.nameEn + ".", null);
        return Res.ok(map("IsSuccess", true, "Error", "", "ShouldRefreshWallet", toWallet));
    }

    /** A new short-lived QR code for an active ticket. */
    private Res refreshQr(Req r) {
        Ticket t = ticket(r.user, r.p("ticketId"));
        if (t.type.city.id != r.pInt("cityId")) throw fail(404, "Bilet nie należy do tego miasta");
        if (t.refunded || t.validFrom == null || t.validFrom.isAfter(s.now()) || !t.validTill.isAfter(s.now()))
            return Res.refused("Bilet nie jest aktywny", 409, null);
        newQr(t);
        return Res.ok(various(s, t));
    }

    /** Wejherowo's daily code of the account: valid until the end of the day, renewed on demand. */
    private Res dailyCode(User u, boolean force) {
        Instant now = s.now();
        if (force || u.dailyCode == null || !u.dailyCodeTill.isAfter(now)) {
            u.dailyCode = s.code(8);
            u.dailyCodeTill = now.atZone(BackendStub.ZONE).toLocalDate().plusDays(1).atStartOfDay(BackendStub.ZONE).toInstant();
        }
        String content = "WEJ|" + u.phone + "|" + u.dailyCode + "|" + iso(u.dailyCodeTill);
        return Res.raw(map("QrCodeByteData", Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8))));
    }
}
