package lannovik.lannovik.aaaredesign.utils.timeUtils

/**
 * Outcome of a time-based validity check on a document.
 */
enum class ValidationResult {
    VALID_NETWORK_CONFIRMED,    // Valid and confirmed with network time
    VALID_OFFLINE_MODE,         // Valid but using offline time estimation
    EXPIRED,                    // Document is expired
    TIME_MANIPULATION_DETECTED, // Time manipulation detected
    UNKNOWN
}
