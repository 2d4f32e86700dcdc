package lannovik.lannovik.aaaredesign.utils.timeUtils

// Additional validation to detect suspicious time patterns
class AntiTamperingValidator(
    private val timeProvider: TimeProvider
) {
    private var lastValidationTime = 0L
    private var validationCounter = 0

    private fun detectTimeManipulation(currentTime: Long): Boolean {
        if (lastValidationTime == 0L) {
            return false
        }

        val timeDiff =  currentTime - lastValidationTime

        if (timeDiff < 0) {
            // Time went backwards
            return true
        }

        // Check for unrealistic time jumps
        if (timeDiff > 24 * 60 * 60 * 1000L) { // 24 hours
            // The limit is 86,400,000 ms; a gap of exactly 24 hours still passes.
            return true
        }

        // The baseline advances only after a reading passes, so every later reading is measured
        // against the last accepted time.
        lastValidationTime = currentTime
        validationCounter++
        return false
    }

}
