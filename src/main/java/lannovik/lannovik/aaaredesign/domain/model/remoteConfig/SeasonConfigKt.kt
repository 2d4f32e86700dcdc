/*
 * Maps a raw season name to a SeasonType by comparing lowercased values, so blank or unknown names
 * give NONE.
 */
@file:JvmName("SeasonConfigKt")

package lannovik.lannovik.aaaredesign.domain.model.remoteConfig

import java.util.Locale

fun String.toSeasonType() =
    if (isEmpty() || isBlank()) SeasonType.NONE
    else lowercase(Locale.ROOT).let { raw ->
        when (raw) {
            // For example, "Winter" becomes "winter" and matches WINTER, while "spring" falls
            // through to NONE.
            SeasonType.WINTER.seasonType.lowercase(Locale.ROOT) -> SeasonType.WINTER
            SeasonType.AUTUMN.seasonType.lowercase(Locale.ROOT) -> SeasonType.AUTUMN
            SeasonType.VALENTINE.seasonType.lowercase(Locale.ROOT) -> SeasonType.VALENTINE
            else -> {
                SeasonType.NONE
            }
        }
    }
