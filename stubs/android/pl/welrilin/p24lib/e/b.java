/* Stand-in for the p24 payment SDK (e.b; no registry serves it, and the tree holds only part of it): a bank of the bank list */
package pl.welrilin.p24lib.e;

import java.io.Serializable;

public class b implements Serializable {
    private final String name;

    public b(String name) {
        this.name = name;
    }
}
