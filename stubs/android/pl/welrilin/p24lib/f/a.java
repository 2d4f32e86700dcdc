/* Stand-in for the p24 payment SDK (f.a; no registry serves it, and the tree holds only part of it): the texts of the SDK screens (plain texts written for the stand-in) */
package pl.welrilin.p24lib.f;

public final class a {
    public static final String b = "Usuń";
    public static final String c = "Ustawienia płatności";
    public static final String d = "Rejestracja karty";
    public static final String e = "Płatność RPC";
    public static final String f = "Styl mobilny";
    public static final String g = "Trzecie ustawienie";
    public static final String h = "Banki";
    public static final String i = "Brak banków";
    public static final String s = "Ładowanie…";
    public static final String H = "Czy anulować transakcję?";
    public static final String J = "Błąd połączenia";
    public static final String M = "Sprawdź połączenie z internetem i spróbuj ponownie.";
    public static final String N = "Ponów";

    private a() {
    }
}
