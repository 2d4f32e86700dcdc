/* Stand-in for the p24 payment SDK (google_pay.c; no registry serves it, and the tree holds only part of it): the payment data that Google Pay returned */
package pl.welrilin.p24lib.google_pay;

class c {
    private final String data;

    c(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return data;
    }
}
