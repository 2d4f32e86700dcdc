/*
 * Posts event 5 on the shared Rx bus for every broadcast it receives, whatever the intent's
 * action; this is the same event NetworkChangeReceiver posts when the device reconnects.
 */
package lannovik.lannovik.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lannovik.lannovik.rx.DefaultRxBusResult;

public class TimeChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DefaultRxBusResult.getInstance().send(5);
    }
}
