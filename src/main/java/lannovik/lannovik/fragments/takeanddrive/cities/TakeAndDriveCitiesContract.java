/*
 * Pairs a presenter driven by onResume and onStop with a view that shows a loading state and
 * receives the City list.
 */
package lannovik.lannovik.fragments.takeanddrive.cities;

import android.content.Context;

import java.util.List;

import lannovik.lannovik.model.takeAndDrive.City;

public interface TakeAndDriveCitiesContract {
    interface Presenter {

        void onResume();

        void onStop();
    }

    interface View {
        void showLoading(boolean active);

        void updateData(List<City> cities);

        Context vieContext();
    }

}
