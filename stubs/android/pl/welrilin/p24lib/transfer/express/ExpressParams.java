/* Stand-in for the p24 payment SDK (transfer.express.ExpressParams; no registry serves it, and the tree holds only part of it): the URL of an express transfer */
package pl.welrilin.p24lib.transfer.express;

import java.io.Serializable;

public class ExpressParams implements Serializable {
    private final String url;

    private ExpressParams(String url) {
        this.url = url;
    }

    public static ExpressParams create(String url) {
        return new ExpressParams(url);
    }
}
