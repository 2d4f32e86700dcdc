/*
 * Declares no fields, so Gson ignores every key of each PEX token.
 */
package lannovik.lannovik.model.payment;

public class PexToken {

}
