/*
 * Binds payment methods to logo tiles in a RecyclerView and tracks which one the user picked. Each
 * bind loads the logo with Glide, makes the tile clickable only when the method is active, and
 * then sets its overlay from the selection state. A click updates userMethodSelected, reports it
 * through onItemClick and rebinds every row.
 */
package lannovik.lannovik.activities.main.paymentSelector.directoryFragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import lannovik.lannovik.R
import lannovik.lannovik.model.paymentsMethods.PaymentMethod
import lannovik.lannovik.utils.extensions.isDisableOverlay

class DirectoryItemsAdapter(
    var payBylinks: List<PaymentMethod>
) : RecyclerView.Adapter<DirectoryItemsAdapter.PayByLinkVh>() {

    /**
     * Called after each click with the new selection and the clicked position; the method is null
     * when the click cleared the selection.
     */
    var onItemClick: ((method: PaymentMethod?, position: Int) -> Unit)? = null
    var userMethodSelected: PaymentMethod? = null
    var selectedItemPosition = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PayByLinkVh {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_pay_by_link_list, viewGroup, false)
        return PayByLinkVh(view)
    }

    override fun getItemCount(): Int {
        return payBylinks.size
    }

    override fun onBindViewHolder(payBylinkVh: PayByLinkVh, position: Int) {
        val method = payBylinks[position]
        Glide.with(payBylinkVh.itemView.context)
            .load(method.paymentLogoUrl)
            .into(payBylinkVh.image)
        payBylinkVh.itemView.setOnClickListener {
            checkAsSelect(position)
            onItemClick?.invoke(userMethodSelected, position)
            // Every row is rebound because one click can change the overlay of rows other than the
            // clicked one.
            notifyDataSetChanged()
        }

        setEnabledStyle(payBylinkVh.itemView, method.isActive ?: false)

        // With nothing picked, every active method shows as selected; once one is picked, only
        // that one does. E.g. with active A and B and inactive C, clicking A passes false to
        // isDisableOverlay for A only and true for B and C; clicking A again returns all three to
        // the no-selection state.
        if (userMethodSelected == null) {
            isCurrentSelected(payBylinkVh.itemView, method.isActive ?: false)
        } else {
            isCurrentSelected(payBylinkVh.itemView, method == userMethodSelected)
        }
    }

    // Selecting the already selected method clears the selection
    private fun checkAsSelect(position: Int) {
        userMethodSelected =
            if (userMethodSelected == payBylinks[position]) {
                null
            } else {
                payBylinks[position]
            }
    }

    private fun isCurrentSelected(rootView: View, isSelected: Boolean? = false) {
        rootView.isDisableOverlay(isSelected != true)
    }

    private fun setEnabledStyle(rootView: View, isActive: Boolean) {
        rootView.isClickable = isActive
        rootView.isDisableOverlay(!isActive)
    }

    override fun getItemId(position: Int): Long = position.toLong()

    inner class PayByLinkVh(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.image)
        var cardview: CardView = itemView.findViewById(R.id.cardview)
        var provider: TextView = itemView.findViewById(R.id.provider)
    }
}
