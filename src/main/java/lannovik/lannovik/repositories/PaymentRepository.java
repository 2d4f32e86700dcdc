/*
 * Wraps the payment, refund, activation and QR-check API calls in RxJava Observables and schedules
 * exact local alarms that fire a broadcast three minutes before a ticket expires. Most network
 * methods get the ApiConnector singleton, call one endpoint and flatMap the Retrofit Response
 * through a status handler that emits the body or a typed error. In every handler a 406 status
 * also sends 1 on DefaultRxBusResult before erroring. The class also parses ticket order error
 * messages, refetching the city tariff on error code 4001, and passes a few user flags through to
 * UserCache.
 */
package lannovik.lannovik.repositories;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

import rx.Observable;

import lannovik.lannovik.api.ApiConnector;
import lannovik.lannovik.broadcasts.LocalNotificationReceiver;
import lannovik.lannovik.cache.UserCache;
import lannovik.lannovik.cache.city.CityCache;
import lannovik.lannovik.database.CityConfig;
import lannovik.lannovik.exceptions.BadRequestThrowable;
import lannovik.lannovik.exceptions.NoPaymentInfo;
import lannovik.lannovik.exceptions.NotAcceptableThrowable;
import lannovik.lannovik.exceptions.NotFoundThrowable;
import lannovik.lannovik.model.payment.QrCodeBody;
import lannovik.lannovik.model.GZMVehicleCheckResponse;
import lannovik.lannovik.model.PayuAccessToken;
import lannovik.lannovik.model.Refund.CompleteRefundResponse;
import lannovik.lannovik.model.Refund.CompleteRefundResponsePerLang;
import lannovik.lannovik.model.Refund.RefundResponse;
import lannovik.lannovik.model.Refund.RefundResponsePerLang;
import lannovik.lannovik.model.TicketOrderError;
import lannovik.lannovik.model.activation.CheckActivationBody;
import lannovik.lannovik.model.activation.CheckActivationResult;
import lannovik.lannovik.model.card.PayMethod;
import lannovik.lannovik.model.payment.PosIdAndPayuPaymentMethods;
import lannovik.lannovik.model.ticket.TicketBuyAgain;
import lannovik.lannovik.model.ticket.various.VariousTicket;
import lannovik.lannovik.model.ticket.various.VariousTicketPerLang;
import lannovik.lannovik.rx.DefaultRxBusResult;
import lannovik.lannovik.utils.LanguageDataFilter;

public class PaymentRepository {

    /**
     * The city id comes from CityCache here, while getPaymentMethods reads it from CityConfig. The
     * raw cast lets the wildcard Observable from proceedResponse be returned as
     * Observable<PayuAccessToken>, unchecked.
     */
    public static Observable<PayuAccessToken> getAccessToken(Context context) {
        int cityId = CityCache.getInstance().getCityId(context);
        return ApiConnector.getInstance(context).getAccessToken(cityId)
                .flatMap(result -> (Observable) proceedResponse(result));
    }

    /**
     * Only 200 emits the body; any other code, including other 2xx such as 201 or 204, falls to
     * the default and becomes a bare Throwable. For 404 and 400 the error body text is read into
     * the exception, and if that read throws IOException the caller gets a bare Throwable instead.
     */
    private static Observable<?> proceedResponse(Response<?> response) {
        try {
            switch (response.code()) {
                case 200:
                    return Observable.just(response.body());
                case 404:
                    return Observable.error(new NotFoundThrowable(response.errorBody().string()));
                case 400:
                    return Observable.error(new BadRequestThrowable(response.errorBody().string()));
                case 406:
                    // The bus message goes out as a side effect each time a 406 is handled, before
                    // the error reaches the subscriber.
                    DefaultRxBusResult.getInstance().send(1);
                    return Observable.error(new NotAcceptableThrowable());

                default:
                    return Observable.error(new Throwable());

            }
        } catch (IOException e) {
            return Observable.error(new Throwable());
        }
    }

    /**
     * First tries to parse the message as a JSON TicketOrderError; a null message makes Gson
     * return null, which is passed back as is. If parsing fails, the text after the first colon is
     * kept and double quotes are removed, so error:"Bad" becomes Bad, and it is wrapped in a new
     * TicketOrderError.
     */
    public static TicketOrderError getTicketOrderErrors(String message, Context context) {
        try {
            TicketOrderError error = new Gson().fromJson(message, TicketOrderError.class);
            // Error code 4001 triggers a tariff refetch for the current city before the parsed
            // error is returned.
            if ((error != null) && (error.getErrorCode() == 4001)) {
                CityRepository.fetchCityTariff(context, true);
            }
            return error;
        } catch (IllegalStateException | JsonSyntaxException exception) {
            if (message.contains(":")){
                String refinedMessage = message.substring(message.indexOf(":")+1).replace("\"","");
                message = refinedMessage;
            }
            TicketOrderError error = new TicketOrderError();
            error.setMessage(message);
            return error;
        }
    }

    /**
     * Only the first list entry and its first ticket are used; an empty list makes get(0) throw,
     * while a null entry or empty ticket list schedules nothing.
     */
    private static void setNotificationForActivatedTicket(Context context, List<VariousTicketPerLang> tickets) {
        VariousTicketPerLang variousTicketPerLang = tickets.get(0);
        if (variousTicketPerLang!=null && !variousTicketPerLang.getVariousTickets().isEmpty()){
            VariousTicket ticket = variousTicketPerLang.getVariousTickets().get(0);
            // From Android 12 exact alarms need permission, so when canScheduleExactAlarms is
            // false nothing is scheduled and no error is raised.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                AlarmManager alarmManager = ContextCompat.getSystemService(context, AlarmManager.class);
                if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                    scheduleNotification(context, ticket, true);
                }
            } else {
                scheduleNotification(context, ticket, true);
            }
        }
    }

    /**
     * Same permission gate as for activated tickets, but the receiver is told not to check the
     * extend dialog.
     */
    public static void scheduleMTNotification(Context context, VariousTicket ticket) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = ContextCompat.getSystemService(context, AlarmManager.class);
            if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                scheduleNotification(context, ticket, false);
            }
        } else {
            scheduleNotification(context, ticket, false);
        }
    }

    private static void scheduleNotification(Context context, VariousTicket ticket, boolean shouldCheckExtendDialog) {
        if (ticket != null) {
            Intent myIntent = new Intent(context, LocalNotificationReceiver.class);
            // The request code is the ticket id's hash, so scheduling the same ticket again
            // matches the existing PendingIntent and, with FLAG_UPDATE_CURRENT, replaces its
            // extras rather than adding a second alarm.
            int notificationId = (int) ticket.getOneTimeTicket().getId().hashCode();
            // Current time cast to int, so each scheduling call passes a different notification id
            // to the receiver.
            int ticketId = (int) System.currentTimeMillis();
            myIntent.setAction("lannovik.lannovik.broadcasts.LocalNotificationReceiver");
            myIntent.putExtra("ticket_name", ticket.getTicketName());
            myIntent.putExtra("ticket_id", ticket.getOneTimeTicket().getId());
            myIntent.putExtra("ticket_notification_id", ticketId);
            myIntent.putExtra("should_check_extend_dialog", shouldCheckExtendDialog);

            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later;
            // FLAG_UPDATE_CURRENT overwrites the extras of a matching earlier intent.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, myIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            long expirationTime = ticket.getExpirationDateTime().getMillis();
            // 1000 * 60 * 3 = 180000 ms; a ticket expiring at 12:00:00 gets its alarm at 11:57:00,
            // and a time already past makes AlarmManager fire it at once.
            long timebeforeExpirationTime = 1000 * 60 * 3;
            long timeForNotification = expirationTime - timebeforeExpirationTime;

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP uses wall-clock time and wakes the device; the allow-while-idle variant
            // lets the alarm fire in Doze.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeForNotification, pendingIntent);
        }
    }

    /**
     * This and the following flag methods hold no logic and only delegate to the UserCache
     * singleton.
     */
    public static boolean isPaymentActiveTicketInfoHidden(Context context) {
        return UserCache.getInstance().isPaymentActiveTicketInfoHidden(context);
    }

    public static void setPaymentActiveTicketInfoHidden(Context context, boolean isHidden) {
        UserCache.getInstance().setPaymentActiveTicketInfoHidden(context, isHidden);
    }

    public static void setDoNotShowStopTicketsInfoAgain(Context context) {
        UserCache.getInstance().setDoNotShowStopTicketsInfoAgain(context);
    }

    public static boolean shouldShowStopTicketsInfo(Context context) {
        return UserCache.getInstance().shouldShowStopTicketsInfo(context);
    }

    public static boolean isOneMinuteAfterScanInfoHidden(Context context) {
        return UserCache.getInstance().isOneMinuteAfterScanInfoHidden(context);
    }

    public static void setOneMinuteAfterScanInfoHidden(Context context, boolean isHidden) {
        UserCache.getInstance().setOneMinuteAfterScanInfoHidden(context, isHidden);
    }

    public static Observable<PosIdAndPayuPaymentMethods> getPaymentMethods(Context context) {
        // City id is taken from CityConfig, not CityCache as in getAccessToken.
        int cityId = CityConfig.Companion.getInstance(context).getCityId();
        return ApiConnector.getInstance(context).getPaymentMethods(cityId)
                .flatMap(result -> (Observable) proceedResponse(result));
    }

    public static void setCleaningPaymentMethodsNecessary(Context context, boolean isNecessary) {
        UserCache.getInstance().setCleaningPaymentMethodsNecessary(context, isNecessary);
    }

    /**
     * Asks the server whether the ticket can be returned; the reply is mapped by
     * handleRefundResponse.
     */
    public static Observable<RefundResponse> getRefundResponse(Context context, String ticketId) {
        return ApiConnector.getInstance(context).checkReturnTicket(ticketId)
                .flatMap(result -> handleRefundResponse(result));
    }

    public static Observable<CompleteRefundResponse> getCompleteRefundResponse(Context context, String ticketId) {
        return ApiConnector.getInstance(context).startReturnTicket(ticketId)
                .flatMap(result -> handleCompleteRefundResponse(result));
    }

    public static Observable<TicketBuyAgain> getBuyAgainUrl(Context context, String ticketId) {
        return ApiConnector.getInstance(context).getBuyAgainUrl(ticketId)
                .flatMap(result -> handleGetBuyAgainUrlResult(result));
    }

    /**
     * Returns the connector's raw Observable with no status mapping, so callers see whatever it
     * emits.
     */
    public static Observable addCard(Context context, PayMethod card) {
        return ApiConnector.getInstance(context).addCard(card);
    }

    /**
     * Unlike proceedResponse, 204 means no payment info and 400 or 404 become a bare Throwable. On
     * 200 the per-language list is reduced to one response by LanguageDataFilter.
     */
    private static Observable<RefundResponse> handleRefundResponse(Response<List<RefundResponsePerLang>> refund) {
        switch (refund.code()) {
            case 200:
                RefundResponse refundResponse = LanguageDataFilter.getRefundResponseInProperLanguague(refund.body());
                return Observable.just(refundResponse);
            case 204:
                return Observable.error(new NoPaymentInfo());
            case 406:
                DefaultRxBusResult.getInstance().send(1);
                return Observable.error(new NotAcceptableThrowable());
            default:
                return Observable.error(new Throwable());
        }
    }

    /**
     * Same status mapping as the refund check, with the language filtered per
     * CompleteRefundResponsePerLang.
     */
    private static Observable<CompleteRefundResponse> handleCompleteRefundResponse(Response<List<CompleteRefundResponsePerLang>> completeRefund) {
        switch (completeRefund.code()) {
            case 200:
                CompleteRefundResponse completeRefundResponse = LanguageDataFilter.getCompleteRefundResponseInProperLanguague(completeRefund.body());
                return Observable.just(completeRefundResponse);
            case 204:
                return Observable.error(new NoPaymentInfo());
            case 406:
                DefaultRxBusResult.getInstance().send(1);
                return Observable.error(new NotAcceptableThrowable());
            default:
                return Observable.error(new Throwable());
        }
    }

    /**
     * On 200 the body is emitted as is, with no language filtering.
     */
    private static Observable<TicketBuyAgain> handleGetBuyAgainUrlResult(Response<TicketBuyAgain> result) {
        switch (result.code()) {
            case 200:
                return Observable.just(result.body());
            case 204:
                return Observable.error(new NoPaymentInfo());
            case 406:
                DefaultRxBusResult.getInstance().send(1);
                return Observable.error(new NotAcceptableThrowable());
            default:
                return Observable.error(new Throwable());
        }
    }

    /**
     * synchronized holds the class lock only while the Observable is built and returned; the
     * flatMap body runs later when the source emits, outside the lock.
     */
    public synchronized static Observable<CheckActivationResult> checkActivation(Context context, CheckActivationBody checkActivationBody) {
        return ApiConnector.getInstance(context).checkActivation(checkActivationBody)
                .flatMap(result -> {
                    // A non-success status maps to a typed error. Otherwise the body is used.
                    if (!result.isSuccessful()) {
                        // isSuccessful is false for any code outside 200–299, so proceedResponse's
                        // 200 branch is never reached here and an error Observable is always
                        // returned.
                        return (Observable<CheckActivationResult>) proceedResponse(result);
                    }
                    // Any 2xx status reaches this point, and the body is reduced to the entry for
                    // the proper language.
                    CheckActivationResult resultInProperLang = LanguageDataFilter.getActivationResultInProperLanguage(result.body());
                    return Observable.just(resultInProperLang);
                });
    }

    /**
     * Returned without status mapping, unlike the other network calls.
     */
    public static Observable<GZMVehicleCheckResponse> checkGZMQrCode(Context context, QrCodeBody code) {
        return ApiConnector.getInstance(context).checkGZMQrCode(code);
    }
}
