/*
 * The presenter reacts to resume, stop and location requests, and the view toggles loading and
 * receives the Stop list.
 */
package lannovik.lannovik.fragments.takeanddrive.stops;

import java.util.List;

import lannovik.lannovik.model.takeAndDrive.Stop;

public interface StopsContract {
    interface Presenter {

        void onResume();

        void onStop();

        void requestLocation();
    }

    interface View {
        void showLoading(boolean loading);

        void updateData(List<Stop> stopList);

    }

}
