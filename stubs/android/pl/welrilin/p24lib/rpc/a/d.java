/* Stand-in for the p24 payment SDK (rpc.a.d; no registry serves it, and the tree holds only part of it): the SafetyNet data of an RPC payment (none here) */
package pl.welrilin.p24lib.rpc.a;

public class d {
}
