/*
 * Purchase city kinds; toPurchaseCityType maps integer codes onto these, with NORMAL as its
 * fallback.
 */
package lannovik.lannovik.aaaredesign.constants.enums

enum class PurchaseCityType {
    NORMAL,
    WARSAW,
    CRACOV,
    WEJHEROWO,
    LODZ,
    LUBLIN,
    KATOWICE,
    RYBNIK_MT,
    OPOLE,
    CZESTOCHOWA,
    SKIERNIEWICE,
    KALISZ,
    GRUDZIADZ,
    POZNAN,
    WROCLAW,
    ELBLAG
}
