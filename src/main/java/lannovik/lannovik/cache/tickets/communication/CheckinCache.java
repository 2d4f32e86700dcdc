/*
 * Holds, in one process-wide instance, every recorded check-in and the check-ins still waiting to
 * be posted. Each change rewrites the whole matching JSON file through Gson, so the files follow
 * memory. The full list must be loaded with loadCheckInFile before entries are added, while the
 * post queue is read lazily on first use. Removal matches on the ticket uhash.
 */
package lannovik.lannovik.cache.tickets.communication;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lannovik.lannovik.cache.FileHandler;
import lannovik.lannovik.model.CheckInEntry;

/**
 * The check-ins of the user's tickets (one per ticket, the last wins) and those not yet sent to the
 * backend. Both lists are saved to files, so CheckinWorker can post them later.
 */
public class CheckinCache {

    private static final String CHECKIN_FILE = "checkin_entries.json";
    private static final String TO_POST_FILE = "checkin_to_post.json";

    private static CheckinCache instance;

    /**
     * Empty until loadCheckInFile runs; an add before that makes the next save overwrite the file
     * with only the entries added since.
     */
    private List<CheckInEntry> checkInEntryList = new ArrayList<>();
    /**
     * Null means the queue file has not been read yet; getListToPost fills it.
     */
    private List<CheckInEntry> listToPost;

    public static CheckinCache getInstance() {
        if (instance == null) {
            instance = new CheckinCache();
        }
        return instance;
    }

    public List<CheckInEntry> getCheckInEntryList() {
        return checkInEntryList;
    }

    public void loadCheckInFile(Context context) {
        checkInEntryList = read(FileHandler.fileBuilder(context, CHECKIN_FILE));
    }

    public void addCheckInEntry(CheckInEntry checkInEntry, Context context) {
        checkInEntryList.add(checkInEntry);
        save(checkInEntryList, FileHandler.fileBuilder(context, CHECKIN_FILE));
        // Going through getListToPost loads the queue from its file first, so listToPost is not
        // null when it is saved below.
        getListToPost(context).add(checkInEntry);
        save(listToPost, FileHandler.fileBuilder(context, TO_POST_FILE));
    }

    /**
     * Drops the check-in of the same ticket as checkInEntry.
     */
    public void removeCheckInEntry(CheckInEntry checkInEntry, Context context) {
        if (remove(checkInEntryList, checkInEntry)) {
            save(checkInEntryList, FileHandler.fileBuilder(context, CHECKIN_FILE));
        }
    }

    public List<CheckInEntry> getListToPost(Context context) {
        if (listToPost == null) {
            listToPost = read(FileHandler.fileBuilder(context, TO_POST_FILE));
        }
        return listToPost;
    }

    public void removeFromListToPost(CheckInEntry checkInEntry, Context context) {
        if (remove(getListToPost(context), checkInEntry)) {
            save(listToPost, FileHandler.fileBuilder(context, TO_POST_FILE));
        }
    }

    private static boolean remove(List<CheckInEntry> list, CheckInEntry checkInEntry) {
        // Removes only the first entry with the same uhash; entries with a null uhash never match,
        // and nothing goes when the given entry's uhash is null. Returning false lets callers skip
        // rewriting the file.
        for (int i = 0; i < list.size(); i++) {
            String uhash = list.get(i).getTicketUhash();
            if (uhash != null && uhash.equals(checkInEntry.getTicketUhash())) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    private static List<CheckInEntry> read(File file) {
        List<CheckInEntry> entries = null;
        if (file.exists()) {
            entries = new Gson().fromJson(FileHandler.readFileContent(file), new TypeToken<List<CheckInEntry>>() {}.getType());
        }
        // A missing file, or content that parses to null, gives a new empty list.
        return entries != null ? entries : new ArrayList<>();
    }

    private static void save(List<CheckInEntry> entries, File file) {
        FileHandler.saveToFile(new Gson().toJson(entries), file);
    }
}
