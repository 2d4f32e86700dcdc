/*
 * Listens for SMS Retriever broadcasts while this composable is in the composition and passes the
 * consent intent from a successful retrieval to the caller's callback. A receiver is registered
 * when the effect starts and unregistered when it is disposed. The effect restarts whenever ctx
 * changes, so each context gets its own registration.
 */
package lannovik.lannovik.aaaredesign.broadcasts

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

@SuppressLint("InlinedApi")
@Composable
fun OtpSmsBroadcastReceiver(
    ctx: Context, @SuppressLint("RestrictedApi") onSystemEvent: (Intent?) -> Unit
) {
    // The receiver is created once per effect, so rememberUpdatedState lets it call the latest
    // onSystemEvent from recomposition without registering again.
    val currentOnSystemEvent by rememberUpdatedState(onSystemEvent)

    DisposableEffect(ctx) {
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        val smsBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                if (intent != null && SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                    val extras = intent.extras
                    // Only a SUCCESS status is handled, and any other status code falls through
                    // the when with no action.
                    val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
                    when (smsRetrieverStatus.statusCode) {
                        CommonStatusCodes.SUCCESS -> {
                            // If the broadcast carries no consent intent, the safe call skips it
                            // and the callback is not invoked.
                            extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)?.let { messageIntent ->
                                // Minimum Play Services APK version required for the consent flow
                                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ctx, 28) == ConnectionResult.SUCCESS) {
                                    currentOnSystemEvent(messageIntent)
                                } else {
                                    Log.e("OtpSmsBroadcastReceiver", "IsGooglePlayServicesAvailable not available")
                                }
                            }
                        }
                    }
                }
            }
        }
        // SmsRetriever.SEND_PERMISSION limits delivery to senders that hold that permission, and
        // RECEIVER_EXPORTED lets the broadcast arrive from Play Services, which runs outside the
        // app.
        ContextCompat.registerReceiver(
            ctx,
            smsBroadcastReceiver,
            intentFilter,
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
        // This pairs with the registration above, so leaving the composition or switching to a new
        // ctx removes the old receiver.
        onDispose {
            ctx.unregisterReceiver(smsBroadcastReceiver)
        }
    }
}
