/* Stand-in for the p24 payment SDK (rpc.RpcParams; no registry serves it, and the tree holds only part of it): what an RPC payment is for */
package pl.welrilin.p24lib.rpc;

import java.io.Serializable;

public class RpcParams implements Serializable {
}
