/*
 * Stand-in for the app's backend (not the real service): PaymentService endpoints. An order made by
 * 4.0/payment/create (tickets) or 3.5/payment/create/wallet (a wallet top-up) stays unpaid (status 1)
 * until the payment stand-in reports it paid (status 2, BackendStub.markPaid or POST
 * /_control/orders/{id}/paid) or cancelled (3); it is cancelled by itself 15 minutes after
 * creation. Paying from the wallet (method 700) is settled at once from the
 * balance. A paid order issues its tickets or tops up the wallet. The SignalR negotiate URLs answer
 * 503, after which the app polls 4.0/payment/status.
 */
package lannovik.stubs.backend;

import static lannovik.stubs.backend.BackendStub.Access.PUBLIC;
import static lannovik.stubs.backend.BackendStub.Access.USER;
import static lannovik.stubs.backend.BackendStub.fail;
import static lannovik.stubs.backend.BackendStub.iso;
import static lannovik.stubs.backend.BackendStub.map;
import static lannovik.stubs.backend.BackendStub.money;

import com.google.gson.JsonElement;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import lannovik.stubs.backend.BackendStub.Req;
import lannovik.stubs.backend.BackendStub.Res;
import lannovik.stubs.backend.Data.City;
import lannovik.stubs.backend.Data.TicketType;
import lannovik.stubs.backend.Model.Card;
import lannovik.stubs.backend.Model.Order;
import lannovik.stubs.backend.Model.Profile;
import lannovik.stubs.backend.Model.Ticket;
import lannovik.stubs.backend.Model.User;

final class PaymentEndpoints {
    private static final String API = "/api/";
    static final int WALLET = 700;
    private final BackendStub s;

    PaymentEndpoints(BackendStub s) {
        this.s = s;
    }

    void register() {
        s.on("GET", API + "4.0/payment/methods", USER, r -> methods(r, cityOf(r, r.header("city")), false));
        s.on("GET", API + "4.0/payment/methods/{cityId}", USER, r -> methods(r, cityOf(r, r.p("cityId")), false));
        s.on("GET", API + "3.6/payment/methods/wallet", USER, r -> methods(r, null, true));
        s.on("POST", API + "4.0/payment/create", USER, r -> create(r, false));
        s.on("POST", API + "3.5/payment/create/wallet", USER, r -> create(r, true));
        s.on("POST", API + "4.0/payment/status", USER, this::status);
        s.on("GET", API + "3.0/user/wallet/{orderId}", USER, this::topUpStatus);
        s.on("GET", API + "4.0/wallets/current", USER, r -> Res.ok(wallet(r.user)));
        s.on("GET", API + "4.0/users-links/wallet/{phone}", USER, this::linkedWallet);
        s.on("POST", API + "4.0/payment-cards", USER, this::addCard);
        s.on("PUT", API + "3.5/payment/card/remove", USER, this::removeCard);
        s.on("POST", API + "4.0/promotions/check", USER, this::promotion);
        s.on("POST", API + "3.0/vehicle/check", USER, this::gzmVehicle);
        s.on("POST", API + "3.0/lublin/vehicle/check", USER, this::lublinVehicle);
        for (String path : List.of("/api/negotiate", "/api/negotiate-user-links"))
            for (String verb : List.of("GET", "POST"))
                s.on(verb, path, PUBLIC, r -> new Res(503, map("message", "Serwer powiadomień niedostępny")));
    }

    private City cityOf(Req r, String id) {
        try {
            City c = id == null ? null : s.data.city(Integer.parseInt(id.trim()));
            if (c == null || c.comingSoon) throw fail(404, "Nieznane miasto " + id);
            return c;
        } catch (NumberFormatException e) {
            throw fail(400, "Niepoprawne miasto " + id);
        }
    }

    // ---- payment methods: the data file's list, the account's saved cards (500, ExtraParam1 their expiry)
    // after the add-card entry (400); the ticket list once per ticket type (TicketType 0 periodical, 2
    // single), which the app filters on ----

    private Res methods(Req r, City c, boolean forWallet) {
        int config = c == null ? 999 : 1000 + c.id;
        List<Object> items = new ArrayList<>();
        for (int ticketType : forWallet ? new int[]{0} : new int[]{0, 2})
            for (Map<String, Object> pm : s.data.paymentMethods) {
                int type = ((Number) pm.get("type")).intValue();
                if (forWallet && type == WALLET) continue;
                items.add(item((String) pm.get("name"), config, (String) pm.get("id"), type, items.size() + 1, ticketType,
                        type == WALLET ? money(r.user.wallet) : ""));
                if (type == 400) for (Card card : r.user.cards) items.add(item(card.name, config, card.id, 500, items.size() + 1, ticketType, card.expiry));
            }
        return Res.ok(map("Methods", items));
    }

    /** extra: ExtraParam1, the wallet's balance for the wallet method (the app checks the price against it), a card's expiry. */
    private static Map<String, Object> item(String name, int config, String id, int type, int order, int ticketType, String extra) {
        return map("Name", name, "OrderNumber", order, "IsDirectory", false, "PaymentMethod", map("Name", name,
                "PaymentCityConfigId", config, "PaymentCityMethodId", config * 100 + order, "PaymentMethodId", id,
                "PaymentMethodType", type, "PaymentLogoUrl", "", "IsActive", true, "ProviderName", "PayU",
                "PaymentProviderType", type == WALLET ? 3 : 2, "IsCurrent", false, "ExtraParam1", extra, "ExtraParam2", "",
                "ExternalPosId", "145227", "OrderNumber", order, "TicketType", ticketType));
    }

    /** A method of the data file's list (the add-card entry pays nothing) or a saved card of the account. */
    private boolean methodOffered(User u, int type, String id) {
        if (type == 500) return u.cards.stream().anyMatch(c -> c.id.equals(id));
        return type != 400 && s.data.paymentMethods.stream().anyMatch(pm -> ((Number) pm.get("type")).intValue() == type);
    }

    // ---- orders ----

    /** A ticket order (UniqueId/TicketTypeId) or a wallet top-up (AmountId, no ticket). */
    private Res create(Req r, boolean topUp) {
        User u = r.user;
        Instant now = s.now();
        Order o = new Order();
        o.user = u;
        o.created = now;
        o.expires = now.plus(Duration.ofMinutes(15));
        o.methodType = r.i("PaymentMethodType") == null ? -1 : r.i("PaymentMethodType");
        o.methodId = r.s("PaymentMethodId");
        if (!methodOffered(u, o.methodType, o.methodId)) throw fail(400, "Nieobsługiwana metoda płatności");
        Integer amountId = r.i("AmountId");
        String unique = r.s("UniqueId");
        if (topUp) {
            if (o.methodType == WALLET) throw fail(400, "Portfela nie można doładować z portfela");
            if (amountId == null || amountId < 1 || amountId > s.data.walletValues.size()) throw fail(400, "Nieznana kwota doładowania");
            o.topUp = true;
            o.count = 1;
            o.amount = s.data.walletValues.get(amountId - 1);
        } else {
            Long typeId = r.l("TicketTypeId");
            TicketType ty = s.data.ticketType(unique == null ? "" : unique, typeId == null ? Long.MIN_VALUE : typeId);
            if (ty == null || ty.city.comingSoon) throw fail(404, "Nieznany rodzaj biletu");
            o.type = ty;
            o.city = ty.city;
            o.count = r.i("TicketCount") == null ? 1 : r.i("TicketCount");
            if (o.count < 1 || o.count > (ty.periodic() ? 1 : 10)) throw fail(400, "Niepoprawna liczba biletów");
            o.holder = holder(r, u);
            if (ty.personal && (o.holder == null || blank(o.holder.FirstName) || blank(o.holder.LastName)))
                return Res.refused("Uzupełnij imię i nazwisko pasażera", 422, null);
            boolean promo = r.b("HasCheckForDiscount") && ty.promoPrice != null && u.promotions.contains(ty.id);
            o.amount = ty.cents(promo) * o.count;
            o.validFrom = BackendStub.parseTime(r.s("ValidFrom"));
            if (o.validFrom == null || o.validFrom.isBefore(now)) o.validFrom = now;
            // TicketIds: the order extends those tickets' validity, its tickets active from when they end
            Instant till = TicketEndpoints.extendedTill(s, u, r.get("TicketIds"));
            o.extension = till != null;
            if (o.extension && till.isAfter(o.validFrom)) o.validFrom = till;
            if (o.validFrom.isAfter(now.plus(Duration.ofDays(30)))) throw fail(400, "Bilet można kupić najwyżej 30 dni naprzód");
            o.sideNumber = r.s("SideNumber");
            JsonElement lines = r.get("LineNumbers"); // the app sends the chosen lines as a list
            o.lineNumber = lines == null ? null : String.join(", ", lines.getAsJsonArray().asList().stream().map(JsonElement::getAsString).toList());
            if (ty.side && blank(o.sideNumber)) throw fail(400, "Podaj numer boczny pojazdu");
            if (ty.line && blank(o.lineNumber)) throw fail(400, "Podaj numer linii");
            JsonElement stops = r.get("StopTicketReferenceData");
            if (stops != null && stops.isJsonObject()) {
                var st = stops.getAsJsonObject();
                o.fromStopId = st.get("FromStopId").getAsString();
                o.toStopId = st.get("ToStopId").getAsString();
                o.fromStopName = st.get("FromStopName").getAsString();
                o.toStopName = st.get("ToStopName").getAsString();
                o.lineNumber = st.get("LineId").getAsString();
            }
        }
        if (o.methodType == WALLET && u.wallet < o.amount)
            return Res.refused("Za mało środków w portfelu (" + money(u.wallet) + ")", 402, null);
        o.id = "LNV" + s.nextId();
        o.status = 1;
        s.orders.put(o.id, o);
        if (o.methodType == WALLET) {
            u.wallet -= o.amount;
            settle(s, o, true);
        }
        s.log("order " + o.id + " for " + u.phone + ": " + money(o.amount) + (o.status == 2 ? " paid from wallet" : " waiting for payment"));
        String token = s.token();
        return Res.ok(map("PurchaseOrderId", o.id, "ContinueUrl", o.methodType == 100 ? s.url() + "/pay/" + o.id : null,
                "ContinueToken", token, "ProviderBaseUrl", s.url() + "/pay", "IsCompletedImmediately", o.status == 2,
                "ReturnUrl", s.url() + "/pay/" + o.id + "/return", "TicketValidFrom", iso(o.validFrom),
                "OrderExpirationDate", iso(o.expires), "WebSocketToken", token,
                "Notifications", List.of(map("VisibleAt", iso(now.plusSeconds(30)), "VisibleAfterSeconds", 30,
                        "Message", "Płatność trwa dłużej niż zwykle", "MessageEn", "The payment is taking longer than usual")),
                "IsCvvRequired", false, "Is3DsRequired", false));
    }

    /** The passenger: UserProfileDataId among the account's profiles, a linked account's profile, or the main profile. */
    private Profile holder(Req r, User u) {
        Integer id = r.i("UserProfileDataId"), target = r.i("TargetProfileId");
        for (Profile p : u.profiles) if (id != null && p.Id == id) return p;
        if (target != null)
            for (Model.Link l : s.links) if (l.owner == u && l.other.main().Id == target) return l.other.main();
        if (id != null || target != null) throw fail(404, "Nie ma takiego pasażera");
        return u.main();
    }

    private static boolean blank(String v) {
        return v == null || v.isBlank();
    }

    /** Ends an unpaid order: paid issues tickets or tops up the wallet; false if it is not waiting. */
    static boolean settle(BackendStub s, Order o, boolean paid) {
        if (o == null) return false;
        expire(s, o);
        if (o.status != 1) return false;
        o.status = paid ? 2 : 3;
        s.log("order " + o.id + (paid ? " paid" : " cancelled"));
        if (!paid) return true;
        if (o.topUp) {
            o.user.wallet += o.amount;
            PushEndpoints.add(s, o.user, "Generic", "Portfel doładowany", "Wallet topped up",
                    "Doładowano portfel kwotą " + money(o.amount) + ".", "Your wallet was topped up with " + money(o.amount) + ".", null);
            return true;
        }
        Instant now = s.now();
        for (int i = 0; i < o.count; i++) {
            Ticket t = new Ticket();
            t.order = o;
            t.type = o.type;
            t.id = String.valueOf(s.nextId());
            byte[] b = new byte[8];
            s.random.nextBytes(b);
            t.uhash = HexFormat.of().formatHex(b);
            t.purchasedAt = now;
            t.sideNumber = o.sideNumber;
            t.lineNumber = o.lineNumber;
            t.fromStopId = o.fromStopId;
            t.toStopId = o.toStopId;
            t.fromStopName = o.fromStopName;
            t.toStopName = o.toStopName;
            if (o.extension) t.activatedAt = now;
            if (!t.waiting()) {
                t.validFrom = o.validFrom.isBefore(now) ? now : o.validFrom;
                t.validTill = o.type.periodic() ? t.validFrom.plus(Duration.ofDays(o.type.days))
                        : t.validFrom.plus(Duration.ofMinutes(o.type.minutes));
                t.qr = "LNV1|" + o.city.id + "|" + t.id + "|" + s.token();
                t.qrTill = now.plusSeconds(60);
            }
            o.tickets.add(t);
        }
        PushEndpoints.add(s, o.user, "OpenTicketView", "Płatność zakończona", "Payment completed",
                "Kupiono: " + o.type.name + " x" + o.count + ", " + o.city.name + ".",
                "Bought: " + o.type.nameEn + " x" + o.count + ", " + o.city.nameEn + ".", o.tickets.get(0).id);
        return true;
    }

    private static void expire(BackendStub s, Order o) {
        if (o.status == 1 && o.expires.isBefore(s.now())) {
            o.status = 3;
            s.log("order " + o.id + " expired unpaid");
        }
    }

    static String statusText(int status) {
        return switch (status) {
            case 0 -> "Utworzona";
            case 1 -> "Oczekuje na płatność";
            case 2 -> "Opłacona";
            case 3 -> "Anulowana";
            case 4 -> "Odrzucona";
            case 5 -> "Zwrócona";
            default -> "Nieznany";
        };
    }

    private Order order(Req r, String id) {
        Order o = s.orders.get(id);
        if (o == null || o.user != r.user) throw fail(404, "Nie ma takiego zamówienia");
        expire(s, o);
        return o;
    }

    private Res status(Req r) {
        Order o = order(r, r.need("PurchaseOrderId"));
        List<Ticket> waiting = o.tickets.stream().filter(Ticket::waiting).toList();
        return Res.ok(map("ShouldContinueChecking", o.status <= 1, "Message", statusText(o.status), "ErrorCode",
                o.status == 3 || o.status == 4 ? String.valueOf(o.status) : null, "Status", o.status,
                "TranslatedStatus", statusText(o.status), "HasActivationTickets", !waiting.isEmpty(),
                "Tickets", o.tickets.stream().filter(t -> !t.waiting()).map(t -> TicketEndpoints.various(s, t)).toList(),
                "TicketForActivation", waiting.isEmpty() ? null : TicketEndpoints.forActivation(waiting)));
    }

    private Res topUpStatus(Req r) {
        Order o = order(r, r.p("orderId"));
        if (!o.topUp) throw fail(400, "To zamówienie nie jest doładowaniem portfela");
        Map<String, Object> w = wallet(r.user);
        w.put("BlockedAmount", 0);
        w.put("BlockedAmountDisplayValue", money(0));
        return Res.ok(map("IsCompleted", o.status == 2, "PaymentStatus", o.status, "Message", statusText(o.status),
                "ErrorCode", o.status == 3 ? "3" : null, "UserData", w));
    }

    private Map<String, Object> wallet(User u) {
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < s.data.walletValues.size(); i++) {
            long v = s.data.walletValues.get(i);
            values.add(map("Id", i + 1, "Amount", v, "AmountDisplayValue", money(v)));
        }
        return map("Amount", u.wallet, "AmountDisplayValue", money(u.wallet), "PossibleValues", values);
    }

    private Res linkedWallet(Req r) {
        String phone = r.p("phone").replaceAll("[\\s+]", "");
        return s.links.stream().filter(l -> l.owner == r.user && phone.endsWith(l.other.phone)).findFirst()
                .map(l -> Res.ok(wallet(l.other))).orElseThrow(() -> fail(404, "To konto nie jest z Tobą połączone"));
    }

    // ---- saved cards ----

    /** The token of the PayU stand-in carries what PayU knows of the card: "{token}:{masked number}:{MM/yy}". */
    private Res addCard(Req r) {
        String token = r.need("Token");
        String[] card = token.split(":");
        if (card.length != 3) throw fail(400, "Nieznany token karty");
        if (r.user.cards.stream().anyMatch(c -> c.id.equals(token))) return Res.refused("Ta karta jest już zapisana", 409, null);
        Card c = new Card();
        c.id = token;
        c.name = card[1];
        c.expiry = card[2];
        c.provider = r.s("ProviderName");
        c.configId = r.i("PaymentCityConfigId") == null ? 999 : r.i("PaymentCityConfigId");
        r.user.cards.add(c);
        // The card's 3-DS check is PayU's screen, which the app opens with the continue token.
        return Res.ok(map("PurchaseOrderId", "CARD" + s.nextId(), "ContinueToken", s.token(), "IsCompletedImmediately", false,
                "Notifications", List.of(), "IsCvvRequired", false, "Is3DsRequired", true));
    }

    private Res removeCard(Req r) {
        String id = r.need("PaymentMethodId");
        boolean removed = r.user.cards.removeIf(c -> c.id.equals(id));
        return removed ? Res.ok(true) : Res.refused("Nie ma takiej karty", 404, false);
    }

    // ---- promotions: a ticket's promotion price for a passenger with a valid PESEL ----

    private Res promotion(Req r) {
        Long typeId = r.l("TicketTypeId");
        TicketType ty = s.data.ticketType("", typeId == null ? Long.MIN_VALUE : typeId);
        if (ty == null) throw fail(404, "Nieznany rodzaj biletu");
        if (ty.promoPrice == null)
            return Res.ok(map("HasDiscount", false, "Message", "Ten bilet nie ma ceny promocyjnej"));
        if (!peselValid(r.s("Pesel")))
            return Res.ok(map("HasDiscount", false, "Message", "Niepoprawny numer PESEL"));
        r.user.promotions.add(ty.id);
        return Res.ok(map("HasDiscount", true, "AlternativeTicketPrice", ty.promoPrice,
                "MobileAlternativeTicketPrice", ty.cents(true), "Message", "Przysługuje cena promocyjna"));
    }

    static boolean peselValid(String pesel) {
        if (pesel == null || !pesel.matches("\\d{11}")) return false;
        int[] w = {1, 3, 7, 9, 1, 3, 7, 9, 1, 3};
        int sum = 0;
        for (int i = 0; i < 10; i++) sum += w[i] * (pesel.charAt(i) - '0');
        return (10 - sum % 10) % 10 == pesel.charAt(10) - '0';
    }

    // ---- vehicle QR codes (Katowice's GZM and Lublin), read with the city's pattern ----

    private Matcher vehicle(int cityType, String qr) {
        City c = s.data.cities.stream().filter(x -> x.type == cityType).findFirst().orElseThrow();
        Matcher m = Pattern.compile(c.checkInPattern).matcher(qr == null ? "" : qr.trim());
        return m.matches() && c.sides.contains(m.group("side"))
                && (!c.checkInPattern.contains("?<line>") || c.line(m.group("line")) != null) ? m : null;
    }

    private Res gzmVehicle(Req r) {
        Matcher m = vehicle(7, r.s("QrCode"));
        if (m == null) return Res.raw(map("IsSuccess", false, "ErrorMessage", "Nie rozpoznano pojazdu GZM"));
        City c = s.data.city(43);
        return Res.raw(map("IsSuccess", true, "ErrorMessage", "", "ExternalId", Integer.parseInt(m.group("side")),
                "LineCode", m.group("line"), "VehicleCode", m.group("side"), "VehiKind", c.line(m.group("line")).mode,
                "IsTicketControlInProgress", false, "UtcCreatedAt", s.now().toString()));
    }

    /** Lublin: the code is valid when it fits the pattern, the vehicle available when its side number is known. */
    private Res lublinVehicle(Req r) {
        City c = s.data.city(23);
        Matcher m = Pattern.compile(c.checkInPattern).matcher(r.s("QrCode") == null ? "" : r.s("QrCode").trim());
        boolean valid = m.matches();
        return Res.ok(map("IsQrCodeValid", valid, "SideNumber", valid ? m.group("side") : "",
                "IsAvailable", valid && c.sides.contains(m.group("side"))));
    }
}
