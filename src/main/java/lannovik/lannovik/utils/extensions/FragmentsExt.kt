/*
 * Runs a block with the fragment's Context as receiver, and only while the fragment is added and
 * has a context.
 */
package lannovik.lannovik.utils.extensions

import android.content.Context
import androidx.fragment.app.Fragment

fun Fragment.checkIfFragmentAttached(operation: Context.() -> Unit) {
    if (isAdded && context != null) {
        operation(requireContext())
    }
}
