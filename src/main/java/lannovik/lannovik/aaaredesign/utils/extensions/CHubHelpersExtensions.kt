/*
 * Extension helpers for transit lines, trips and stops, and for the mixed lists built from them.
 * Several functions compare stops by name and decide direction by stopSequence: a start stop must
 * have a lower sequence than an end stop in the same trip. Lines are converted to LineEntity and
 * sorted by their leading number. The display helpers work on lists that mix ChubStop items with
 * String headers. Running removeEmptyHeaders after distinctStopsAndHeaders drops any header left
 * directly before another header once its duplicate stops are removed.
 */
package lannovik.lannovik.aaaredesign.utils.extensions

import android.content.Context

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.data.database.entity.LineEntity
import lannovik.lannovik.aaaredesign.domain.model.chub.CHubLine
import lannovik.lannovik.aaaredesign.domain.model.chub.CHubTrip
import lannovik.lannovik.aaaredesign.domain.model.chub.ChubStop

/**
 * Joins the trips' stops in list order, leaving out the last stop of each trip; a trip with one
 * stop or none adds nothing.
 */
fun List<CHubTrip>.getWithoutLastStops(): List<ChubStop> {
    val stopsList = mutableListOf<ChubStop>()
    forEach { trip ->
        stopsList.addAll(trip.stopsList.dropLast(1))
    }
    return stopsList
}

/**
 * For each trip, keeps the stops listed after a stop named baseStopName that also have a higher
 * sequence. Example: A(1), B(2), C(3) with base "A" gives B and C. A trip without the base adds
 * nothing, and stops repeated across trips are kept.
 */
fun List<CHubTrip>.getNextStopsSubList(baseStopName: String): List<ChubStop> {
    val stopsList = mutableListOf<ChubStop>()
    forEach { trip ->
        var foundBase = false
        var baseStopSequence = 0

        trip.stopsList.forEach { stop ->
            if (foundBase && stop.stopSequence > baseStopSequence) {
                stopsList.add(stop)
            }
            if (stop.stopName == baseStopName) {
                foundBase = true
                baseStopSequence = stop.stopSequence
            }
        }
    }
    return stopsList
}

// Keeps all zone "0" stops, plus zone "1" stops whose name isn't already in zone "0"
fun List<ChubStop>.removeTwoZonesDuplicates(): List<ChubStop> {
    // Stops in zones other than "0" and "1" are dropped. Names must match exactly, including case.
    // Example: zone 0 [A], zone 1 [A, B], zone 2 [C] gives [A, B].
    val filteredList = mutableListOf<ChubStop>()
    val zonesMap = groupBy { it.zoneId }
    val zone0 = filter { it.zoneId == "0" }
    zonesMap["1"]?.forEach { stop ->
        if (zone0.firstOrNull { it.stopName == stop.stopName } == null) {
            filteredList.add(stop)
        }
    }
    return zone0 + filteredList
}

fun String.getSubstringHeaderIndex(): Int {
    // Returns the index of the first space, or the length when there is none. Example: "12 North"
    // gives 2, so a substring up to it is the first word.
    return (if (contains(' ')) indexOf(' ') else this.length)
}

fun List<CHubLine>.findLinesWithStops(startName: String, endName: String): List<CHubLine> {
    val filteredList = mutableListOf<CHubLine>()

    var startSequence = -1
    var endSequence = -1

    // A line is added once for each of its trips where the start name's first stop comes before
    // the end name's last stop, so one line can appear more than once.
    forEach { line ->
        line.trip.filterNotNull().forEach { trip ->
            var foundStart = false
            var foundEnd = false

            trip.stopsList.filterNotNull().forEach { stop ->
                if (stop.stopName == startName && !foundStart) {
                    startSequence = stop.stopSequence
                    foundStart = true
                }
                if (stop.stopName == endName) {
                    endSequence = stop.stopSequence
                    foundEnd = true
                }
            }

            if (foundStart && foundEnd && startSequence != -1 && endSequence != -1 && startSequence < endSequence) {
                filteredList.add(line)
            }
        }
    }

    return filteredList
}

fun List<CHubLine>.asLineEntity(context: Context): List<LineEntity> {
    return map {
        LineEntity(
            cityId = -1,
            cityBucketId = -1,
            name = it.lineId,
            group = context.getString(R.string.lineSelector_default)
        )
    }.distinctBy { it.name }
}

fun CHubLine.asLineEntity(context: Context): LineEntity {
    return LineEntity(
        cityId = -1,
        cityBucketId = -1,
        name = lineId,
        group = context.getString(R.string.lineSelector_default)
    )
}

// Sorts by the leading number of the name, then by the remaining text ignoring case
fun List<LineEntity>.sortStopsList(): List<LineEntity> {
    return this.sortedWith { stop1, stop2 ->
        fun parseParts(name: String): Pair<Int, String> {
            // A name with no leading digits, or with too many for an Int, gets Int.MAX_VALUE and
            // so sorts after the numbered names. Example: "9" is (9, "") and "10A" is (10, "A"),
            // so "9" comes first.
            val regex = "^\\d+".toRegex()
            val match = regex.find(name)
            val number = match?.value?.toIntOrNull() ?: Int.MAX_VALUE
            // Starts just past the matched digits; with no match it starts at 0 and uses the whole
            // name.
            val text = name.substring(match?.range?.last?.plus(1) ?: 0).trim()
            return Pair(number, text)
        }
        val (number1, text1) = parseParts(stop1.name)
        val (number2, text2) = parseParts(stop2.name)
        if (number1 != number2) return@sortedWith number1.compareTo(number2)
        text1.compareTo(text2, ignoreCase = true)
    }
}

fun List<Any>.distinctStopsAndHeaders(): List<Any> {
    // Keeps the first occurrence of each key, because set.add returns false for a key already
    // seen. Stops with the same name collapse into one, and the prefixes stop a header from
    // clashing with a stop of the same text.
    val seen = mutableSetOf<Any>()
    return this.filter { item ->
        val key = when (item) {
            is ChubStop -> "stop_${item.stopName}"
            is String   -> "header_$item"
            else        -> item
        }
        seen.add(key)
    }
}

// Drops a header when the next item is another header
fun List<Any>.removeEmptyHeaders(): List<Any> {
    return this.filterIndexed { index, item ->
        if (item is String) {
            // For the last item getOrNull gives null, so a trailing header is kept.
            val nextItem = this.getOrNull(index + 1)
            nextItem is String == false
        } else {
            true
        }
    }
}

fun List<CHubTrip>.findTripIdByStops(startName: String, endName: String): String? {
    var startSequence = -1
    var endSequence = -1
    var foundTripId = ""

    // Every trip is checked and a later match overwrites an earlier one, so the id comes from the
    // last matching trip.
    filterNotNull().forEach { trip ->
        var foundStart = false
        var foundEnd = false

        trip.stopsList.filterNotNull().forEach { stop ->
            if (stop.stopName == startName && !foundStart) {
                startSequence = stop.stopSequence
                foundStart = true
            }
            if (stop.stopName == endName) {
                endSequence = stop.stopSequence
                foundEnd = true
            }
        }

        if (foundStart && foundEnd && startSequence != -1 && endSequence != -1 && startSequence < endSequence) {
            foundTripId = trip.tripId
        }
    }

    return foundTripId
}

/**
 * Uses the same match as findTripIdByStops but returns the last matching trip itself, or null when
 * none matches.
 */
fun List<CHubTrip>.findTripByStops(startName: String, endName: String): CHubTrip? {
    var startSequence = -1
    var endSequence = -1
    var foundTripId: CHubTrip? = null

    filterNotNull().forEach { trip ->
        var foundStart = false
        var foundEnd = false

        trip.stopsList.filterNotNull().forEach { stop ->
            if (stop.stopName == startName && !foundStart) {
                startSequence = stop.stopSequence
                foundStart = true
            }
            if (stop.stopName == endName) {
                endSequence = stop.stopSequence
                foundEnd = true
            }
        }

        if (foundStart && foundEnd && startSequence != -1 && endSequence != -1 && startSequence < endSequence) {
            foundTripId = trip
        }
    }

    return foundTripId
}
