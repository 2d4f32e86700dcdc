/*
 * Binds a row for tickets waiting to be activated. The constructor caches the row's views, and
 * setupView writes the ticket and discount name and a count into them and wires up the row click
 * and the shadow. It then reads the current city from CityConfig to decide whether to show an info
 * button, whose click opens the ticket details through the ComposeView found in the row.
 */
package lannovik.lannovik.fragments.tickets.adapters.viewHolders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import lannovik.lannovik.R;
import lannovik.lannovik.database.CityConfig;
import lannovik.lannovik.model.city.City;
import lannovik.lannovik.model.ticket.activation.TicketActivation;
import lannovik.lannovik.utils.AppUtilsKt;
import lannovik.lannovik.utils.CityType;
import lannovik.lannovik.utils.extensions.ComposableExtensionsKt;

public class ForActivationViewHolder extends RecyclerView.ViewHolder {

    private TextView title;
    private AppCompatTextView count;
    private Button active;
    private View shadow;
    private ImageButton info;
    private ComposeView idsDialog;

    public ForActivationViewHolder(View inflate) {
        super(inflate);
        title = inflate.findViewById(R.id.title_text_view);
        count = inflate.findViewById(R.id.count_text_view);
        active = inflate.findViewById(R.id.active_button);
        this.shadow = inflate.findViewById(R.id.my_tickets_shadow);
        info = inflate.findViewById(R.id.ticket_ids_button);
        idsDialog = inflate.findViewById(R.id.composeView);
    }

    public void setupView(TicketActivation item, boolean shouldShowShadow, View.OnClickListener OnClickListener) {

        this.title.setText(item.getTicketName() + " - " + item.getDiscountName());
        // The count text comes from the ticket_cont_placeholder string resource, with
        // item.getCount() as its format argument.
        this.count.setText(
            this.count.getContext().getString(R.string.ticket_cont_placeholder, item.getCount()));
        itemView.setOnClickListener(OnClickListener);
        if (shouldShowShadow) {
            shadow.setVisibility(View.VISIBLE);
        } else {
            shadow.setVisibility(View.GONE);
        }

        City city = CityConfig.Companion.getInstance(itemView.getContext()).getCity();
        // The info button is touched only when a city is set, its type is not -1 and the layout
        // has the button. Otherwise its visibility and listener stay as the layout or an earlier
        // binding of this reused holder left them.
        if (city != null && city.getCityType() != -1 && info != null) {
            CityType cityType =
                AppUtilsKt.enumToCityType(city.getCityType());
            info.setVisibility(cityType == CityType.LODZ ? View.VISIBLE : View.GONE);
            if (info != null) {
                info.setOnClickListener(
                    v -> ComposableExtensionsKt.showTicketsToActivationDetails(item, idsDialog,
                        itemView.getContext()));
            }
        }
    }
}
