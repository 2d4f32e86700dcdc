/*
 * Turns one ticket item into the Bundle Firebase expects for each entry of an ITEMS array, using
 * Firebase's standard item keys.
 */
package lannovik.lannovik.aaaredesign.analitics

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import lannovik.lannovik.utils.extensions.AnalyticsTicketItem

internal fun AnalyticsTicketItem.toParam(): Bundle {
    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, this.itemId)
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, this.itemName)
    bundle.putInt(FirebaseAnalytics.Param.INDEX, this.index)
    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, this.itemCategory)
    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY2, this.itemCategory2)
    bundle.putString(FirebaseAnalytics.Param.ITEM_LIST_ID, this.itemListId)
    bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, this.itemVariant)
    // price is the unit price and quantity is stored apart, the two numbers callers multiply for
    // VALUE.
    bundle.putDouble(FirebaseAnalytics.Param.PRICE, this.price)
    bundle.putInt(FirebaseAnalytics.Param.QUANTITY, this.quantity)
    return bundle
}
