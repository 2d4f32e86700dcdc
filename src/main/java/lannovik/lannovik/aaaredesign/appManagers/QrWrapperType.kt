package lannovik.lannovik.aaaredesign.appManagers

enum class QrWrapperType(val value: UShort) {
    NONE(0u),
    MOBILE(1u),
    PAPER(2u),
    CARD(4u);
    companion object {
        /**
         * Unknown values, including combinations such as 3, give NONE instead of throwing.
         */
        fun fromValue(value: UShort): QrWrapperType = entries.firstOrNull { it.value == value } ?: NONE
    }
}
