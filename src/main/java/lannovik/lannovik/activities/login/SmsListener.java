/*
 * Callback that receives the consent Intent when one is added.
 */
package lannovik.lannovik.activities.login;

import android.content.Intent;

public interface SmsListener {
    void consentAdded(Intent consentIntent);
}
