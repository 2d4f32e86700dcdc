/*
 * Provides helpers for ticket entities: matching tickets for activation, working out a ticket's
 * detail state from its date strings, grouping tickets for the home list, and turning ticket ids
 * into a comma-separated string and back. ticketDetailsState takes its dates from the periodical
 * ticket when there is one, and otherwise from the one-time ticket. It then relies on the shared
 * date helpers and a private three-minute expiry check. The home-list grouping sorts the tickets
 * first, then merges matching tickets with close activation times into groups keyed by each
 * group's first ticket.
 */
package lannovik.lannovik.aaaredesign.utils.extensions.modelsExtenssions

import java.time.Duration
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import kotlin.math.absoluteValue

import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.constants.enums.TicketDetailsState
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketForActivation
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicket
import lannovik.lannovik.aaaredesign.utils.enumCityIdToAppCity
import lannovik.lannovik.aaaredesign.utils.isCHubCity
import lannovik.lannovik.aaaredesign.utils.timeUtils.DateTimeUtil
import lannovik.lannovik.aaaredesign.utils.timeUtils.isTicketNotValidYet
import lannovik.lannovik.aaaredesign.utils.timeUtils.isValidDate

fun TicketForActivationEntity?.areSameTickets(
    comparableTicketForActivation: TicketForActivation
): Boolean {
    if (this == null) return false

    // Stop-trip tickets must also match on route and line; if either side is not a stop-trip
    // ticket, only the type id is compared.
    return if (this.isStopTripTicket() && comparableTicketForActivation.isStopTripTicket()) {
        this.ticketTypeId == comparableTicketForActivation.ticketTypeId
                && this.toStopName == comparableTicketForActivation.toStopName
                && this.toStopId == comparableTicketForActivation.toStopId
                && this.fromStopName == comparableTicketForActivation.fromStopName
                && this.fromStopId == comparableTicketForActivation.fromStopId
                && this.lineId == comparableTicketForActivation.lineId
    } else {
        this.ticketTypeId == comparableTicketForActivation.ticketTypeId
    }
}

/**
 * Keeps entries that match the bought ticket's one-time type, city, stop names and line; stop ids
 * are not compared here.
 */
fun List<TicketForActivationEntity>.filterSameTicketsWithSameTripByBoughtTicket(
    variousTicket: VariousTicket
): List<TicketForActivationEntity> =
    filter { t ->
        t.ticketTypeId == variousTicket.oneTimeTicket?.typeId
                && t.cityId == variousTicket.cityId
                && t.fromStopName == variousTicket.fromStopName
                && t.toStopName == variousTicket.toStopName
                && t.lineId == variousTicket.lineId
    }

fun VariousTicketEntity?.ticketDetailsState(): TicketDetailsState {
    if (this == null) return TicketDetailsState.UNKNOWN

    // Periodical dates take priority when both ticket kinds are set; with neither, the state is
    // UNKNOWN.
    val dates = when {
        this.periodicalTicket != null -> {
            val t = this.periodicalTicket!!
            TicketDates(t.validFrom, t.validTo, t.activeFrom, t.activeTill)
        }
        this.oneTimeTicket != null -> {
            val t = this.oneTimeTicket!!
            TicketDates(t.validFrom, t.validTo, t.activeFrom, t.activeTill)
        }
        else -> null
    } ?: return TicketDetailsState.UNKNOWN

    val validFrom = dates.validFrom
    val validTill = dates.validTill
    // A missing validFrom counts as not yet valid and a missing validTill counts as expired, so
    // the checks below return early for them.
    val isValidFromInPast = if (validFrom == null) false else !isTicketNotValidYet(validFrom)
    val isValidTillInFuture = if (validTill == null) false else isValidDate(validTill)
    val isCurrentlyValid = isValidFromInPast && isValidTillInFuture

    // Date checks run before the blocked flag, so a ticket that is both blocked and expired
    // reports EXPIRED.
    if (!isValidFromInPast) return TicketDetailsState.NOT_VALID_YET
    if (!isValidTillInFuture) return TicketDetailsState.EXPIRED
    if (this.isBlocked) return TicketDetailsState.BLOCKED

    // A periodical ticket that needs check-in is handled the same as one with multiple
    // activations.
    val isMultiActivation = (this.oneTimeTicket?.hasMultipleActivation ?: false)
            || (this.periodicalTicket?.hasMultipleActivation ?: false)
            || (this.periodicalTicket?.isCheckInNeeded == true)

    // Both date checks have passed by this point, so every single-activation ticket returns here,
    // with expiry measured against validTill.
    if (!isMultiActivation && isCurrentlyValid) {
        return if (isTicketExpiringWithin3Minutes(dates.validTill)) {
            TicketDetailsState.VALID_EXPIRING
        } else {
            TicketDetailsState.ACTIVE
        }
    }

    if (isMultiActivation) {
        val activeFrom = dates.activeFrom
        val activeTill = dates.activeTill
        val isActivationValidFrom = if (activeFrom == null) false else !isTicketNotValidYet(activeFrom)
        val isActivationValidTill = if (activeTill == null) false else isValidDate(activeTill)
        val isActivationCurrentlyValid = isActivationValidFrom && isActivationValidTill

        // A missing or already-ended activation window asks for activation; a window that has not
        // started yet gives INACTIVE, for example with activeFrom ten minutes ahead and activeTill
        // an hour ahead.
        return if (!isActivationValidTill) {
            TicketDetailsState.VALID_ACTIVATION_REQUIRED
        } else if (isActivationCurrentlyValid) {
            if (isTicketExpiringWithin3Minutes(dates.activeTill)) {
                TicketDetailsState.VALID_EXPIRING
            } else {
                TicketDetailsState.ACTIVE
            }
        } else {
            TicketDetailsState.INACTIVE
        }
    }

    return TicketDetailsState.UNKNOWN
}


/**
 * Returns true only for an ISO offset time strictly in the future that is at most 3 whole minutes
 * away; toMinutes truncates, so a time 3 min 59 s away still counts. Null or unparsable input
 * gives false.
 */
private fun isTicketExpiringWithin3Minutes(validTillDate: String?): Boolean {
    if (validTillDate == null) return false
    return try {
        val expirationTime = OffsetDateTime.parse(validTillDate, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        val diff = Duration.between(OffsetDateTime.now(), expirationTime)
        !diff.isNegative && !diff.isZero && diff.toMinutes() <= 3
    } catch (e: Exception) {
        false
    }
}

/**
 * Helper: parse a date string to milliseconds. Returns 0 on failure.
 */
private fun parseDateToMillis(dateStr: String?): Long = try {
    // Null input and parse failures both become 0, so such tickets sort first within their city
    // and are equal to each other in the 15 s checks below.
    dateStr?.let { DateTimeUtil.getDateFromStringUTC(it).toDate().time } ?: 0L
} catch (_: Exception) {
    0L
}

/**
 * Grouping:
 * - Primary sort: cityId
 * - Secondary sort: parsed activeFrom
 */
fun List<VariousTicketEntity>.toHomeViewListOptimized(): Map<VariousTicketEntity, List<VariousTicketEntity>> {
    // Sorting by city and then by activeFrom puts tickets with close activation times next to each
    // other before grouping.
    val sorted = this
        .sortedWith(compareBy({ it.cityId }, { parseDateToMillis(it.activeFrom) }))

    val groupedList = mutableListOf<MutableList<VariousTicketEntity>>()

    sorted.forEach { currentTicket ->
        val currentActiveFromTime = parseDateToMillis(currentTicket.activeFrom)
        val currentActiveTillMillis = parseDateToMillis(currentTicket.activeTill)


        // Each ticket is compared only with the first ticket of each group, so a group cannot
        // drift: with activeFrom at 0 s, 10 s and 20 s, the 20 s ticket is 20 s from the first one
        // and starts a new group.
        val matchingGroup = groupedList.firstOrNull { group ->
            val groupFirst = group.first()
            val groupActiveFromTime = parseDateToMillis(groupFirst.activeFrom)
            val groupActiveTillMillis = parseDateToMillis(groupFirst.activeTill)


            val isSameGroup = currentTicket.cityId == groupFirst.cityId &&
                    currentTicket.oneTimeTicket?.typeId == groupFirst.oneTimeTicket?.typeId &&
                    currentTicket.ticketType == groupFirst.ticketType &&
                    currentTicket.ticketName == groupFirst.ticketName &&
                    currentTicket.discountName == groupFirst.discountName &&
                    currentTicket.validityType == groupFirst.validityType &&
                    currentTicket.fromStopId == groupFirst.fromStopId &&
                    currentTicket.toStopId == groupFirst.toStopId &&
                    currentTicket.lineId == groupFirst.lineId &&
                    currentTicket.oneTimeTicket?.sideNumber == groupFirst.oneTimeTicket?.sideNumber &&
                    ((currentActiveFromTime - groupActiveFromTime).absoluteValue <= TimeUnit.SECONDS.toMillis(
                        15
                    ))

            // Besides matching all the shared fields, both activation times must be within 15 s of
            // the group's first ticket, and the current ticket's validTill string must equal its
            // own activeTill.
            isSameGroup && ((currentActiveTillMillis - groupActiveTillMillis).absoluteValue <= TimeUnit.SECONDS.toMillis(
                15
            )) && currentTicket.validTill == currentTicket.activeTill
        }

        // Periodical tickets always get a group of their own, even when a matching group exists.
        if (matchingGroup != null && currentTicket.periodicalTicket == null) {

            matchingGroup.add(currentTicket)
        } else {

            groupedList.add(mutableListOf(currentTicket))
        }

    }

    // associate keeps insertion order; if two groups start with equal tickets, the later group
    // replaces the earlier one under that key.
    return groupedList.associate { list ->
        list.first() to list.toList()
    }
}


/**
 * A ticket without a one-time id leaves an empty slot, so ids a, none and b give "a,,b".
 */
fun List<VariousTicketEntity>.toStringOfIds(): String =
    map { it.oneTimeTicket?.id ?: "" }.joinToString(",")

/**
 * Empty input gives an empty list; entries are trimmed and blanks are dropped, so "a,,b" reads
 * back as [a, b] and tickets without ids are lost on the round trip.
 */
fun String.toListOfIds(): List<String> =
    takeIf { it.isNotEmpty() }
        ?.split(",")
        ?.map { it.trim() }
        ?.filter { it.isNotEmpty() }
        .orEmpty()


fun TicketTypeEntity?.isLodzTicketInZgierzContext(
    currentCityId: Int
): Boolean {
    // A null type never counts; otherwise it must allow a city change and have the current city as
    // its alternate id.
    return this?.let {
        it.shouldChangeCity && it.showInCityAlternateId == currentCityId
    } ?: false
}

@Deprecated("not needed already with new type of tickets")
fun TicketForActivationEntity?.showManualCodeTypeFieldForActivation(): Boolean {
    // A null entity shows the field; otherwise the field is shown only for CHub cities other than
    // SKIERNIEWICE.
    return this?.let { entity ->
        val city = enumCityIdToAppCity(entity.cityId)
        city.isCHubCity() && city != AppCity.SKIERNIEWICE
    } ?: true
}
