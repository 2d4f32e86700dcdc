package lannovik.lannovik.aaaredesign.models

import java.time.LocalDate

/**
 * @param date the LocalDate this tab represents
 * @param dayName weekday name shown on the tab
 * @param dateLabel date label shown on the tab
 * @param isToday true if this tab represents today
 * @param isPast true if date is before today
 * @param relativeLabel optional relative day label
 */
data class DayTabInfo(
    val date: LocalDate,
    val dayName: String,
    val dateLabel: String,
    val isToday: Boolean,
    val isPast: Boolean,
    val relativeLabel: String?
)
