package lannovik.lannovik.aaaredesign.utils.timeUtils

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A value of null means no validity has been reported yet. Consumers get only the read-only
 * StateFlow.
 */
class TimestampValidator {
    // Add a state flow to track if the timestamp is valid
    private val _isTimestampValid = MutableStateFlow<Boolean?>(null)
    private val isTimestampValid: StateFlow<Boolean?> = _isTimestampValid.asStateFlow()

    fun isTimestampValid(): StateFlow<Boolean?> = isTimestampValid

    // Update the timestamp validation state
    fun updateTimestampValidity(isValid: Boolean) {
        // StateFlow skips equal values, so repeating a result does not emit again.
        _isTimestampValid.value = isValid
    }
}
