/*
 * Stores check-ins in CheckinCache keyed by ticket hash: createNewEntry removes the entry
 * getCheckin finds for the hash and then adds the new one. getCheckinBusNumber returns the stored
 * bus identifier only while the entry is under the validity limit. loadCheckin reads the cache
 * file and schedules the check-in task, and two methods keep the instructions-shown flag in shared
 * preferences.
 */
package lannovik.lannovik.repositories;

import android.content.Context;

import rx.Observable;

import lannovik.lannovik.cache.SharedPreferencesManager;
import lannovik.lannovik.cache.tickets.communication.CheckinCache;
import lannovik.lannovik.model.CheckInEntry;
import lannovik.lannovik.repositories.datasource.CloudDataServicesStore;
import lannovik.lannovik.utils.DateTimeUtil;
import lannovik.lannovik.utils.StringUtil;

public class CheckinRepository {

    /**
     * isValid accepts an entry only while getTimeMinutesBetweenNowAndDate reports fewer than this
     * many minutes.
     */
    private static final int MAX_VALIDITY_MINUTES = 70;
    private static final String TAG = "CheckinRepository";

    public static void createNewEntry(String ticketUhash, String busIdentifier, double latitude,
            double longitude, Context context) {
        // A missing ticket hash or bus identifier makes the call a no-op, leaving any earlier
        // check-in in place.
        if (StringUtil.isNullOrEmpty(ticketUhash) || StringUtil.isNullOrEmpty(busIdentifier)) {
            return;
        }

        CheckInEntry checkInEntry = new CheckInEntry();
        checkInEntry.setTicketUhash(ticketUhash);
        checkInEntry.setBusIdentifier(busIdentifier);
        checkInEntry.setLatitude(latitude);
        checkInEntry.setLongitude(longitude);

        // When nothing matches, this is a new empty CheckInEntry, which is still passed to
        // removeCheckInEntry before the add.
        CheckInEntry checkInEntryToRemove = getCheckin(ticketUhash);

        CheckinCache.getInstance().removeCheckInEntry(checkInEntryToRemove, context);
        CheckinCache.getInstance().addCheckInEntry(checkInEntry, context);
    }

    private static boolean isValid(CheckInEntry entry) {
        return DateTimeUtil.getTimeMinutesBetweenNowAndDate(entry.getCreatedAtTimestamp()) < MAX_VALIDITY_MINUTES;
    }

    private static CheckInEntry getCheckin(String ticketUhash) {
        // Returns the first cached entry whose ticket hash equals the argument, or a new empty
        // CheckInEntry when none matches, blocking until the list is scanned.
        return Observable.from(CheckinCache.getInstance().getCheckInEntryList())
                .filter(checkInEntry -> checkInEntry.getTicketUhash().equals(ticketUhash))
                .firstOrDefault(new CheckInEntry())
                .toBlocking().single();
    }

    public static String getCheckinBusNumber(String ticketUhash) {
        CheckInEntry checkInEntry = getCheckin(ticketUhash);
        String checkinBusIdentifier;
        // For example, an entry 69 minutes old returns its bus identifier, while one 70 minutes
        // old returns an empty string.
        if (isValid(checkInEntry)) {
            checkinBusIdentifier = checkInEntry.getBusIdentifier();
        } else {
            checkinBusIdentifier = "";
        }
        return checkinBusIdentifier;
    }

    public static void loadCheckin(Context context) {
        CheckinCache.getInstance().loadCheckInFile(context);
        CloudDataServicesStore.getInstance().scheduleCheckinTask(context);
    }

    public static boolean isInstructionAlreadyShown(Context context) {
        return SharedPreferencesManager.getCheckinShown(context);
    }

    public static void saveInstructionsShown(Context context) {
        SharedPreferencesManager.putCheckinShown(context, true);
    }
}
