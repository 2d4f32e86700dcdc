/*
 * The presenter follows the onResume and onStop lifecycle. The view shows loading, a list of
 * ArrivalTimes and a text message, and exposes a Context through vieContext.
 */
package lannovik.lannovik.fragments.takeanddrive.stops.stopDepartures;

import android.content.Context;

import java.util.List;

import lannovik.lannovik.model.takeAndDrive.ArrivalTimes;

public interface StopDeparturesContract {
    interface Presenter {

        void onResume();

        void onStop();

    }

    interface View {
        void showLoading(boolean active);

        void updateData(List<ArrivalTimes> arrivalTimes);

        void updateMessage(String message);

        Context vieContext();
    }
}
