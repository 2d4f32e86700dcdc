/*
 * Enumerates three change-city options and exposes them through a Kotlin EnumEntries list.
 */
package lannovik.lannovik.fragments.settings.moreSettings.data;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChangeCityOptionType {
    AUTOMATIC,
    ASK_BEFORE_CHANGE,
    DENIED;

    /**
     * Built once from values(), so every getEntries call returns this same list instead of a new
     * array.
     */
    private static final EnumEntries<ChangeCityOptionType> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChangeCityOptionType> getEntries() {
        return entries;
    }
}
