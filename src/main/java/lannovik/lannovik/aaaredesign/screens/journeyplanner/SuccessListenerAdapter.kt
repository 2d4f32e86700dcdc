/*
 * Wraps a Kotlin function as a Play services OnSuccessListener and passes the task result through
 * unchanged.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import com.google.android.gms.tasks.OnSuccessListener

internal class SuccessListenerAdapter(private val function: (Any?) -> Unit) :
    OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        function(result)
    }
}
