/*
 * Declares the view and presenter pair for adding a payment card: the presenter validates and
 * submits NewCardView input and reports validity to the view field by field.
 */
package lannovik.lannovik.activities.main.about.addCard;

import android.content.Context;

import com.payu.android.front.sdk.payment_add_card_module.view.NewCardView;

public interface AddCardContract {
    interface View {
        void setCardNumberValid(boolean isValid);
        void setCardDateValid(boolean isValid);
        void setCVVValid(boolean isValid);
    }

    interface Presenter {
        boolean validateCard(NewCardView cardParams);
        void addCard(Context context, NewCardView cardParams);
        void setUpPaymentActionsMethods(Context context);
    }
}
