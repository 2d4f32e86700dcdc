/*
 * Shows an SVG, passed in as Base64 text stored in raw bytes, inside Compose. The bytes are read
 * as UTF-8, Base64-decoded, parsed with AndroidSVG and drawn by an ImageView hosted through
 * AndroidView. If any step fails it logs the error and the composable shows nothing. Decoding and
 * parsing are cached with remember, so they run again only when their input array changes.
 */
package lannovik.lannovik.aaaredesign.components

import android.graphics.drawable.PictureDrawable
import android.util.Base64
import android.util.Log
import android.widget.ImageView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.caverock.androidsvg.SVG
import java.io.ByteArrayInputStream
import kotlin.text.Charsets

@Composable
fun SvgImage(
    url: String = "",
    data: ByteArray? = null,
    modifier: Modifier = Modifier
) {
    // Sprawdzenie czy dane istnieją
    if (data == null || data.isEmpty()) {
        // Returning early emits no UI, so this call takes up no space in the layout.
        Log.e("ZBN svg", "SVG data is null or empty!")
        return
    }

    // Dekodowanie Base64 (pamięta między recomposition)
    val decodedSvg: ByteArray? = remember(data) {
        try {
            val str = String(data, Charsets.UTF_8)
            // Characters outside the Base64 alphabet throw IllegalArgumentException, which is
            // caught below and becomes null.
            Base64.decode(str, Base64.DEFAULT)
        } catch (e: Exception) {
            Log.e("ZBN svg", "Base64 decode error: ${e.message}")
            null
        }
    }

    if (decodedSvg == null) {
        Log.e("ZBN svg", "Failed to decode Base64")
        return
    }

    // Podgląd pierwszych 100 bajtów po dekodowaniu
    val preview = decodedSvg.take(100).toByteArray().toString(Charsets.UTF_8)

    // Parsowanie SVG (pamięta między recomposition)
    val svg = remember(decodedSvg) {
        try {
            SVG.getFromInputStream(ByteArrayInputStream(decodedSvg))
        } catch (e: Exception) {
            Log.e("ZBN svg", "SVG parse error: ${e.message}", e)
            null
        }
    }

    if (svg != null) {

        // fillMaxSize is added after the caller's modifier, so size limits the caller set earlier
        // still apply.
        val modifier = modifier.fillMaxSize()
        // Renderowanie SVG w AndroidView
        AndroidView(
            factory = { context ->
                ImageView(context).apply {
                    // Wyłącz akcelerację sprzętową (renderowanie programowe)
                    setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null)

                    // Dodatkowe ustawienia
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    adjustViewBounds = true
                }
            },
            modifier = modifier,
            update = { imageView ->
                try {
                    // Renderowanie SVG do PictureDrawable
                    val picture = svg.renderToPicture()

                    // Ustaw drawable na ImageView
                    imageView.setImageDrawable(PictureDrawable(picture))

                } catch (e: Exception) {
                    // After a render failure the ImageView keeps whatever drawable it held before,
                    // or none.
                    Log.e("ZBN svg", "Render error: ${e.message}", e)
                }
            }
        )
    }
}
