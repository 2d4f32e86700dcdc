/*
 * Binds a purchased ticket card. The constructor caches the card's views, and setupView reads
 * everything from a PurchasedTicketListItemViewModel: name, type, icon, background and text
 * colors, the expiry texts and, for stop tickets, the start and stop details. It then picks one of
 * three expiry layouts. A ticket still to be activated whose valid-from time has passed gets an
 * activate button. A one-line one-time ticket gets no expiry block. Every other ticket gets the
 * full expiry block. Each branch sets the visibility of the views it governs, which matters
 * because holders are reused across different tickets.
 */
package lannovik.lannovik.fragments.tickets.adapters.viewHolders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import lannovik.lannovik.R;
import lannovik.lannovik.fragments.tickets.viewmodels.PurchasedTicketListItemViewModel;
import lannovik.lannovik.views.StartStopTicketCardDetails;

public class PurchasedTicketViewHolder extends RecyclerView.ViewHolder {

    private ConstraintLayout background;
    private TextView title;
    private TextView type;
    private TextView expiresInLabel;
    private TextView timeToExpire;
    private TextView timeToExpireUnit;
    private ImageView icon;
    private TextView expiresWhenText;
    private View shadow;
    private Button activateButton;
    private StartStopTicketCardDetails startStopTicketCardDetails;

    public PurchasedTicketViewHolder(View inflate) {
        super(inflate);
        background = inflate.findViewById(R.id.purchased_ticket_row_background);
        title = inflate.findViewById(R.id.title_text_view);
        type = inflate.findViewById(R.id.ticket_type_text_view);
        expiresInLabel = inflate.findViewById(R.id.expire_label);
        timeToExpire = inflate.findViewById(R.id.expire_time_text_view);
        timeToExpireUnit = inflate.findViewById(R.id.expire_time_unit);
        icon = inflate.findViewById(R.id.ticket_icon);
        expiresWhenText = inflate.findViewById(R.id.subtitle_text_view);
        shadow = inflate.findViewById(R.id.my_tickets_shadow);
        activateButton = inflate.findViewById(R.id.active_button);
        startStopTicketCardDetails = inflate.findViewById(R.id.start_stop_details);
    }

    public void setupView(PurchasedTicketListItemViewModel item, boolean shouldShowShadow,
        View.OnClickListener onClickListener, View.OnClickListener buttonListener) {
        title.setText(item.getName());
        type.setText(item.getPtaAndDiscountName());
        icon.setBackgroundResource(item.getIconBackgroundColor());
        icon.setImageResource(item.getIconResource());
        background.setBackgroundResource(item.getBackgroundColor());
        expiresWhenText.setText(item.getExpiresWhenString(itemView.getContext()));
        // setTextColor resolves the color resource once and paints all six text views with it.
        setTextColor(item.getFontColor());
        timeToExpire.setText(item.getExpiresInOrValidInString(itemView.getContext()));
        timeToExpireUnit.setText(item.getTimeToExpireUnit());
        expiresInLabel.setText(item.getExpiresInLabelString(itemView.getContext()));

        // isBeforeNow means the valid-from instant has already passed. A to-be-activated ticket
        // whose start is still in the future falls through to the else branch and shows the normal
        // expiry layout.
        if (item.isMTToActivate() && item.getValidFrom().isBeforeNow()) {
            expiresInLabel.setVisibility(View.GONE);
            timeToExpire.setVisibility(View.GONE);
            timeToExpireUnit.setVisibility(View.GONE);
            if (activateButton != null) {
                activateButton.setVisibility(View.VISIBLE);
                activateButton.setOnClickListener(buttonListener);
            }
        } else {
            // getOneLineTicket yields a Boolean object, so it is null-checked before it is used as
            // a condition; unboxing null would throw NullPointerException.
            if (item.getVariousTicket().getOneTimeTicket() != null &&
                item.getVariousTicket().getOneTimeTicket().getOneLineTicket() != null &&
                    item.getVariousTicket().getOneTimeTicket().getOneLineTicket()) {
                expiresInLabel.setVisibility(View.GONE);
                timeToExpire.setVisibility(View.GONE);
                timeToExpireUnit.setVisibility(View.GONE);
            } else {
                expiresInLabel.setVisibility(View.VISIBLE);
                timeToExpire.setVisibility(View.VISIBLE);
                timeToExpireUnit.setVisibility(View.VISIBLE);
            }
            if (activateButton != null) {
                // INVISIBLE, unlike GONE, keeps the button's space in the layout. Clearing the
                // listener stops a reused card from carrying the previous ticket's activate
                // action.
                activateButton.setVisibility(View.INVISIBLE);
                activateButton.setOnClickListener(null);
            }
        }

        itemView.setOnClickListener(onClickListener);
        if (shouldShowShadow) {
            shadow.setVisibility(View.VISIBLE);
        } else {
            shadow.setVisibility(View.GONE);
        }

        // The last argument to updateDetails is true when the ticket is valid, expiring or not yet
        // valid; the fourth argument is always false here.
        if (item.isStopTicket()) {
            startStopTicketCardDetails.setVisibility(View.VISIBLE);
            startStopTicketCardDetails.updateDetails(item.getVariousTicket().getFromStopName(),
                item.getVariousTicket().getToStopName(), item.getVariousTicket().getLineId(), false,
                item.isValidOrExpiring() || item.isNotYetValid());
        } else {
            startStopTicketCardDetails.setVisibility(View.GONE);
        }
    }

    private void setTextColor(int colorResId) {
        int color = ContextCompat.getColor(itemView.getContext(), colorResId);
        title.setTextColor(color);
        type.setTextColor(color);
        expiresInLabel.setTextColor(color);
        timeToExpire.setTextColor(color);
        timeToExpireUnit.setTextColor(color);
        expiresWhenText.setTextColor(color);
    }
}
