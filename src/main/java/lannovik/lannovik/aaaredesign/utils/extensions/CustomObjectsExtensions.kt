package lannovik.lannovik.aaaredesign.utils.extensions

import android.util.Log
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.domain.interfaces.TranslatableObject
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JourneyTripResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TripMode

/**
 * Extracts all translation keys from a TranslatableObject.
 */
fun TranslatableObject.extractTranslationKeys(): List<String> =
    translatableFields
        .mapNotNull { field -> field?.key }
        .distinct()

/**
 * Extracts unique translation keys from a list of TranslatableObjects.
 */
fun List<TranslatableObject>.extractAllTranslationKeys(): List<String> =
    flatMap { it.extractTranslationKeys() }.distinct()

fun List<UserProfileEntity>.sortByProfileType(): List<UserProfileEntity> =
    this.sortedWith { profile1, profile2 ->
        val order1 = when {
            profile1.isMainProfile == true && !profile1.isLinkedProfile -> 0
            // A null isMainProfile on an unlinked profile falls through to rank 3.
            !profile1.isLinkedProfile && profile1.isMainProfile == false -> 1
            // Linked profiles rank 2 whatever isMainProfile holds.
            profile1.isLinkedProfile -> 2
            else -> 3
        }
        val order2 = when {
            profile2.isMainProfile == true && !profile2.isLinkedProfile -> 0
            !profile2.isLinkedProfile && profile2.isMainProfile == false -> 1
            profile2.isLinkedProfile -> 2
            else -> 3
        }
        // sortedWith is stable, so profiles of equal rank keep their input order.
        order1.compareTo(order2)
    }

fun VariousTicketEntity.coversTripTime(startTime: String, endTime: String): Boolean {
    if (validFrom == null || validTill == null) return false

    return try {
        val userZoneId = ZoneId.systemDefault()

        // 1. Parse zoned validity dates from the database
        val validFromUtc = ZonedDateTime.parse(validFrom!!)
        // Both values need an offset or zone. Any parse failure makes the result false.
        val validTillUtc = ZonedDateTime.parse(validTill!!)

        // 2. Convert to user's timezone for correct comparison
        val validFromUser = validFromUtc.withZoneSameInstant(userZoneId).toLocalDateTime()
        val validTillUser = validTillUtc.withZoneSameInstant(userZoneId).toLocalDateTime()

        // 3. Parse user selections
        // Assuming these strings are in the user's current timezone (systemDefault)
        // If they are parsed just as LocalDateTime, they represent "Face Value" in that zone.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

        // The pattern needs seconds, so "2024-01-01T10:00" fails to parse and gives false.
        val tripStart = LocalDateTime.parse(startTime, formatter)
        val tripEnd = LocalDateTime.parse(endTime, formatter)

        // 4. Comparison (Inclusive)
        val coversStart = !tripStart.isBefore(validFromUser)
        // Both bounds are inclusive, so a trip ending exactly at validTill is covered.
        val coversEnd = !tripEnd.isAfter(validTillUser)

        coversStart && coversEnd
    } catch (e: Exception) {
        false
    }
}

/**
 * The date part of ISO input is dropped. For example, a ticket valid until 18:00 today does not
 * cover a trip from 17:30 to 18:10.
 */
fun VariousTicketEntity.coverTodayDayTrip(startTime: String, endTime: String): Boolean {
    if (validFrom == null || validTill == null) return false

    return try {
        val userZoneId = ZoneId.systemDefault()
        val today = LocalDate.now(userZoneId)

        val validFromUtc = ZonedDateTime.parse(validFrom!!)
        val validTillUtc = ZonedDateTime.parse(validTill!!)

        val validFromUser = validFromUtc.withZoneSameInstant(userZoneId).toLocalDateTime()
        val validTillUser = validTillUtc.withZoneSameInstant(userZoneId).toLocalDateTime()

        // Today must fall within the ticket's validity dates
        val validFromDate = validFromUser.toLocalDate()
        val validTillDate = validTillUser.toLocalDate()
        if (today.isBefore(validFromDate) || today.isAfter(validTillDate)) return false

        // --- SMART PARSING START ---
        // Check if input contains "T" (ISO) or just time (Transit)

        val tripStartTime: LocalTime
        val tripEndTime: LocalTime

        // The format is chosen from startTime alone, so endTime must use the same format.
        // Otherwise parsing throws and the result is false.
        if (startTime.contains("T")) {
            // Format: "yyyy-MM-ddTHH:mm:ss"
            val fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
            tripStartTime = LocalDateTime.parse(startTime, fmt).toLocalTime()
            tripEndTime = LocalDateTime.parse(endTime, fmt).toLocalTime()
        } else {
            val fmt = DateTimeFormatter.ofPattern("HH:mm")
            tripStartTime = LocalTime.parse(startTime, fmt)
            tripEndTime = LocalTime.parse(endTime, fmt)
        }
        // --- SMART PARSING END ---

        // Construct full dates for the specific logic ops
        val tripStartFull = LocalDateTime.of(today, tripStartTime)
        // An end time earlier than the start time is placed on the next day, so "23:30" to
        // "00:20" is compared as 00:20 tomorrow.
        val tripEndFull = LocalDateTime.of(
            if (tripEndTime.isBefore(tripStartTime)) today.plusDays(1) else today,
            tripEndTime
        )

        // Inclusive comparison
        !tripStartFull.isBefore(validFromUser) && !tripEndFull.isAfter(validTillUser)

    } catch (e: Exception) {
        Log.e("ZBN", "Error in coverTodayDayTrip", e)
        false
    }
}

fun JourneyTripResponse.isTripJustByWalk(): Boolean {
    // 1. A trip without nodes counts as walking only
    val nodeList = this.nodes
    // A trip with no nodes counts as walking only.
    if (nodeList.isEmpty()) return true

    // 2. Iterate through the list
    // 'all' returns true if every item matches the condition.
    return nodeList.all { node ->
        node.mode.equals(TripMode.WALK.mode, ignoreCase = true)
    }
}

// Duration in seconds from the first to the last non-walking node
fun JourneyTripResponse.calculateActualTicketDuration(): Int {
    val nodes = this.nodes
    // WALK is matched here with exact case, unlike the case-insensitive match in isTripJustByWalk.
    val meaningfulNodes = nodes.filter { it.mode != TripMode.WALK.mode }

    if (meaningfulNodes.isEmpty()) return 0
    // With a single non-walking node its own duration is used, and no timestamps are parsed.
    if (meaningfulNodes.size == 1) return meaningfulNodes.first().durationSeconds

    val firstNode = meaningfulNodes.first()
    val lastNode = meaningfulNodes.last()

    return try {
        // Measures wall-clock time from the first non-walking start to the last non-walking end,
        // so waits and walks in between count. For example, a start of 10:00Z and an end of 10:45Z
        // give 2700.
        Duration.between(
            ZonedDateTime.parse(firstNode.startUtc, DateTimeFormatter.ISO_DATE_TIME),
            ZonedDateTime.parse(lastNode.endUtc, DateTimeFormatter.ISO_DATE_TIME)
        ).seconds.toInt()
    } catch (e: Exception) {
        // Fall back to summing node durations between the first and last non-walking node
        var startIndex = -1
        for ((i, node) in nodes.withIndex()) {
            if (node.mode != TripMode.WALK.mode) {
                startIndex = i
                break
            }
        }
        var endIndex = -1
        for (i in nodes.indices.reversed()) {
            if (nodes[i].mode != TripMode.WALK.mode) {
                endIndex = i
                break
            }
        }

        if (startIndex != -1 && endIndex != -1) {
            var sum = 0
            for (i in startIndex..endIndex) {
                sum += nodes[i].durationSeconds
            }
            sum
        } else {
            0
        }
    }
}
