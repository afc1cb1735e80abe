package tran.com.android.talpa.app_core.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import tran.com.android.talpa.app_core.http.interceptor.NetStatusInterceptor;

/**
 * Builds the Retrofit services of the library. Download services give every call its full URL
 * (@Url), so the base URL here is only Retrofit's required default.
 */
public class RetrofitHelper {
    private static final long DEFAULT_TIMEOUT = 30L;
    private final Retrofit downloadRetrofit;

    private static class SingletonHolder {
        private static final RetrofitHelper INSTANCE = new RetrofitHelper();
    }

    public static RetrofitHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private RetrofitHelper() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new NetStatusInterceptor(true))
                .build();
        downloadRetrofit = new Retrofit.Builder().baseUrl("http://localhost/").client(client).build();
    }

    public <T> T createDownloadService(Class<T> service) {
        return downloadRetrofit.create(service);
    }
}
