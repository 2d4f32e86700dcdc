/*
 * Holds the read-only status block of an order reply: severity, codes, a description and an HTTP
 * status number.
 */
package lannovik.lannovik.model.purchase;

public class OrderResponseStatus {

    private String severity;
    private String code;
    private String statusCode;
    private String codeLiteral;
    private String statusDesc;
    /**
     * The field starts with a capital letter, so any JSON name derived from it must match that
     * case. A missing value reads as 0.
     */
    private int HttpStatusCode;

    public String getSeverity() {
        return severity;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getCode() {
        return code;
    }

    public String getCodeLiteral() {
        return codeLiteral;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public int getHttpStatusCode() {
        return HttpStatusCode;
    }
}
