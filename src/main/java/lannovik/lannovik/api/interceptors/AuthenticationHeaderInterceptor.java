/*
 * Sets the Authorization header on each outgoing OkHttp request according to the user's saved
 * login state. A logged-in user with a saved private key gets a token built from that key, the
 * phone number and the udid. If the interceptor was created with useBaseToken, or no key is saved,
 * a logged-in user gets a basic header built from the phone and udid instead. Logged-out users get
 * an empty header, and requests to the negotiate endpoint get no header at all.
 */
package lannovik.lannovik.api.interceptors;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import lannovik.lannovik.aaaredesign.api.AuthenticationHeaderProvider;
import lannovik.lannovik.repositories.AuthenticationKeysProvider;
import lannovik.lannovik.repositories.UserRepository;
import lannovik.lannovik.utils.Constants;

public class AuthenticationHeaderInterceptor implements Interceptor {

    private Context context;
    private boolean useBaseToken;

    public AuthenticationHeaderInterceptor(Context context, boolean useBaseToken) {
        this.context = context;
        this.useBaseToken = useBaseToken;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();

        // A path containing api/negotiate skips every header step below, so the request goes out
        // as a rebuilt but unchanged copy.
        if (requestBuilder.getUrl$okhttp() != null && requestBuilder.getUrl$okhttp().encodedPath().contains("api/negotiate")) {
            return chain.proceed(requestBuilder.build());
        }


        if (UserRepository.isUserLogged(context)) {

            // When useBaseToken is true, the basic header is used even if a private key is saved.
            if (UserRepository.isPrivateKeySaved(context) && !useBaseToken) {
                addTokenToHeader(requestBuilder, context);
            } else {
                addBasicHeader(requestBuilder, context);
            }
        } else {
            requestBuilder.addHeader(Constants.AUTHORIZATION, "");
        }

        return chain.proceed(requestBuilder.build());
    }


    private void addTokenToHeader(Request.Builder requestBuilder, Context context) {
        String phoneNumber = UserRepository.getPhone(context);
        String udid = UserRepository.getUdid(context);

        String token = AuthenticationHeaderProvider.INSTANCE.getAuthorizationHeaderToken(AuthenticationKeysProvider.getPrivateKey(context),
                phoneNumber, udid);
        // addHeader appends rather than replaces, so an Authorization header already on the
        // request stays alongside this one.
        requestBuilder.addHeader(Constants.AUTHORIZATION, token);
    }

    private void addBasicHeader(Request.Builder requestBuilder, Context context) {
        String basicToken = AuthenticationHeaderProvider.INSTANCE.getAuthorizationHeaderBasic(UserRepository.getPhone(context),
                UserRepository.getUdid(context));
        requestBuilder.addHeader(Constants.AUTHORIZATION, basicToken);
    }

}
