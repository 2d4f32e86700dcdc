/*
 * Lazily created singleton of the base bus with no state of its own; every caller of getInstance
 * shares the one instance.
 */
package lannovik.lannovik.rx.tickets.communication;

import lannovik.lannovik.rx.RxBus;

public class CommunicationTicketsRxResult extends RxBus {

    private static CommunicationTicketsRxResult instance = null;

    public static CommunicationTicketsRxResult getInstance() {
        if (instance == null) {
            instance = new CommunicationTicketsRxResult();
        }
        return instance;
    }

}
