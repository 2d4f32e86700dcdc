/* Stand-in for the p24 payment SDK (a.a.c; no registry serves it, and the tree holds only part of it): told when the bank list is set up */
package pl.welrilin.p24lib.a.a;

public interface c {
    void onBanksSetupCompleted();
}
