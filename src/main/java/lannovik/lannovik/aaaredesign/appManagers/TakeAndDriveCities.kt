/*
 * Lists cities by the string id each one is known by; several ids differ from the constant names,
 * as METROPOLIA_GZM uses "slask".
 */
package lannovik.lannovik.aaaredesign.appManagers

enum class TakeAndDriveCities(val cityId: String) {
    LODZ("lodz"),
    TROJMIASTO("trojmiasto"),
    OLSZTYN("olsztyn"),
    POZNAN("poznan"),
    EMPTY(""),
    WARSZAWA("warszawa"),
    KRAKOW("krakow"),
    METROPOLIA_GZM("slask"),
    RADOM("radom"),
    LUBLIN("lublin"),
    SZCZECIN("szczecin"),
    BYDGOSZCZ("bydgoszcz"),
    RZESZOW("rzeszow"),
    TORUN("torun"),
    KIELCE("kielce"),
    RYBNIK("rybnik"),
    /**
     * Multi-word ids are camelCase, unlike the upper-snake constant names.
     */
    GORZOW_WLKP("gorzowWlkp"),
    CZESTOCHOWA("czestochowa"),
    SLUPSK("slupsk"),
    ZIELONA_GORA("zielonaGora"),
    GRUDZIADZ("grudziadz"),
    KALISZ("kalisz"),
    LEGNICA("legnica"),
    TARNOW("tarnow"),
    WROCLAW("wroclaw"),
}
