/*
 * RecyclerView adapter that shows each FilterParam's value as the text of a button inflated from
 * filter_item. A click anywhere on a row is passed to an optional FiltersInteractionListener.
 * updateItems replaces the contents in place and redraws every row.
 */
package lannovik.lannovik.fragments.filters.steps;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lannovik.lannovik.R;
import lannovik.lannovik.model.FilterParam;

class FilterStepListRecyclerViewAdapter
        extends RecyclerView.Adapter<FilterStepListRecyclerViewAdapter.ViewHolder> {

    List<FilterParam> filters;
    FiltersInteractionListener filtersInteractionListener;

    FilterStepListRecyclerViewAdapter() {
        filters = new ArrayList<>();
    }

    /**
     * Keeps the given list itself, so updateItems later clears and refills the caller's list.
     */
    public FilterStepListRecyclerViewAdapter(List<FilterParam> filters) {
        this.filters = filters;
    }

    void setFiltersInteractionListener(FiltersInteractionListener filtersInteractionListener) {
        this.filtersInteractionListener = filtersInteractionListener;
    }

    boolean isEmpty() {
        return this.filters.isEmpty();
    }

    void updateItems(List<FilterParam> filterParams) {
        // Clears and refills the held list rather than replacing it, so any outside holder of that
        // list sees the change.
        filters.clear();
        filters.addAll(filterParams);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FilterStepListRecyclerViewAdapter.ViewHolder
    onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final FilterParam filterParam = filters.get(position);

        holder.stepNameButton.setText(filterParam.getValue());

        // The listener is read at click time, so one set after binding still receives clicks. The
        // handler sits on the whole row, not on the button.
        holder.itemView.setOnClickListener(v -> {
            if (null != filtersInteractionListener) {
                filtersInteractionListener.onItemSelected(filterParam);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    interface FiltersInteractionListener {

        void onItemSelected(FilterParam item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        Button stepNameButton;

        ViewHolder(View itemView) {
            super(itemView);

            stepNameButton = itemView.findViewById(R.id.step_name_button);
        }
    }
}
