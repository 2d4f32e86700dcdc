/*
 * Turns a nullable integer city code into a PurchaseCityType and answers two questions about the
 * result. The when block tests the codes one by one, and null or any code not listed falls through
 * to NORMAL.
 */
@file:JvmName("PurchaseCityTypeKt")

package lannovik.lannovik.aaaredesign.constants.enums

fun Int?.toPurchaseCityType(): PurchaseCityType {
    return when {
        this == 0 -> {
            PurchaseCityType.NORMAL
        }
        this == 1 -> {
            PurchaseCityType.WARSAW
        }
        this == 2 -> {
            PurchaseCityType.CRACOV
        }
        this == 3 -> {
            PurchaseCityType.WEJHEROWO
        }
        this == 4 -> {
            PurchaseCityType.LODZ
        }
        this == 7 -> {
            PurchaseCityType.KATOWICE
        }
        this == 10 -> {
            PurchaseCityType.LUBLIN
        }
        // Both 20 and 21 give POZNAN; a nearby code such as 22 is not listed and gives NORMAL.
        this == 21 || this == 20 -> {
            PurchaseCityType.POZNAN
        }
        this == 25 -> {
            PurchaseCityType.RYBNIK_MT
        }
        this == 30 -> {
            PurchaseCityType.GRUDZIADZ
        }
        this == 45 -> {
            PurchaseCityType.OPOLE
        }
        this == 50 -> {
            PurchaseCityType.WROCLAW
        }
        this == 65 -> {
            PurchaseCityType.ELBLAG
        }
        this == null -> {
            PurchaseCityType.NORMAL
        }
        else -> {
            PurchaseCityType.NORMAL
        }
    }
}

/**
 * Only RYBNIK_MT passes this check; every other city gives false.
 */
fun PurchaseCityType.isCHubCity() = this == PurchaseCityType.RYBNIK_MT

/**
 * True for RYBNIK_MT through isCHubCity, and for WARSAW and LODZ; any other city, NORMAL included,
 * gives false.
 */
fun PurchaseCityType.isTicketToActivationAfterPurchase() = isCHubCity() ||
        this == PurchaseCityType.WARSAW ||
        this == PurchaseCityType.LODZ
