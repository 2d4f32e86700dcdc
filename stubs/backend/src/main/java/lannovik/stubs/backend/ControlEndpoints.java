/*
 * Stand-in for the app's backend (not the real service): hooks for tests and for a person running
 * the stand-in alone, standing for the payment provider and the SMS gateway:
 *   POST /_control/orders/{id}/paid     the payment stand-in reports the order paid
 *   POST /_control/orders/{id}/cancel   ... or cancelled
 *   GET  /_control/orders/{id}          the order's status
 *   GET  /_control/sms/{phone}          the last code "sent by SMS" to the phone
 *   POST /_control/notifications        {"Phone", "Title", "Message", "PushType" (Generic unless given)}: a notification for that account
 *   GET  /_control/reports              missing-city and support reports sent by the app
 *   POST /_control/cities/{id}/alerts   {"Title", "Message"}: an alert in that city's data (home's banner)
 *   GET  /pay/{id}                      the payment page an order's ContinueUrl points to (text)
 */
package lannovik.stubs.backend;

import static lannovik.stubs.backend.BackendStub.Access.CONTROL;
import static lannovik.stubs.backend.BackendStub.fail;
import static lannovik.stubs.backend.BackendStub.map;

import lannovik.stubs.backend.BackendStub.Req;
import lannovik.stubs.backend.BackendStub.Res;
import lannovik.stubs.backend.Model.Order;

final class ControlEndpoints {
    private static final String CONTROL_PATH = "/_control/";
    private final BackendStub s;

    ControlEndpoints(BackendStub s) {
        this.s = s;
    }

    void register() {
        s.on("POST", CONTROL_PATH + "orders/{id}/paid", CONTROL, r -> settle(r, true));
        s.on("POST", CONTROL_PATH + "orders/{id}/cancel", CONTROL, r -> settle(r, false));
        s.on("GET", CONTROL_PATH + "orders/{id}", CONTROL, r -> Res.raw(state(order(r))));
        s.on("GET", CONTROL_PATH + "sms/{phone}", CONTROL, r -> {
            String code = s.lastSms.get(r.p("phone"));
            if (code == null) throw fail(404, "Nie wysłano SMS na " + r.p("phone"));
            return Res.raw(map("phone", r.p("phone"), "code", code));
        });
        s.on("POST", CONTROL_PATH + "notifications", CONTROL, r -> s.pushNotification(r.need("Phone"),
                r.s("PushType") == null ? "Generic" : r.s("PushType"), r.need("Title"), r.need("Message"))
                ? Res.none() : Res.fail(404, "Nie ma konta z tym numerem"));
        s.on("GET", CONTROL_PATH + "reports", CONTROL, r -> Res.raw(s.reports));
        s.on("POST", CONTROL_PATH + "cities/{id}/alerts", CONTROL, r -> s.cityAlert(Integer.parseInt(r.p("id")), r.need("Title"),
                r.need("Message")) ? Res.none() : Res.fail(404, "Nie ma miasta " + r.p("id")));
        s.on("GET", "/pay/{id}", CONTROL, this::page);
        s.on("GET", "/pay/{id}/return", CONTROL, this::page);
    }

    private Order order(Req r) {
        Order o = s.orders.get(r.p("id"));
        if (o == null) throw fail(404, "Nie ma zamówienia " + r.p("id"));
        return o;
    }

    private static Object state(Order o) {
        return map("id", o.id, "phone", o.user.phone, "amount", o.amount, "status", o.status,
                "statusText", PaymentEndpoints.statusText(o.status), "tickets", o.tickets.size());
    }

    private Res settle(Req r, boolean paid) {
        Order o = order(r);
        return PaymentEndpoints.settle(s, o, paid) ? Res.raw(state(o))
                : Res.fail(409, "Zamówienie " + o.id + " nie czeka na płatność (" + PaymentEndpoints.statusText(o.status) + ")");
    }

    private Res page(Req r) {
        Order o = order(r);
        Res res = new Res(200, "Płatność za zamówienie " + o.id + ": " + BackendStub.money(o.amount) + ", status: "
                + PaymentEndpoints.statusText(o.status) + ".\nOpłać: POST " + s.url() + CONTROL_PATH + "orders/" + o.id + "/paid\n");
        res.type = "text/plain; charset=utf-8";
        return res;
    }
}
