/*
 * Process-wide holder of the bottom bar state, shared through getInstance. The two setters store
 * the state and then forward it through BottomRxResult. setBottomCountChanged sends
 * CHANGE_BOTTOM_COUNT without storing it, so getState keeps its previous value.
 */
package lannovik.lannovik.activities.main.base;

public class MainBottomStateInteractor {

    private static MainBottomStateInteractor ourInstance = new MainBottomStateInteractor();
    private int state = MainBottomState.IDLE;

    MainBottomStateInteractor() {
    }

    public static MainBottomStateInteractor getInstance() {
        return ourInstance;
    }

    public void setIdle() {
        state = MainBottomState.IDLE;
        sendState();
    }

    public void setBottomChange() {
        state = MainBottomState.CHANGE_BOTTOM_COUNT;
        sendState();
    }

    public void setBottomCountChanged() {
        BottomRxResult.getInstance().send(MainBottomState.CHANGE_BOTTOM_COUNT);
    }

    public int getState() {
        return state;
    }

    private void sendState() {
        BottomRxResult.getInstance().send(state);
    }
}
