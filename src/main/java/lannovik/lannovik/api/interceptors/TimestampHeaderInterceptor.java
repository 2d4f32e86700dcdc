/*
 * Stamps each request with the current UTC time in a lannovik-timestamp header. For a successful
 * response it then posts an event on the shared Rx bus: 3 when the server's
 * lannovik-timestamp-valid header equals true or the path is a MarkAsReaded or negotiate call, and
 * 2 otherwise. A failed response posts nothing and is returned unchanged.
 */
package lannovik.lannovik.api.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import lannovik.lannovik.rx.DefaultRxBusResult;
import lannovik.lannovik.utils.DateTimeUtil;

public class TimestampHeaderInterceptor implements Interceptor {

    private static final String LANNOVIK_TIMESTAMP = "lannovik-timestamp";
    private static final String LANNOVIK_TIMESTAMP_RESPONSE_HEADER = "lannovik-timestamp-valid";
    private static final String VALID_TIMESTAMP = "true";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .addHeader(LANNOVIK_TIMESTAMP, DateTimeUtil.getTimestampString(DateTime.now(DateTimeZone.UTC))).build();
        Response response = chain.proceed(request);

        if (response.isSuccessful()) {
            String validFlag = response.header(LANNOVIK_TIMESTAMP_RESPONSE_HEADER);

            // The comparison is exact and case-sensitive, so a value of True, or a missing header,
            // posts 2 unless the path contains one of the two exempt substrings.
            if ((validFlag != null && validFlag.equals(VALID_TIMESTAMP)) || request.url().encodedPath().contains("MarkAsReaded") || request.url().encodedPath().contains("negotiate")) {
                DefaultRxBusResult.getInstance().send(3);
            } else {
                DefaultRxBusResult.getInstance().send(2);
            }
        }

        return response;
    }
}
