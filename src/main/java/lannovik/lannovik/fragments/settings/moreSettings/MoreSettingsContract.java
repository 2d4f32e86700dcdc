/*
 * Declares the two halves of the extra settings screen. The presenter saves three user toggles and
 * supplies the app version, a phone number and the change-city options. The view shows progress
 * and errors and receives the loaded UserSettings.
 */
package lannovik.lannovik.fragments.settings.moreSettings;

import android.content.Context;

import java.util.List;

import lannovik.lannovik.fragments.settings.moreSettings.data.ChangeCityOption;
import lannovik.lannovik.model.UserSettings;

public interface MoreSettingsContract {

    interface View {
        void showError();

        void showSuccess();

        void setUpSettings(UserSettings userSettings);

        void showProgressBar(boolean active);

        Context viewContext();
    }

    interface Presenter {
        void pause();

        void resume();

        void updateUserSettings(boolean sendMarketingInfo, boolean showNotifications, boolean allowAutomaticCityDetection);

        void setUpAppWidgetsPicker(int currentCityId);

        String getAppVersion();

        List<ChangeCityOption> getChangeCityOptions();

        String getPhoneNumber();
    }
}
