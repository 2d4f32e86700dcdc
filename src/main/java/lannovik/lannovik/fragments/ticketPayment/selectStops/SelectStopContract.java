/*
 * Contract for stop selection: the presenter's getStops loads data, and the view receives it as a
 * list of MTLine through initData.
 */
package lannovik.lannovik.fragments.ticketPayment.selectStops;

import android.content.Context;

import java.util.List;

import lannovik.lannovik.model.mtCore.MTLine;

public interface SelectStopContract {

    interface View {

        void initData(List<MTLine> mtLines);

        Context context();
    }

    interface Presenter {

        void getStops();

    }
}
