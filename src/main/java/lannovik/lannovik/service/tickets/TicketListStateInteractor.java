/*
 * Keeps one shared ticket-list state and broadcasts int codes from TicketListState on
 * TicketsRxResult. The set methods store a state and publish it through sendState. sendError and
 * sendNoConnection reset the state to IDLE and publish their own code, so subscribers see the
 * event while getState reports IDLE. The other send methods publish without touching the state.
 * setShouldChangeListWithoutSend and setTicketListChanged change the state silently, for callers
 * that poll getState, isPendingRequest or shouldChangeList.
 */
package lannovik.lannovik.service.tickets;

import lannovik.lannovik.rx.DefaultRxBusResult;
import lannovik.lannovik.rx.tickets.TicketsRxResult;

public class TicketListStateInteractor {

    private static TicketListStateInteractor ourInstance = new TicketListStateInteractor();

    @TicketListState
    private int state = TicketListState.IDLE;

    public static TicketListStateInteractor getInstance() {
        return ourInstance;
    }

    TicketListStateInteractor() {
    }

    public void setPending() {
        state = TicketListState.PENDING_DOWNLOAD;
        sendState();
    }

    public void setIdle() {
        state = TicketListState.IDLE;
        sendState();
    }

    public void sendError() {
        state = TicketListState.IDLE;
        TicketsRxResult.getInstance().send(TicketListState.ERROR);
    }

    /**
     * Resets the state to IDLE and publishes 1 on DefaultRxBusResult instead of on the tickets
     * bus.
     */
    public void sendNotAcceptable() {
        state = TicketListState.IDLE;
        DefaultRxBusResult.getInstance().send(1);
    }

    public void setShouldChangeList() {
        state = TicketListState.LIST_CHANGED;
        sendState();
    }

    public void setBottomChange() {
        state = TicketListState.CHANGE_BOTTOM_COUNT;
        sendState();
    }

    public void sendNoConnection() {
        state = TicketListState.IDLE;
        TicketsRxResult.getInstance().send(TicketListState.NO_CONNECTION);
    }

    /**
     * Publishes LIST_CHANGED and then the stored state, so subscribers get two values while the
     * state stays as it was.
     */
    public void sendListChanged() {
        TicketsRxResult.getInstance().send(TicketListState.LIST_CHANGED);
        sendState();
    }

    public void sendAreBlockedTickets() {
        TicketsRxResult.getInstance().send(TicketListState.ARE_TICKETS_BLOCKED);
    }

    public void sendAreBlockedTicketsUnlocked() {
        TicketsRxResult.getInstance().send(TicketListState.ARE_TICKETS_UNLOCKED);
    }

    public void setBottomCountChanged() {
        TicketsRxResult.getInstance().send(TicketListState.CHANGE_BOTTOM_COUNT);
    }

    /**
     * Marks the list as changed without notifying subscribers.
     */
    public void setShouldChangeListWithoutSend() {
        state = TicketListState.LIST_CHANGED;
    }

    public int getState() {
        return state;
    }

    public boolean isPendingRequest() {
        return state == TicketListState.PENDING_DOWNLOAD;
    }

    public boolean shouldChangeList() {
        return state == TicketListState.LIST_CHANGED;
    }

    /**
     * Puts the state back to IDLE without publishing, which makes shouldChangeList return false.
     */
    public void setTicketListChanged() {
        state = TicketListState.IDLE;
    }

    /**
     * Publishes whatever the state holds at the moment, so callers assign the state before calling
     * this.
     */
    private void sendState() {
        TicketsRxResult.getInstance().send(state);
    }
}
