/*
 * Maps a trip-planner journey result from JSON through Gson: start and end times, ticket validity
 * times, durations in seconds and the ordered TripNode list. Each key is read under its camelCase
 * name or a capitalized alternate, so either casing from the server fills the field. When the
 * object is written back out, only the camelCase name is used.
 */
package lannovik.lannovik.aaaredesign.domain.model.tripPlanner

import com.google.gson.annotations.SerializedName

/**
 * Timestamps stay as raw strings, with UTC and local copies of each, so callers must parse them.
 * The ticket window is kept apart from the journey's own start and end.
 */
data class JourneyTripResponse(
    @SerializedName(value = "startUtc", alternate = ["StartUtc"])
    val startUtc: String,

    @SerializedName(value = "endUtc", alternate = ["EndUtc"])
    val endUtc: String,

    @SerializedName(value = "startLocal", alternate = ["StartLocal"])
    val startLocal: String,

    @SerializedName(value = "endLocal", alternate = ["EndLocal"])
    val endLocal: String,

    @SerializedName(value = "totalDurationSeconds", alternate = ["TotalDurationSeconds"])
    val totalDurationSeconds: Int,

    @SerializedName(value = "ticketStartUtc", alternate = ["TicketStartUtc"])
    val ticketStartUtc: String,

    @SerializedName(value = "ticketEndUtc", alternate = ["TicketEndUtc"])
    val ticketEndUtc: String,

    @SerializedName(value = "ticketStartLocal", alternate = ["TicketStartLocal"])
    val ticketStartLocal: String,

    @SerializedName(value = "ticketEndLocal", alternate = ["TicketEndLocal"])
    val ticketEndLocal: String,

    @SerializedName(value = "ticketDurationSeconds", alternate = ["TicketDurationSeconds"])
    val ticketDurationSeconds: Int,

    @SerializedName(value = "rideDurationSeconds", alternate = ["RideDurationSeconds"])
    val rideDurationSeconds: Int,

    @SerializedName(value = "walkDurationSeconds", alternate = ["WalkDurationSeconds"])
    val walkDurationSeconds: Int,

    @SerializedName(value = "transferDurationSeconds", alternate = ["TransferDurationSeconds"])
    val transferDurationSeconds: Int,

    @SerializedName(value = "nodes", alternate = ["Nodes"])
    val nodes: List<TripNode>,
)
