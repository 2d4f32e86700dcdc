/*
 * Throwable carrying a Retrofit response for a list of VariousTicketPerLang and a second
 * Throwable, both set through setters after construction. Built with no message or cause, so
 * getMessage and getCause return null; read the two fields instead, either of which may be null.
 */
package lannovik.lannovik.analitics;

import java.util.List;

import retrofit2.Response;

import lannovik.lannovik.model.ticket.various.VariousTicketPerLang;

public final class ResponseThrowable extends Throwable {
    public static final int $stable = 8;
    private Response<List<VariousTicketPerLang>> errorResponse;
    private Throwable errorResponseThrowable;

    public final Response<List<VariousTicketPerLang>> getErrorResponse() {
        return this.errorResponse;
    }

    public final void setErrorResponse(Response<List<VariousTicketPerLang>> errorResponse) {
        this.errorResponse = errorResponse;
    }

    public final Throwable getErrorResponseThrowable() {
        return this.errorResponseThrowable;
    }

    public final void setErrorResponseThrowable(Throwable errorResponseThrowable) {
        this.errorResponseThrowable = errorResponseThrowable;
    }
}
