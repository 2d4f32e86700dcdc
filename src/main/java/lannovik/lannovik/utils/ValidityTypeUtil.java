/*
 * Maps ticket dates to an int validity code: 0 valid, 1 expired, 2 not valid yet, 3 expiring soon.
 * The two-date overload is the base rule. The ticket overload adds special cases for MT city
 * tickets with a one-time or periodical part, checking their activeTill strings, and otherwise
 * falls back to the base rule. The view-model overload also falls back to it after its own
 * expiring-soon check. Every result is compared against the current time, so repeated calls can
 * differ.
 */
package lannovik.lannovik.utils;

import android.text.TextUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.base.BaseDateTime;

import lannovik.lannovik.fragments.common.viewmodels.PurchaseTicketViewModel;
import lannovik.lannovik.model.ticket.various.VariousTicket;

// Validity codes: 0 - valid, 1 - expired, 2 - not valid yet, 3 - expiring soon
public class ValidityTypeUtil {

    /**
     * Returns 0 when either date is null, so a ticket without both bounds counts as valid.
     */
    public static int getValidityType(DateTime validFrom, DateTime expiration) {
        int result = 0;

        if (validFrom != null && expiration != null) {
            BaseDateTime now = new DateTime(DateTimeZone.UTC);
            // Allows five seconds of slack before validFrom: with validFrom 12:00:00 and now
            // 11:59:57 the cutoff is 11:59:55, so the result is not 2.
            BaseDateTime valFrom = validFrom.minusSeconds(5);

            if (now.getMillis() < valFrom.getMillis()) {
                result = 2;
            } else if (now.getMillis() > expiration.getMillis() || expiration.isBeforeNow()) {
                result = 1;
            }
        }

        return result;
    }

    public static int getValidityType(VariousTicket ticket) {
        if (AppUtilsKt.isMTCityType(ticket.getCityType())) {
            if (ticket.getOneTimeTicket() != null) {
                // A one-time ticket with no activeTill yet is reported as not valid yet, whatever
                // its expiration.
                if (TextUtils.isEmpty(ticket.getOneTimeTicket().getActiveTill())) {
                    return 2;
                }

                if (DateTimeUtil.getDateFromStringUTC(ticket.getOneTimeTicket().getActiveTill()).isBeforeNow()
                        && ticket.getExpirationDateTime().isAfterNow()) {
                    return 2;
                } else if (DateTimeUtil.getDateFromStringUTC(ticket.getOneTimeTicket().getActiveTill()).isAfterNow()
                        && ticket.getExpirationDateTime().isAfterNow()) {
                    return 0;
                }

                // Reached when expiration is not in the future or activeTill equals now;
                // expiration alone then decides between expired and valid.
                return ticket.getExpirationDateTime().isBeforeNow()
                        ? 1
                        : 0;
            } else if (ticket.getPeriodicalTicket() != null) {
                if (ticket.getPeriodicalTicket().getCheckInNeeded()) {
                    if (TextUtils.isEmpty(ticket.getPeriodicalTicket().getActiveTill())
                            && ticket.getExpirationDateTime().isAfterNow()) {
                        return 2;
                    }

                    if (DateTimeUtil.getDateFromStringUTC(ticket.getPeriodicalTicket().getActiveTill()).isBeforeNow()
                            && ticket.getExpirationDateTime().isAfterNow()) {
                        return 2;
                    } else if (!(DateTimeUtil.getDateFromStringUTC(ticket.getPeriodicalTicket().getActiveTill()).isAfterNow()
                            || DateTimeUtil.getDateFromStringUTC(ticket.getPeriodicalTicket().getActiveTill()).isEqualNow())
                            || !ticket.getExpirationDateTime().isAfterNow()) {
                        return ticket.getExpirationDateTime().isBeforeNow()
                                ? 1
                                : 0;
                    }

                    return 0;
                }
            }

            // MT tickets with neither part, or with a periodical part that needs no check-in, use
            // the plain validFrom and expiration rule.
            return getValidityType(ticket.getValidFromDateTime(), ticket.getExpirationDateTime());
        }

        // Outside MT cities, a ticket whose expiring point has passed but whose expiration has not
        // is flagged as expiring soon before the base rule runs.
        if (ticket.getExpiringDateTime().isBeforeNow() && ticket.getExpirationDateTime().isAfterNow()) {
            return 3;
        }

        return getValidityType(ticket.getValidFromDateTime(), ticket.getExpirationDateTime());
    }

    public static int getValidityType(PurchaseTicketViewModel ticket) {
        if (ticket.getExpiringDate().isBeforeNow() && ticket.getExpirationDate().isAfterNow()) {
            return 3;
        }
        return getValidityType(ticket.getValidFrom(), ticket.getExpirationDate());
    }
}
