package lannovik.lannovik.aaaredesign.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "jackpot_qr_codes",
    indices = [Index("expiration_date", "ticketId")]
)
data class WejherowoQrCodes(

    @PrimaryKey(autoGenerate = false)
    var id: Int? = 1,

    @ColumnInfo(name = "data", typeAffinity = ColumnInfo.BLOB)
    var data: ByteArray?,

    @ColumnInfo(name = "expiration_date")
    var expirationDate: String,

    @ColumnInfo(name = "ticketId")
    var ticketId: String? = null,

    @ColumnInfo(name = "apiQrCodeString")
    var apiQrCodeString: String? = null
) {

    constructor() : this(-1, null, "", null, null)

    constructor(
        dataByte: ByteArray,
        expirationDate: String,
        ticketId: String? = null,
        apiQrCodeString: String? = null
    ) : this(1, dataByte, expirationDate, ticketId, apiQrCodeString)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as WejherowoQrCodes
        if (id != other.id) return false
        // Data is compared by content, and a missing blob differs from a present one
        if (data != null || other.data != null) {
            if (data == null || other.data == null || !data!!.contentEquals(other.data!!)) return false
        }
        if (expirationDate != other.expirationDate) return false
        if (ticketId != other.ticketId) return false
        // API QR code string is compared by value, and a missing string differs from a present one
        if (apiQrCodeString != null || other.apiQrCodeString != null) {
            if (apiQrCodeString != other.apiQrCodeString) return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = id!!
        result = 31 * result + (data?.contentHashCode() ?: 0)
        result = 31 * result + expirationDate.hashCode()
        result = 31 * result + (ticketId?.hashCode() ?: 0)
        result = 31 * result + (apiQrCodeString?.hashCode() ?: 0)
        return result
    }

}
