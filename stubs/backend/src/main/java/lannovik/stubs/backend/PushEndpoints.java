/*
 * Stand-in for the app's backend (not the real service): the push host (NotificationApi, under
 * /push/, the default of Remote Config's push_base_url): the account's notifications, which the
 * stand-in adds on events (welcome, payment, top-up, refund) or on a test's request, the topics the
 * app registers, and each notification's content file (Urls.JsonUrl).
 */
package lannovik.stubs.backend;

import static lannovik.stubs.backend.BackendStub.Access.PUBLIC;
import static lannovik.stubs.backend.BackendStub.Access.USER;
import static lannovik.stubs.backend.BackendStub.fail;
import static lannovik.stubs.backend.BackendStub.map;

import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import lannovik.stubs.backend.BackendStub.Req;
import lannovik.stubs.backend.BackendStub.Res;
import lannovik.stubs.backend.Model.Notification;
import lannovik.stubs.backend.Model.User;

/**
 * Registers the push routes on the shared BackendStub. Each USER route works on the requesting
 * account's notification list, which add appends to, so the list route reverses a copy to return
 * the newest first. The PUBLIC content route searches every user's notifications for the requested
 * file name and serves the title, date and text components that add built.
 */
final class PushEndpoints {
    private static final String PUSH = "/push/";
    private final BackendStub s;

    PushEndpoints(BackendStub s) {
        this.s = s;
    }

    void register() {
        s.on("POST", PUSH + "users/topics", USER, this::topics);
        s.on("GET", PUSH + "notifications", USER, r -> {
            List<Notification> newestFirst = new ArrayList<>(r.user.notifications);
            java.util.Collections.reverse(newestFirst);
            return Res.ok(newestFirst);
        });
        s.on("GET", PUSH + "notifications/count", USER, r -> Res.ok((int) r.user.notifications.stream().filter(n -> !n.IsRead).count()));
        s.on("GET", PUSH + "notifications/{id}", USER, r -> Res.ok(find(r)));
        s.on("POST", PUSH + "notifications/read", USER, this::markRead);
        s.on("DELETE", PUSH + "notifications/{id}/remove", USER, r -> {
            r.user.notifications.remove(find(r));
            return Res.none();
        });
        s.on("GET", PUSH + "content/{file}", PUBLIC, this::content);
    }

    /** Adds a notification for the account; its content is served as /push/content/{id}.json. */
    static Notification add(BackendStub s, User u, String type, String title, String titleEn, String message,
                            String messageEn, String externalData) {
        Notification n = new Notification();
        n.Id = s.nextId();
        n.Title = title;
        n.TitleEn = titleEn;
        n.Message = message;
        n.MessageEn = messageEn;
        n.PushType = type;
        n.ExternalData = externalData;
        n.CreatedAt = BackendStub.iso(s.now());
        n.Urls = Map.of("JsonUrl", s.url() + PUSH + "content/" + n.Id + ".json", "HtmlBodyUrl", "", "HtmlBodyEnUrl", "");
        n.content = List.of(component(10, title, titleEn, 1), component(20, BackendStub.local(s.now()).replace('T', ' '), null, 2),
                component(50, message, messageEn, 3));
        u.notifications.add(n);
        s.log("notification to " + u.phone + ": " + title);
        return n;
    }

    /** NotificationBase: one piece of content (10 title, 20 date, 50 text) with its English translation. */
    static Map<String, Object> component(int type, String value, String english, int order) {
        return map("Type", type, "Value", value, "OrderNumber", order,
                "Translations", english == null ? List.of() : List.of(map("Code", "en", "Value", english)));
    }

    private Notification find(Req r) {
        String id = r.p("id");
        return r.user.notifications.stream().filter(n -> String.valueOf(n.Id).equals(id)).findFirst()
                .orElseThrow(() -> fail(404, "Nie ma takiego powiadomienia"));
    }

    private Res topics(Req r) {
        r.user.fcmToken = r.need("FcmToken");
        r.user.topics.clear();
        JsonElement tags = r.get("Tags");
        if (tags != null && tags.isJsonArray()) tags.getAsJsonArray().forEach(t -> r.user.topics.add(t.getAsString()));
        s.log("topics of " + r.user.phone + ": " + r.user.topics);
        return Res.none();
    }

    private Res markRead(Req r) {
        String phone = r.s("Phone");
        if (phone != null && !phone.replaceAll("[\\s+]", "").endsWith(r.user.phone)) throw fail(403, "To nie jest Twoje powiadomienie");
        Integer id = r.i("TemplateId");
        Notification n = r.user.notifications.stream().filter(x -> id != null && x.Id == id).findFirst()
                .orElseThrow(() -> fail(404, "Nie ma takiego powiadomienia"));
        n.IsRead = true;
        return Res.none();
    }

    private Res content(Req r) {
        String file = r.p("file");
        for (User u : s.users.values())
            for (Notification n : u.notifications)
                if (file.equals(n.Id + ".json")) return Res.raw(new ArrayList<>(n.content));
        throw fail(404, "Nie ma takiej treści");
    }
}
