/*
 * Logs each outgoing HTTP call made through an OkHttp chain and, when built with applyHeader true,
 * stamps it with Country-Code, Language and Version headers taken from the application's user
 * profile. The profile is read once in the constructor and kept for the interceptor's whole life.
 * intercept builds the request through getRequest, logs its URL and those three headers, then
 * times the rest of the chain in milliseconds.
 */
package tran.com.android.talpa.app_core.http.interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import tran.com.android.talpa.app_core.base.TalpaApplication;
import tran.com.android.talpa.app_core.http.entry.UserProfile;
import tran.com.android.talpa.app_core.log.LogPool;

public class NetStatusInterceptor implements Interceptor {

	private final String TAG = "NetInterceptor";

	private boolean applyHeader = false;

	/**
	 * A null profile is what turns header stamping off in getRequest.
	 */
	public NetStatusInterceptor(boolean applyHeader) {
		this.applyHeader = applyHeader;
		LogPool.e(TAG, "setApplyHeaders:" + this.applyHeader);
		if (this.applyHeader) {
			userProfile = TalpaApplication.getInstance().getUserProfile();
		} else {
			userProfile = null;
		}
	}

	private UserProfile userProfile;

	@Override
	public Response intercept(Chain chain) throws IOException {
		long t1 = System.nanoTime();
		Request request = getRequest(chain);
		LogPool.e(TAG, "URL:" + request.url());
		LogPool.e(TAG, "Country-Code:" + request.header("Country-Code"));
		LogPool.e(TAG, "Language:" + request.header("Language"));
		LogPool.e(TAG, "Version:" + request.header("Version"));
		Response response = chain.proceed(request);
		long t2 = System.nanoTime();
		// The measured span covers the whole downstream chain, including the network call.
		LogPool.e(TAG, "TookMS:" + TimeUnit.NANOSECONDS.toMillis(t2 - t1));
		return response;
	}

	private synchronized Request getRequest(Chain chain) {
		Request request = chain.request();
		try {
			if (null != userProfile) {
				RequestBody requestBody = request.body();
				String method = request.method();
				// Concatenating with "" turns a null profile value into the text "null". addHeader
				// appends, so a header the request already has is kept alongside the new one. Any
				// exception here leaves the request unchanged.
				request = request.newBuilder().addHeader("Country-Code", "" + userProfile.getCountryCode())
						.addHeader("Language", "" + userProfile.getLanguage())
						.addHeader("Version", "" + userProfile.getVersion()).method(method, requestBody).build();
			}
		} catch (Exception e) {
		}
		return request;
	}

}
