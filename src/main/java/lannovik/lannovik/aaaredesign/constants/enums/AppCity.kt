/*
 * Lists NORMAL, named cities and SYSTEM_FALA; the entries carry no value, only their name and
 * order.
 */
package lannovik.lannovik.aaaredesign.constants.enums

enum class AppCity{
    NORMAL,
    WARSAW,
    CRACOW,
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
    ELBLAG,
    SYSTEM_FALA,
}
