/*
 * Defines the view and presenter pair for line search: once attached to a view, the presenter is
 * given a line list and queries, and the view receives lists through updateData.
 */
package lannovik.lannovik.fragments.payment.linesearch;

import java.util.List;

import lannovik.lannovik.model.LineItem;

public interface LineSearchContract {

    interface View {

        void updateData(List<LineItem> list);
    }

    interface Presenter {

        void attach(LineSearchContract.View view);

        void searchData(String query);

        void setLineList(List<LineItem> lineList);

        List<LineItem> getItems();
    }

}
