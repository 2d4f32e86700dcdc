/*
 * Update priority levels from CRITICAL at 5 down to NOT_INFORM at 0, each holding its int level.
 * getEntries returns a Kotlin EnumEntries built once from values().
 */
package lannovik.lannovik.utils.inappupdate;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UpdatePriority {
	CRITICAL(5), IMPORTANT(4), PERFORMANCE(3), MINOR(2), FLEX(1), NOT_INFORM(0);

	private static final EnumEntries<UpdatePriority> $ENTRIES = EnumEntriesKt.enumEntries(values());

	UpdatePriority(int priority) {
		this.priority = priority;
	}

	private final int priority;

	public final int getPriority() {
		return priority;
	}

	public static EnumEntries<UpdatePriority> getEntries() {
		return $ENTRIES;
	}
}
