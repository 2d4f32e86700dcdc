/* Stand-in for the TikTok Business SDK (no registry serves it): the currencies of content events */
package com.tiktok.appevents.contents;

public final class TTContentsEventConstants {
    private TTContentsEventConstants() {
    }

    public enum Currency {
        PLN
    }
}
