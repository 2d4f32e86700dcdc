/*
 * Binds a ticket type offered for purchase. Both setUpView overloads show the price formatted by
 * CurrencyUtil and send taps on the buy button and on the whole row to the same listener. They
 * differ only in which names go into the title, the subtitle and the separate ptaName view.
 */
package lannovik.lannovik.fragments.tickets.adapters.viewHolders;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lannovik.lannovik.R;
import lannovik.lannovik.model.TicketType;
import lannovik.lannovik.utils.CurrencyUtil;

public class TicketsToBuyViewHolder extends RecyclerView.ViewHolder {

    private TextView title;
    private TextView ptaName;
    private TextView subtitle;
    private TextView price;
    private Button buyButton;
    private View shadow;


    public TicketsToBuyViewHolder(View inflate) {
        super(inflate);
        title = inflate.findViewById(R.id.title_text_view);
        ptaName = inflate.findViewById(R.id.title_pta_text_view);
        subtitle = inflate.findViewById(R.id.subtitle_text_view);
        price = inflate.findViewById(R.id.price_text_view);
        buyButton = inflate.findViewById(R.id.buy_button);
        shadow = inflate.findViewById(R.id.shadow);
    }

    public void setUpView(TicketType item, View.OnClickListener onBuyListener) {
        title.setText(item.getName());
        subtitle.setText(item.getDiscountAndPtaName());
        // The null check covers layouts where findViewById finds no ptaName view; when the view
        // exists, this overload hides it and puts the combined discount-and-pta name into the
        // subtitle.
        if (ptaName != null) {
            ptaName.setVisibility(View.GONE);
        }

        price.setText(CurrencyUtil.getReadableFormatFromPenny(item.getPrice()));

        buyButton.setOnClickListener(onBuyListener);
        itemView.setOnClickListener(onBuyListener);
    }

    public void setUpView(TicketType item, boolean containsOnlyMT,
        boolean containsMt, View.OnClickListener onBuyListener) {
        // With containsMt set, the title shows the discount type, ptaName shows the pta name, and
        // the subtitle shows the ticket name. Otherwise the texts match the other overload.
        if(!containsMt) {
            title.setText(item.getName());
            subtitle.setText(item.getDiscountAndPtaName());
        } else {
            title.setText(item.getDiscountType());
            ptaName.setText(item.getPtaName());
            subtitle.setText(item.getName());
        }

        price.setText(CurrencyUtil.getReadableFormatFromPenny(item.getPrice()));

        buyButton.setOnClickListener(onBuyListener);
        itemView.setOnClickListener(onBuyListener);
    }
}
