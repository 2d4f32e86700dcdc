/* Stand-in for the p24 payment SDK (google_pay.a; no registry serves it, and the tree holds only part of it): keeps the registrars, which travel between screens as an id */
package pl.welrilin.p24lib.google_pay;

import android.util.SparseArray;

final class a {
    private static final SparseArray<GooglePayTransactionRegistrar> registrars = new SparseArray<>();
    private static int nextId = 1;

    private a() {
    }

    static synchronized int a(GooglePayTransactionRegistrar registrar) {
        int id = nextId++;
        registrars.put(id, registrar);
        return id;
    }

    static synchronized GooglePayTransactionRegistrar a(int id) {
        return registrars.get(id);
    }

    static synchronized void b(GooglePayTransactionRegistrar registrar) {
        int index = registrars.indexOfValue(registrar);
        if (index >= 0) {
            registrars.removeAt(index);
        }
    }
}
