/*
 * Query helpers over transit data. They walk trips and their stops to collect upcoming or
 * non-final stops, find lines or a trip that pass a start stop before an end stop, merge stops
 * from zones "0" and "1" by name, sort stop labels, and read a per-city flag. Most searches match
 * stops by name and compare stopSequence values to check direction, and they scan every trip
 * without stopping early.
 */
package lannovik.lannovik.utils.extensions

import android.text.TextUtils
import lannovik.lannovik.model.mtCore.CHubExternalConfig
import lannovik.lannovik.model.mtCore.MTLine
import lannovik.lannovik.model.mtCore.MTLines
import lannovik.lannovik.model.mtCore.MTStop
import lannovik.lannovik.model.mtCore.MTTrip

/**
 * Results from all trips are concatenated, so a stop can appear once per trip. Example: for stops
 * A(1), B(2), C(3) and base B, the result is [C].
 */
fun List<MTTrip>.getNextStopsSublist(baseStopName: String): MutableList<MTStop> {
    val resultList = mutableListOf<MTStop>()

    this.forEach {
        var isStopFound = false
        var stopSequence = 0
        it.stops.forEach {
            // This check runs before the name check, so the base stop itself is never added.
            if (isStopFound && it.stopSequence > stopSequence) {
                //Search for position of current stop and
                //add to list all upcoming stops
                resultList.add(it)
            }

            if (it.stopName == baseStopName) {
                isStopFound = true
                stopSequence = it.stopSequence
            }
        }
    }
    return resultList
}

/**
 * Uses TextUtils.isDigitsOnly to check that every character is a digit.
 */
fun String.codeMatchToPatternNumbers() = TextUtils.isDigitsOnly(this)

/**
 * Drops the final stop of each trip, so a trip with a single stop adds nothing.
 */
fun List<MTTrip>.getWithOutLastStops(): MutableList<MTStop> {
    val resultList = mutableListOf<MTStop>()
    this.forEach {
        resultList.addAll(it.stops.dropLast(1))
    }
    return resultList
}

/**
 * A line matches when one of its trips has both names with the start's sequence below the end's.
 * If a name repeats within a trip, its last occurrence sets the sequence. A line is added once per
 * matching trip, so it can appear several times.
 */
fun MTLines.findLinesWithStops(
    startName: String, endName: String
): List<MTLine> {
    val resultList = mutableListOf<MTLine>()

    var searchStopBegin = -1
    var searchStopEnd = -1
    lines.forEach { line ->
        line.trip.filterNotNull().forEach { trip ->
            var startStopFound = false
            var endStopFound = false

            trip.stops.filterNotNull().forEach { stops ->
                if (stops.stopName == startName) {
                    searchStopBegin = stops.stopSequence
                    startStopFound = true
                }
                if (stops.stopName == endName) {
                    searchStopEnd = stops.stopSequence
                    endStopFound = true
                }
            }

            // Example: start at sequence 3 and end at 7 adds the line; start at 7 and end at 3
            // skips it.
            if (startStopFound && endStopFound && searchStopBegin != -1 && searchStopEnd != -1 && searchStopBegin < searchStopEnd) {
                resultList.add(line)
            }

        }
    }
    return resultList
}

/**
 * Matches by stopId.toInt() and does not compare sequences, so trips running in either direction
 * match.
 */
fun MTLines.findLinesWithStops(
    startId: Int, endId: Int
): List<MTLine> {
    val resultList = mutableListOf<MTLine>()

    this.lines.forEach { line ->
        line.trip.filterNotNull().forEach { trip ->
            var startStopFound = false
            var endStopFound = false

            trip.stops.filterNotNull().forEach { stops ->
                if (stops.stopId.toInt() == startId) {
                   startStopFound = true
                }
                if (stops.stopId.toInt() == endId) {
                    endStopFound = true
                }
            }

            if (startStopFound && endStopFound) {
                resultList.add(line)
            }

        }
    }
    return resultList
}

/**
 * Differs from the MTLines version in that the first occurrence of the start name is kept.
 * Example: if the start is at sequences 1 and 9 and the end is at 5, this version matches (1 < 5),
 * while the MTLines one compares 9 with 5 and does not.
 */
fun List<MTLine>.findLinesWithStops(
    startName: String, endName: String
): List<MTLine> {
    val resultList = mutableListOf<MTLine>()

    var searchStopBegin = -1
    var searchStopEnd = -1

    this.forEach { line ->
        line.trip.filterNotNull().forEach { trip ->
            var startStopFound = false
            var endStopFound = false

            trip.stops.filterNotNull().forEach { stops ->
                if (stops.stopName == startName &&
                    startStopFound.not()
                ) {
                    searchStopBegin = stops.stopSequence
                    startStopFound = true
                }
                if (stops.stopName == endName) {
                    searchStopEnd = stops.stopSequence
                    endStopFound = true
                }
            }

            if (startStopFound && endStopFound && searchStopBegin != -1 && searchStopEnd != -1 && searchStopBegin < searchStopEnd) {
                resultList.add(line)
            }

        }
    }
    return resultList
}

/**
 * Later matching trips overwrite earlier ones, so the result is the tripId of the last match in
 * list order; tripId keeps its initial value when no trip matches.
 */
fun List<MTTrip>.findTripIdByStops(
    startName: String, endName: String
): String {
    var tripId = ""

    var searchStopBegin = -1
    var searchStopEnd = -1

    this.filterNotNull().forEach { trip ->
        var startStopFound = false
        var endStopFound = false

        trip.stops.filterNotNull().forEach { stops ->
            if (stops.stopName == startName &&
                startStopFound.not()
            ) {
                searchStopBegin = stops.stopSequence
                startStopFound = true
            }
            if (stops.stopName == endName) {
                searchStopEnd = stops.stopSequence
                endStopFound = true
            }
        }

        if (startStopFound && endStopFound && searchStopBegin != -1 && searchStopEnd != -1 && searchStopBegin < searchStopEnd) {
            tripId = trip.tripId
        }
    }
    return tripId
}


/**
 * Uses the same matching as findTripIdByStops but returns the trip. The last match wins, and the
 * result is null when no trip matches.
 */
fun List<MTTrip>.findTripByStops(
    startName: String, endName: String
): MTTrip? {
    var mTrip: MTTrip? = null

    var searchStopBegin = -1
    var searchStopEnd = -1

    this.filterNotNull().forEach { trip ->
        var startStopFound = false
        var endStopFound = false

        trip.stops.filterNotNull().forEach { stops ->
            if (stops.stopName == startName &&
                startStopFound.not()
            ) {
                searchStopBegin = stops.stopSequence
                startStopFound = true
            }
            if (stops.stopName == endName) {
                searchStopEnd = stops.stopSequence
                endStopFound = true
            }
        }

        if (startStopFound && endStopFound && searchStopBegin != -1 && searchStopEnd != -1 && searchStopBegin < searchStopEnd) {
            mTrip = trip
        }
    }
    return mTrip
}

/**
 * Keeps every zone "0" stop, then adds the zone "1" stops whose name is not among them; stops in
 * other zones are dropped. Example: zone 0 [X] and zone 1 [X, Y] give [X from zone 0, Y].
 */
fun List<MTStop>.removeTwoZonesDuplicates(): List<MTStop> {

    val groupedById = this.groupBy { it.zoneId }
    val resultList = mutableListOf<MTStop>()
    val mutableZone0List = mutableListOf<MTStop>()

    mutableZone0List.addAll(this.filter { it.zoneId == "0" })

    // This is null when no stop has zone "1", and then only the zone "0" stops are returned.
    val mutableZone1List = groupedById["1"]


    mutableZone1List?.forEach { mtStopZone1 ->
        if(mutableZone0List.firstOrNull { it.stopName == mtStopZone1.stopName } == null){
            //if not add to result list
            resultList.add(mtStopZone1)
        }
    }

    return mutableZone0List + resultList
}

/**
 * Compiles textPattern on each call and passes if any part of the string matches, not only the
 * whole string; an invalid pattern throws PatternSyntaxException.
 */
fun String.codeMatchToPattern(textPattern: String): Boolean {
    return Regex(textPattern).containsMatchIn(this)
}

/**
 * Sorts by leading integer, then by the rest of the label ignoring case, and labels with no
 * leading number go last. Example: ["10 B", "2 a", "Main"] sorts to ["2 a", "10 B", "Main"].
 */
fun List<String>.sortStopsList() = sortedWith { left, right ->
    val regex = Regex("""^\d+""")
    val (leftNumber, leftText) = parseParts(regex, left)
    val (rightNumber, rightText) = parseParts(regex, right)

    if (leftNumber != rightNumber) {
        leftNumber.compareTo(rightNumber)
    } else {
        leftText.compareTo(
            other = rightText,
            ignoreCase = true
        )
    }
}

/**
 * Leading digits that are absent or overflow Int become Int.MAX_VALUE. The text part is whatever
 * follows the digits, trimmed, or the whole input when there are no digits.
 */
private fun parseParts(regex: Regex, input: String): Pair<Int, String> {
    val match = regex.find(input)
    return (match?.value?.toIntOrNull() ?: Int.MAX_VALUE) to
            input.substring(match?.range?.last?.plus(1) ?: 0).trim()
}


/**
 * Uses the flag of the first config for cityId, and falls back to true when no config matches.
 */
fun List<CHubExternalConfig>.isManualTypeCodeAllowed(
    cityId: Int
) = firstOrNull {
    it.cityId == cityId
}?.hasManualTypeCode ?: true
