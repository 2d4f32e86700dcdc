/*
 * Stand-in for the app's backend (not the real service): UserService endpoints for logging in,
 * the account, passenger profiles, invoice companies, consents, tutorials, linked accounts and the
 * transaction history.
 */
package lannovik.stubs.backend;

import static lannovik.stubs.backend.BackendStub.Access.PUBLIC;
import static lannovik.stubs.backend.BackendStub.Access.USER;
import static lannovik.stubs.backend.BackendStub.fail;
import static lannovik.stubs.backend.BackendStub.map;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import lannovik.stubs.backend.BackendStub.Req;
import lannovik.stubs.backend.BackendStub.Res;
import lannovik.stubs.backend.Model.Company;
import lannovik.stubs.backend.Model.Invite;
import lannovik.stubs.backend.Model.Link;
import lannovik.stubs.backend.Model.LoginCode;
import lannovik.stubs.backend.Model.Order;
import lannovik.stubs.backend.Model.Profile;
import lannovik.stubs.backend.Model.User;

final class UserEndpoints {
    private static final String API = "/api/";
    private final BackendStub s;

    UserEndpoints(BackendStub s) {
        this.s = s;
    }

    void register() {
        s.on("POST", API + "4.0/users/authorization/init", PUBLIC, this::sendSms);
        s.on("POST", API + "3.0/user/device/register", PUBLIC, this::registerDevice);
        s.on("GET", API + "4.0/users", USER, r -> Res.ok(userData(r.user)));
        s.on("GET", API + "4.0/users/refresh", USER, r -> Res.ok(userData(r.user)));
        s.on("DELETE", API + "4.0/users", USER, this::deleteAccount);
        s.on("PUT", API + "3.0/user", USER, this::updateConsents);
        s.on("POST", API + "4.0/users/{owner}/profiles", USER, r -> saveProfile(r, null));
        s.on("POST", API + "4.0/users/{owner}/profiles/{id}", USER, r -> saveProfile(r, r.p("id")));
        s.on("DELETE", API + "4.0/users/{owner}/profiles/{id}", USER, this::deleteProfile);
        s.on("POST", API + "4.0/users/{owner}/invoice-profiles/{id}", USER, this::saveCompany);
        s.on("DELETE", API + "4.0/users/{owner}/invoice-profiles/{id}", USER, this::deleteCompany);
        s.on("GET", API + "4.0/tutorials", USER, this::tutorial);
        s.on("GET", API + "4.0/tutorials/check", USER, r -> Res.ok(map("ShouldShowTutorial", !r.user.tutorialRead)));
        s.on("PUT", API + "4.0/tutorials", USER, r -> {
            r.user.tutorialRead = true;
            return Res.ok(null);
        });
        s.on("GET", API + "4.0/users-links", USER, r -> Res.ok(links(r.user)));
        s.on("GET", API + "4.0/users-links/check", USER, this::pendingLinks);
        s.on("POST", API + "4.0/users-links", USER, this::invite);
        s.on("PUT", API + "4.0/users-links", USER, this::confirmLink);
        s.on("DELETE", API + "4.0/users-links/cancel/{phone}", USER, this::cancelInvite);
        s.on("DELETE", API + "4.0/users-links/remove/{id}", USER, this::removeLink);
        s.on("GET", API + "3.0/user/transaction", USER, this::transactions);
    }

    // ---- logging in ----

    /** Checks the request signature, then makes a one-time code for the phone and "sends" it by SMS. */
    private Res sendSms(Req r) throws Exception {
        String phone = r.need("Phone"), uid = r.need("Uid"), date = r.need("Date");
        if (!phone.matches("\\d{6,15}")) throw fail(400, "Niepoprawny numer telefonu");
        int seconds;
        try {
            seconds = ZonedDateTime.parse(date).getSecond();
        } catch (Exception e) {
            throw fail(400, "Niepoprawna data");
        }
        int f = phone.charAt(0) - '0', l = phone.charAt(phone.length() - 1) - '0';
        String plain = phone + ":" + uid + ":" + (f * 13 + l * 19) * seconds;
        String expected = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(plain.getBytes(StandardCharsets.UTF_8)));
        if (!expected.equalsIgnoreCase(r.need("Signature"))) throw fail(400, "Niepoprawny podpis żądania");
        Instant now = s.now();
        List<Instant> sent = s.smsTimes.computeIfAbsent(phone, k -> new ArrayList<>());
        sent.removeIf(t -> t.isBefore(now.minus(Duration.ofHours(1))));
        if (sent.size() >= 5)
            return Res.refused("Przekroczono limit wysłanych kodów SMS, spróbuj za godzinę", 429,
                    map("SMSTimeout", 3600, "ShouldSkipSms", false, "IsLimitExceeded", true));
        sent.add(now);
        LoginCode c = new LoginCode();
        c.code = s.code(6);
        c.uid = uid;
        c.expires = now.plus(Duration.ofMinutes(5));
        s.loginCodes.put(phone, c);
        s.sms(phone, "Twój kod logowania Lannovik: " + c.code, c.code);
        return Res.ok(map("SMSTimeout", 60, "ShouldSkipSms", false, "IsLimitExceeded", false));
    }

    /** Accepts only the code sent to the phone (3 tries, 5 minutes); registers the device and its key. */
    private Res registerDevice(Req r) {
        String phone = r.need("Phone"), code = r.need("SmsCode"), uid = r.need("Uid");
        LoginCode c = s.loginCodes.get(phone);
        if (c == null || c.expires.isBefore(s.now())) {
            s.loginCodes.remove(phone);
            return new Res(400, map("Succeeded", false, "Message", "Kod wygasł, poproś o nowy"));
        }
        if (!c.code.equals(code.trim())) {
            if (++c.attempts >= 3) s.loginCodes.remove(phone);
            return new Res(400, map("Succeeded", false, "Message", "Niepoprawny kod SMS"));
        }
        s.loginCodes.remove(phone);
        User u = s.users.get(phone);
        if (u == null) {
            u = new User();
            u.id = s.nextId();
            u.phone = phone;
            Profile main = new Profile();
            main.Id = s.nextId();
            main.IsMainProfile = true;
            main.PhoneNumber = phone;
            u.profiles.add(main);
            s.users.put(phone, u);
            PushEndpoints.add(s, u, "Generic", "Witaj w Lannovik", "Welcome to Lannovik",
                    "Kupuj bilety komunikacji miejskiej w kilku miastach.", "Buy public transport tickets in several cities.", null);
        } else {
            u.isNew = false;
        }
        u.prefix = r.s("CountryPrefix");
        u.devices.removeIf(d -> d.uid.equals(uid));
        Model.Device d = new Model.Device();
        d.uid = uid;
        d.publicKey = r.s("PublicKey");
        u.devices.add(d);
        s.log("device " + uid + " registered for " + phone);
        return Res.raw(map("Succeeded", true));
    }

    private Res deleteAccount(Req r) {
        User u = r.user;
        s.users.remove(u.phone);
        s.links.removeIf(l -> l.owner == u || l.other == u);
        s.invites.removeIf(i -> i.from == u || i.toPhone.equals(u.phone));
        return Res.ok(true);
    }

    // ---- account data ----

    Map<String, Object> userData(User u) {
        List<Object> profiles = new ArrayList<>(u.profiles);
        for (Link l : s.links) {
            if (l.owner != u) continue;
            Profile p = l.other.main(), copy = new Profile();
            copy.Id = p.Id;
            copy.FirstName = p.FirstName;
            copy.LastName = p.LastName;
            copy.PhoneNumber = l.other.phone;
            copy.IsMainProfile = p.IsMainProfile;
            copy.IsLinkedProfile = true;
            copy.ProfileId = l.other.id;
            profiles.add(copy);
        }
        return map("Id", u.id, "IsPushReceivingAccepted", u.pushAccepted,
                "IsEmailTicketExpirationReceivingAccepted", u.emailExpiryAccepted,
                "IsPushTicketExpirationReceivingAccepted", u.pushExpiryAccepted, "IsNewUser", u.isNew,
                "Profiles", profiles, "InvoiceProfiles", u.companies,
                "HasLinkedConnection", s.links.stream().anyMatch(l -> l.owner == u));
    }

    /** The app sends its stored UserDataEntity (camel-case keys); the consents are taken from it. */
    private Res updateConsents(Req r) {
        User u = r.user;
        if (r.get("isPushReceivingAccepted") != null) u.pushAccepted = r.b("isPushReceivingAccepted");
        if (r.get("isEmailTicketExpirationReceivingAccepted") != null)
            u.emailExpiryAccepted = r.b("isEmailTicketExpirationReceivingAccepted");
        if (r.get("isPushTicketExpirationReceivingAccepted") != null)
            u.pushExpiryAccepted = r.b("isPushTicketExpirationReceivingAccepted");
        return Res.none();
    }

    /** The {owner} path segment is the account id or its main profile id. */
    private static void checkOwner(Req r) {
        int owner = r.pInt("owner");
        Profile main = r.user.main();
        if (owner != r.user.id && (main == null || owner != main.Id)) throw fail(403, "To nie jest Twoje konto");
    }

    /** Adds a passenger profile (no id, or id -1/0/null) or changes an existing one. */
    private Res saveProfile(Req r, String id) {
        checkOwner(r);
        Profile p = find(r.user.profiles, id, x -> x.Id);
        if (p == null) {
            p = new Profile();
            p.Id = s.nextId();
            r.user.profiles.add(p);
        }
        if (r.s("FirstName") != null) p.FirstName = r.s("FirstName");
        if (r.s("LastName") != null) p.LastName = r.s("LastName");
        if (r.s("Email") != null) p.Email = r.s("Email");
        if (r.s("PhoneNumber") != null) p.PhoneNumber = r.s("PhoneNumber");
        if (r.s("City") != null) p.City = r.s("City");
        if (r.s("ZipCode") != null) p.ZipCode = r.s("ZipCode");
        if (r.s("StreetName") != null) p.StreetName = r.s("StreetName");
        if (r.s("DocumentNumber") != null) p.DocumentNumber = r.s("DocumentNumber");
        if (r.i("DocumentType") != null) p.DocumentType = r.i("DocumentType");
        if (r.s("DayOfBirth") != null) p.DayOfBirth = r.s("DayOfBirth");
        if (p.FirstName == null || p.FirstName.isBlank()) throw fail(400, "Podaj imię pasażera");
        return Res.ok(p);
    }

    private Res deleteProfile(Req r) {
        checkOwner(r);
        Profile p = find(r.user.profiles, r.p("id"), x -> x.Id);
        if (p == null) throw fail(404, "Nie ma takiego pasażera");
        if (Boolean.TRUE.equals(p.IsMainProfile)) return Res.refused("Nie można usunąć głównego profilu", 409, null);
        r.user.profiles.remove(p);
        return Res.ok(null);
    }

    private Res saveCompany(Req r) {
        checkOwner(r);
        Company c = find(r.user.companies, r.p("id"), x -> x.Id);
        // The app's form saves a company step by step (Step 10 name, 20 NIP, ...): a NIP not typed yet is empty.
        String nip = r.s("VatNumber") == null || r.s("VatNumber").isBlank() ? null : r.s("VatNumber");
        if (nip != null && !nipValid(nip)) throw fail(400, "Niepoprawny NIP");
        if (c == null) {
            if (r.s("CompanyName") == null || r.s("CompanyName").isBlank()) throw fail(400, "Podaj nazwę firmy");
            c = new Company();
            c.Id = s.nextId();
            r.user.companies.add(c);
        }
        if (r.s("CompanyName") != null) c.CompanyName = r.s("CompanyName");
        if (nip != null) c.VatNumber = nip;
        if (r.s("Email") != null) c.Email = r.s("Email");
        if (r.s("PhoneNumber") != null) c.PhoneNumber = r.s("PhoneNumber");
        if (r.s("City") != null) c.City = r.s("City");
        if (r.s("ZipCode") != null) c.ZipCode = r.s("ZipCode");
        if (r.s("StreetName") != null) c.StreetName = r.s("StreetName");
        return Res.ok(c);
    }

    private Res deleteCompany(Req r) {
        checkOwner(r);
        Company c = find(r.user.companies, r.p("id"), x -> x.Id);
        if (c == null) throw fail(404, "Nie ma takiej firmy");
        r.user.companies.remove(c);
        return Res.ok(null);
    }

    /** Polish NIP: 10 digits with a weighted checksum. */
    static boolean nipValid(String nip) {
        String d = nip.replaceAll("[\\s-]", "");
        if (!d.matches("\\d{10}")) return false;
        int[] w = {6, 5, 7, 2, 3, 4, 5, 6, 7};
        int sum = 0;
        for (int i = 0; i < 9; i++) sum += w[i] * (d.charAt(i) - '0');
        return sum % 11 == d.charAt(9) - '0';
    }

    private static <T> T find(List<T> list, String id, java.util.function.ToIntFunction<T> idOf) {
        if (id == null) return null;
        try {
            int n = Integer.parseInt(id);
            return list.stream().filter(x -> idOf.applyAsInt(x) == n).findFirst().orElse(null);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- tutorial ----

    private Res tutorial(Req r) {
        List<Map<String, String>> steps = s.data.tutorial;
        List<Object> content = new ArrayList<>();
        for (int i = 0; i < steps.size(); i++) {
            Map<String, String> st = steps.get(i);
            content.add(map("OrderNumber", i + 1, "Content", List.of(
                    PushEndpoints.component(10, st.get("title"), st.get("titleEn"), 1),
                    PushEndpoints.component(50, st.get("text"), st.get("textEn"), 2))));
        }
        return Res.ok(map("ShouldShow", !r.user.tutorialRead, "StepsCount", steps.size(), "ContentSteps", content));
    }

    // ---- linked accounts: A invites B's phone, B confirms with the code A was shown ----

    private List<Link> links(User u) {
        return s.links.stream().filter(l -> l.owner == u).toList();
    }

    private Res pendingLinks(Req r) {
        s.invites.removeIf(i -> i.expires.isBefore(s.now()));
        Invite in = s.invites.stream().filter(i -> i.toPhone.equals(r.user.phone)).findFirst().orElse(null);
        Invite out = s.invites.stream().filter(i -> i.from == r.user).findFirst().orElse(null);
        return Res.ok(map("PhoneNumber", in != null ? in.from.phone : "", "HasPendingLinks", in != null,
                "WebSocketToken", in != null ? in.token : out != null ? out.token : ""));
    }

    private Res invite(Req r) {
        String phone = r.need("PhoneNumber").replaceAll("[\\s+]", "");
        if (phone.endsWith(r.user.phone)) throw fail(400, "Nie można połączyć konta z samym sobą");
        User other = s.users.values().stream().filter(u -> phone.endsWith(u.phone)).findFirst().orElse(null);
        if (other == null) return Res.refused("Ten numer nie ma konta Lannovik", 404, null);
        if (s.links.stream().anyMatch(l -> l.owner == r.user && l.other == other))
            return Res.refused("Konta są już połączone", 409, null);
        s.invites.removeIf(i -> i.from == r.user || i.toPhone.equals(other.phone));
        Invite i = new Invite();
        i.code = s.code(6);
        i.token = s.token();
        i.from = r.user;
        i.toPhone = other.phone;
        i.expires = s.now().plus(Duration.ofMinutes(10));
        s.invites.add(i);
        s.sms(other.phone, "Kod parowania z kontem " + r.user.phone + ": " + i.code, i.code);
        return Res.ok(map("VerificationCode", i.code, "ExpiredAt", BackendStub.iso(i.expires),
                "WebSocketToken", i.token, "PhoneNumber", other.phone));
    }

    private Res confirmLink(Req r) {
        String code = r.need("VerificationCode").trim();
        Invite i = s.invites.stream().filter(x -> x.toPhone.equals(r.user.phone) && x.code.equals(code)
                && x.expires.isAfter(s.now())).findFirst().orElse(null);
        if (i == null) return Res.refused("Niepoprawny lub nieważny kod parowania", 400, null);
        s.invites.remove(i);
        String now = BackendStub.iso(s.now());
        for (User[] pair : new User[][]{{i.from, r.user}, {r.user, i.from}}) {
            Link l = new Link();
            l.Id = s.nextId();
            l.owner = pair[0];
            l.other = pair[1];
            l.UserProfileId = pair[1].main().Id;
            l.PhoneNumber = pair[1].phone;
            l.CreatedAt = now;
            s.links.add(l);
        }
        return Res.ok(null);
    }

    /** The inviting side cancels with the invited phone, the invited side with its own phone. */
    private Res cancelInvite(Req r) {
        String phone = r.p("phone").replaceAll("[\\s+]", "");
        boolean removed = s.invites.removeIf(i -> (i.from == r.user && phone.endsWith(i.toPhone))
                || (i.toPhone.equals(r.user.phone) && phone.endsWith(r.user.phone)));
        return removed ? Res.ok(null) : Res.refused("Brak oczekującego zaproszenia", 404, null);
    }

    /** Removes the link on both sides. */
    private Res removeLink(Req r) {
        int id = r.pInt("id");
        Link l = s.links.stream().filter(x -> x.Id == id && x.owner == r.user).findFirst().orElse(null);
        if (l == null) throw fail(404, "Nie ma takiego połączenia");
        s.links.removeIf(x -> (x.owner == l.owner && x.other == l.other) || (x.owner == l.other && x.other == l.owner));
        return Res.ok(null);
    }

    // ---- transaction history: the account's orders grouped by day, newest first; amounts unsigned (the app
    // puts the minus before a ticket's), a top-up's CityName "Portfel" (the app tells top-ups by it) ----

    private Res transactions(Req r) {
        TreeMap<String, List<Object>> days = new TreeMap<>(java.util.Comparator.reverseOrder());
        for (Order o : s.orders.values()) {
            if (o.user != r.user) continue;
            String day = o.created.atZone(BackendStub.ZONE).format(DateTimeFormatter.ofPattern("yyyyMMdd"));
            String color = switch (o.status) {
                case 2 -> "#2E7D32";
                case 3, 4 -> "#C62828";
                case 5 -> "#6A1B9A";
                default -> "#F9A825";
            };
            days.computeIfAbsent(day, k -> new ArrayList<>()).add(0, map("RowColor", color,
                    "AmountDisplayValue", BackendStub.money(o.amount),
                    "Name", o.topUp ? "Doładowanie portfela" : o.type.name + " (" + o.type.discount + ")",
                    "CityName", o.topUp ? "Portfel" : o.city.name, "Count", o.topUp ? 1 : o.count,
                    "Status", PaymentEndpoints.statusText(o.status), "OrderId", o.id));
        }
        List<Object> out = new ArrayList<>();
        days.forEach((day, positions) -> out.add(map("DateDisplayValue",
                day.substring(6) + "." + day.substring(4, 6) + "." + day.substring(0, 4),
                "DateNumericOrderValue", Integer.parseInt(day), "Positions", positions)));
        return Res.ok(out);
    }
}
