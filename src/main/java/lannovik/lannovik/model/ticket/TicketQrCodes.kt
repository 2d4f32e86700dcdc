/*
 * Holds a ticket's QR code bytes, its expiration date and an optional API string, with equality
 * and hashing that compare the bytes by content.
 */
package lannovik.lannovik.model.ticket

data class TicketQrCodes (
    var id: Int? = 1,
    var data: ByteArray?,
    var expirationDate: String,
    var ticketId: String? = null,
    var apiQrCodeString: String? = null
    ) {

        /**
         * Id -1 keeps empty instances unequal to those from the constructor below, which leaves id
         * at its default 1.
         */
        constructor():this(-1, null,"",null, null)
        constructor (dataByte: ByteArray, expirationDate: String, ticketId: String? = null, apiQrCodeString: String? = null):
                this(data = dataByte, expirationDate = expirationDate, ticketId = ticketId, apiQrCodeString = apiQrCodeString)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TicketQrCodes

        if (id != other.id) return false
        // data and apiQrCodeString are compared including nulls, consistent with hashCode
        // Arrays compare by reference by default, so bytes are compared by content.
        if (!data.contentEquals(other.data)) return false
        if (expirationDate != other.expirationDate) return false
        if (ticketId != other.ticketId) return false
        if (apiQrCodeString != other.apiQrCodeString) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id throws here, so hashing needs a non-null id even though equals accepts one.
        var result = id!!
        // Content hash matches the contentEquals check in equals; null data adds 0.
        result = 31 * result + (data?.contentHashCode() ?: 0)
        result = 31 * result + expirationDate.hashCode()
        result = 31 * result + (ticketId?.hashCode() ?: 0)
        result = 31 * result + (apiQrCodeString?.hashCode() ?: 0)
        return result
    }
}
