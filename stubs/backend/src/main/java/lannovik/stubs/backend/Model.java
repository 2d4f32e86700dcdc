/*
 * Stand-in for the app's backend (not the real service): its in-memory state. Fields named with a
 * capital letter are sent to the app as they are (Gson writes field names), so they carry the JSON
 * keys of the app's DTOs (e.g. UsersProfile, InvoiceCompany, NotificationData, UserLink).
 */
package lannovik.stubs.backend;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Model {
    private Model() {
    }

    static final class Device {
        String uid, publicKey;
    }

    /** A code sent by "SMS" to a phone for logging in. */
    static final class LoginCode {
        String code, uid;
        Instant expires;
        int attempts;
    }

    static final class User {
        int id;
        String phone, prefix;
        boolean isNew = true, pushAccepted = true, emailExpiryAccepted, pushExpiryAccepted = true, tutorialRead;
        long wallet;
        final List<Device> devices = new ArrayList<>();
        final List<Profile> profiles = new ArrayList<>();
        final List<Company> companies = new ArrayList<>();
        final List<Card> cards = new ArrayList<>();
        final List<Notification> notifications = new ArrayList<>();
        final Set<String> topics = new HashSet<>();
        final Set<Long> promotions = new HashSet<>();
        String fcmToken, dailyCode;
        Instant dailyCodeTill;

        Profile main() {
            return profiles.stream().filter(p -> Boolean.TRUE.equals(p.IsMainProfile)).findFirst().orElse(null);
        }
    }

    /** UsersProfile as the app reads it. */
    static final class Profile {
        int Id;
        String FirstName, LastName, Email, PhoneNumber, City, ZipCode, StreetName, DocumentNumber, DayOfBirth;
        Integer DocumentType, ProfileId;
        Boolean IsMainProfile = false;
        boolean IsLinkedProfile;
    }

    /** InvoiceCompany as the app reads it. */
    static final class Company {
        int Id;
        String CompanyName, VatNumber, PhoneNumber, Email, City, ZipCode, StreetName;
    }

    /** A payment card saved with 4.0/payment-cards. */
    static final class Card {
        String id, name, provider, expiry;
        int configId;
    }

    /** NotificationData as the app reads it; content is served as the notification's JSON file. */
    static final class Notification {
        int Id, Icon;
        String Title, TitleEn, Message, MessageEn, PushType, ExternalData, CreatedAt;
        boolean IsRead, ShouldMarkAsRead = true;
        Map<String, String> Urls;
        transient List<Map<String, Object>> content;
    }

    /** UserLink as the app reads it (one side of a link between two accounts). */
    static final class Link {
        int Id, UserProfileId;
        String PhoneNumber, CreatedAt;
        transient User owner, other;
    }

    /** A pairing invitation from one account to another phone. */
    static final class Invite {
        String code, token;
        User from;
        String toPhone;
        Instant expires;
    }

    static final class Order {
        String id, methodId, sideNumber, lineNumber, fromStopId, toStopId, fromStopName, toStopName;
        User user;
        Data.City city;
        Data.TicketType type;
        int count, methodType, status;
        long amount;
        boolean topUp, extension;
        Instant created, expires, validFrom;
        Profile holder;
        final List<Ticket> tickets = new ArrayList<>();
    }

    static final class Ticket {
        String id, uhash, qr, sideNumber, lineNumber, fromStopId, toStopId, fromStopName, toStopName;
        Order order;
        Data.TicketType type;
        Instant purchasedAt, validFrom, validTill, activatedAt, qrTill;
        boolean refunded;

        /** A one-time ticket waiting to be activated. */
        boolean waiting() {
            return !type.periodic() && order.city.activateAfterPurchase && activatedAt == null && !refunded;
        }
    }
}
