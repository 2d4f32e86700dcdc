/*
 * Callback that reports a tapped view together with its position.
 */
package lannovik.lannovik.fragments.payment.linesearch;

import android.view.View;

public interface OnItemClickListener {

    void onClick(View view, int position);
}
