/*
 * Lazily created singleton bus that keeps the last ChangeUDIDResult passed to send, so getState
 * can return it later. resetState returns it to NOT_SET.
 */
package lannovik.lannovik.rx.sms;

import lannovik.lannovik.rx.RxBus;

public class SMSResultRxBus extends RxBus {

    private static SMSResultRxBus instance = null;
    private @ChangeUDIDResult int state = ChangeUDIDResult.NOT_SET;

    public static SMSResultRxBus getInstance() {
        if (instance == null) {
            instance = new SMSResultRxBus();
        }
        return instance;
    }

    /**
     * The state is stored before the value goes to the base bus, so getState returns the last
     * value sent.
     */
    public void send(Integer value) {
        state = value;
        super.send(value);
    }

    public @ChangeUDIDResult
    int getState() {
        return state;
    }

    public void resetState() {
        state = ChangeUDIDResult.NOT_SET;
    }
}
