/*
 * Starts a Play review-flow request once per ReviewManager and returns its ReviewInfo, or null
 * until the request succeeds. The result is written into remembered state, so the caller
 * recomposes when it arrives.
 */
package lannovik.lannovik.aaaredesign.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

@Composable
fun rememberReviewTask(reviewManager: ReviewManager): ReviewInfo? {
    val state = remember { mutableStateOf<ReviewInfo?>(null) }
    val task = remember(reviewManager) { reviewManager.requestReviewFlow() }
    val listener =
        remember {
            OnCompleteListener<ReviewInfo> {
                if (it.isSuccessful) {
                    state.value = it.result
                }
            }
        }
    // The listener is attached in an effect keyed on the task rather than during composition, and
    // a failed task leaves the value null.
    LaunchedEffect(task) { task.addOnCompleteListener(listener) }
    return state.value
}
