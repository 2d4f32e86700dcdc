/*
 * Shapes the empty-state row shown when there are no tickets. The two flags are fixed when the
 * holder is built, and the public methods then adjust the margins, the hero icon, the message
 * texts and the shadow. Each method reads only the flags and the views cached here, so none
 * depends on another having run first.
 */
package lannovik.lannovik.fragments.tickets.adapters.viewHolders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import lannovik.lannovik.R;

public class NoTicketsViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout noDataLayout;
    private View shadow;
    /**
     * Overwritten by the constructor; when true, setHeroVisible hides the hero icon and recolors
     * both message texts with text_color.
     */
    private boolean shouldHideHero = false;
    private boolean shouldChangeText = false;

    public NoTicketsViewHolder(View inflate, boolean shouldHideHero, boolean shouldChangeText) {
        super(inflate);
        noDataLayout = inflate.findViewById(R.id.no_data_layout);
        shadow = inflate.findViewById(R.id.shadow);

        this.shouldHideHero = shouldHideHero;
        this.shouldChangeText = shouldChangeText;
    }

    public void setTopMargin() {
        // These new LinearLayout parameters replace whatever the layout had: the width becomes
        // match parent and the height wrap content. getDimension returns float pixels, and the int
        // cast truncates them, so 16.8 becomes 16.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

        int topMargin = (int) itemView.getContext().getResources()
            .getDimension(R.dimen.no_tickets_top_margin);

        int defaultMargin = (int) itemView.getContext().getResources()
            .getDimension(R.dimen.no_tickets_default_margin);

        params.setMargins(defaultMargin, topMargin, defaultMargin, defaultMargin);
        noDataLayout.setLayoutParams(params);
    }

    public void setHeroVisible() {
        View heroIcon = noDataLayout.findViewById(R.id.hero_icon);
        heroIcon.setVisibility(shouldHideHero ? View.GONE : View.VISIBLE);

        // Colors change only in the hiding case. Because the flag is fixed for each holder, a
        // holder that shows the hero always keeps the colors from the layout.
        if (shouldHideHero) {
            ((TextView)
                    noDataLayout.findViewById(R.id.no_data_text_view))
                    .setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_color));

            ((TextView)
                    noDataLayout.findViewById(R.id.no_data_text_view_bold))
                    .setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_color));
        }
    }

    public void changeNoDataText() {
        // With shouldChangeText set, the regular text line is removed and the bold line shows the
        // tickets-list message instead of the default one.
        noDataLayout.findViewById(R.id.no_data_text_view).setVisibility(shouldChangeText ?
                View.GONE :
                View.VISIBLE
        );
        ((TextView)
                noDataLayout.findViewById(R.id.no_data_text_view_bold))
                .setText(shouldChangeText ?
                        itemView.getContext().getString(R.string.no_ticket_information_tickets_list) :
                        itemView.getContext().getString(R.string.no_ticket_information)
                );
    }

    public void setShadow(boolean shouldShowShadow) {
        if (shouldShowShadow) {
            shadow.setVisibility(View.VISIBLE);
        } else {
            shadow.setVisibility(View.GONE);
        }
    }
}
