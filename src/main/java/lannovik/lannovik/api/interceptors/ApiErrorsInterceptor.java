/*
 * Passes each request down the OkHttp chain without changing it and returns the server's response
 * as is, whatever its status code.
 */
package lannovik.lannovik.api.interceptors;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ApiErrorsInterceptor implements Interceptor {

    private Context context;

    public ApiErrorsInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // proceed sends the request on to the next interceptor or the network, and any IOException
        // it throws reaches the caller.
        Response response = chain.proceed(request);

        if (!response.isSuccessful()) {
        }

        return response;
    }
}
