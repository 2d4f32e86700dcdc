/*
 * Lazily created singleton bus for ticket results, plus a static list of id strings that callers
 * set and read directly.
 */
package lannovik.lannovik.rx.tickets;

import java.util.List;

import lannovik.lannovik.rx.RxBus;

public class TicketsRxResult extends RxBus {
    private static TicketsRxResult instance = null;
    /**
     * Static rather than per instance and null until setIdsList is called; the setter stores the
     * caller's list reference itself.
     */
    private static List<String> idsList;

    public static TicketsRxResult getInstance() {
        if (instance == null) {
            instance = new TicketsRxResult();
        }
        return instance;
    }

    public static void setIdsList(List<String> idsList) {
        TicketsRxResult.idsList = idsList;
    }

    public static List<String> getIdsList() {
        return idsList;
    }
}
