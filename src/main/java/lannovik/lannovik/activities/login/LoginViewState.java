/*
 * Names the two login screen states, LOGIN_VIEW and OTP_VIEW, and exposes them as a Kotlin
 * EnumEntries list.
 */
package lannovik.lannovik.activities.login;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoginViewState {
    LOGIN_VIEW, OTP_VIEW;

    public static EnumEntries<LoginViewState> getEntries() {
        return entries;
    }

    private static final EnumEntries<LoginViewState> entries = EnumEntriesKt.enumEntries(values());
}
