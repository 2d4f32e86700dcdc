/*
 * A full-screen start screen that centres a spinner while it observes its view model's state; Hilt
 * supplies the view model by default.
 */
package lannovik.lannovik.aaaredesign.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun StartPage(
    model: StartPageViewModel = hiltViewModel()
) {
    // Collection follows the lifecycle and pauses when the screen drops below the started state.
    val startPageState by model.uiState.collectAsStateWithLifecycle()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The spinner is the only content, and it is drawn whatever the state holds.
        CircularProgressIndicator()
    }
}
