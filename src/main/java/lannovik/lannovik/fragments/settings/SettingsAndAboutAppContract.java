/*
 * Contract between the settings and about screen and its presenter. The link and share methods
 * return nothing, so any intent they build reaches the view through its start methods, and ctx
 * supplies the Context. logout reports its outcome as a Boolean through the given callback.
 */
package lannovik.lannovik.fragments.settings;

import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface SettingsAndAboutAppContract {

    interface View {

        void startActivityIntent(Intent intent);

        void startActivityIntentWithHandleException(Intent intent);

        Context ctx();
    }

    interface Presenter {

        void prepareShareAppIntent();

        void getContactLink();

        void getTiktokLink();

        void getFacebookLink();

        void getInstagramLink();

        void getWebIntent(String link);

        String getCityName();

        void logout(Function1<? super Boolean, Unit> isLogoutSuccess);

        boolean getYourCodeVisibility();
    }
}
