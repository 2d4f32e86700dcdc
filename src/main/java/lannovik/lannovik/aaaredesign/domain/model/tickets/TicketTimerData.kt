package lannovik.lannovik.aaaredesign.domain.model.tickets

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Holds five optional durations in seconds; Gson fills each from the PascalCase JSON key in its
 * SerializedName, and a null means that key was absent or null.
 */
@Serializable
data class TicketTimerData(
    @SerializedName("PaymentValidityTimeSeconds")
    val paymentValidityTimeSeconds: Int?,
    @SerializedName("TimeForChoosePaymentMethodSeconds")
    val timeForChoosePaymentMethodSeconds: Int?,
    @SerializedName("TimerBlockingSeconds")
    val timerBlockingSeconds: Int?,
    @SerializedName("PaymentDismissBlockingSeconds")
    val paymentDismissBlockingSeconds: Int?,
    @SerializedName("NotSuccessfulPaymentBlockingSeconds")
    val notSuccessfulPaymentBlockingSeconds: Int?
) : Parcelable {

    /**
     * Returns 0 because only ints are written, with no file descriptors.
     */
    override fun describeContents(): Int = 0

    // Each nullable value is written as a presence flag (0/1) followed by the value when present.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written in constructor order; createFromParcel reads them back in that same
        // order, so reordering either side shifts every value.
        if (paymentValidityTimeSeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The smart cast from Int? to Int works because the property is a val of this class.
            dest.writeInt(paymentValidityTimeSeconds)
        }
        if (timeForChoosePaymentMethodSeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(timeForChoosePaymentMethodSeconds)
        }
        if (timerBlockingSeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(timerBlockingSeconds)
        }
        if (paymentDismissBlockingSeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(paymentDismissBlockingSeconds)
        }
        if (notSuccessfulPaymentBlockingSeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(notSuccessfulPaymentBlockingSeconds)
        }
    }

    class Creator : Parcelable.Creator<TicketTimerData> {
        override fun createFromParcel(parcel: Parcel): TicketTimerData {
            // Constructor arguments are evaluated left to right, so each flag is read before its
            // value. For example, the ints 1, 30, 0 yield 30 and then null. Any nonzero flag
            // counts as present.
            return TicketTimerData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        /**
         * Returns an array whose slots are all null, as the Parcelable.Creator contract expects.
         */
        override fun newArray(size: Int): Array<TicketTimerData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android's Parcel looks
         * for a Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TicketTimerData> = Creator()
    }
}
