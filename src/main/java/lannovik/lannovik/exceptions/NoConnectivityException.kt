package lannovik.lannovik.exceptions

import android.content.Context
import java.io.IOException
import lannovik.lannovik.R

/**
 * Thrown by ConnectivityInterceptor when the device has no validated network; an IOException, so
 * OkHttp passes it to the caller of the request.
 */
class NoConnectivityException(
    context: Context
) : IOException(context.getString(R.string.no_connection))
