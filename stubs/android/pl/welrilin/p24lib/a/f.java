/* Stand-in for the p24 payment SDK (a.f; no registry serves it, and the tree holds only part of it): a merchant id */
package pl.welrilin.p24lib.a;

import java.io.Serializable;

public class f implements Serializable {
    private final int id;

    public f(int id) {
        this.id = id;
    }
}
