/*
 * Helpers for reading NFC tags in an activity. They check for an adapter and build the intent
 * filter and pending intent an activity can register to receive tags. They also turn a
 * tag-discovered intent into an Observable of text. handleNfcIntent emits the decoded text of each
 * NDEF Text record in the tag's cached message, then completes.
 */
package lannovik.lannovik.utils.checkin;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import rx.Observable;
import rx.Subscriber;

public class NfcUtil {

    private final static String UTF8 = "UTF-8";
    private final static String UTF16 = "UTF-16";
    private final static int NO_FLAG = 0;

    public static NfcAdapter getNfcAdapter(Context context) {
        return NfcAdapter.getDefaultAdapter(context);
    }

    public static boolean isNfcAvailable(Context context) {
        return (getNfcAdapter(context) != null);
    }

    public static IntentFilter[] getTagDiscoveredIntent() {
        // ACTION_TAG_DISCOVERED matches any tag, whatever its technology or content.
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        return new IntentFilter[]{ndef};
    }

    public static PendingIntent getPendingIntent(Context context, Class _class) {
        Intent source = new Intent(context, _class);
        source.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // SINGLE_TOP delivers the tag to a running instance of the activity instead of stacking a
        // new one. FLAG_MUTABLE lets the system add the tag extras.
        return PendingIntent.getActivity(context, 1, source, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE);
    }

    private static String readMessage(NdefRecord ndefRecord) throws UnsupportedEncodingException {
        byte[] payload = ndefRecord.getPayload();
        // The first byte is the Text record status byte: its low six bits give the language code
        // length, and bit 7 selects UTF-16 over UTF-8. With payload 0x02 'e' 'n' 'H' 'i', the
        // length is 2, so the text starts at index 3 and spans 5 - 2 - 1 = 2 bytes, giving "Hi".
        int languageCodeLength = 0x3F & payload[0];

        String textEncoding = ((payload[0] & 128) == 0) ? UTF8 : UTF16;
        return new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1, textEncoding);
    }

    private static boolean hasTextLayout(byte[] payload) {
        // Guards readMessage: the payload must hold the status byte and the whole language code,
        // so the computed text length is never negative.
        return payload.length > 0 && (0x3F & payload[0]) + 1 <= payload.length;
    }

    public static Observable<String> handleNfcIntent(final Intent intent) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                if (tag == null) {
                    subscriber.onError(new Throwable("empty tag"));
                    return;
                }
                Ndef ndef = Ndef.get(tag);
                // A tag without NDEF support completes without emitting anything.
                if (ndef != null) {
                    NdefMessage msg = ndef.getCachedNdefMessage();
                    if (msg == null) {
                        subscriber.onError(new Throwable("empty tag"));
                        return;
                    }
                    for (NdefRecord ndefRecord : msg.getRecords()) {
                        // Only well-known Text records with a complete header are decoded.
                        if (ndefRecord.getTnf() == NdefRecord.TNF_WELL_KNOWN
                                && Arrays.equals(ndefRecord.getType(), NdefRecord.RTD_TEXT)
                                && hasTextLayout(ndefRecord.getPayload())) {
                            try {
                                subscriber.onNext(readMessage(ndefRecord));
                            } catch (UnsupportedEncodingException e) {
                                subscriber.onError(e);
                            }
                        }
                    }
                }
                subscriber.onCompleted();
            }
        });
    }
}
