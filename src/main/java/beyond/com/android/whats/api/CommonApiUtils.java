/*
 * Holds the app's network entry points. getApiService builds a new Retrofit client for
 * ApiService.baseUrl, with a Gson converter, on every call, and both feedback and registration go
 * through it. registerUser sends the system language and version name. Its callback writes the
 * returned user and configures into the database session from GreenDaoManager, then saves the
 * user's id in preferences under userToken, which the feedback screen later sends as its token.
 */
package beyond.com.android.whats.api;

import beyond.com.android.whats.greendao.GreenDaoManager;
import beyond.com.android.whats.greendao.gen.DaoSession;
import beyond.com.android.whats.result.ResultRegister;
import beyond.com.android.whats.util.AppVersionUtils;
import beyond.com.android.whats.util.DebugConfig;
import beyond.com.android.whats.util.PreferenceUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import tran.com.android.talpa.app_core.base.TalpaApplication;
import tran.com.android.talpa.app_core.log.LogPool;

public class CommonApiUtils {
    private static String TAG = "xgetLog_CommonApiUtils";

    /**
     * Nothing is cached, so every caller pays for a fresh builder and service proxy.
     */
    public static ApiService getApiService() {
        return new Retrofit.Builder().baseUrl(ApiService.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiService.class);
    }

    /**
     * Registers this install in the background. On success the user and the configures are stored
     * and the user's id becomes the token; on failure nothing is stored, so the next start tries
     * again.
     */
    public static void registerUser() {
        // Kept final so the callback can use the application context after this method has
        // returned.
        final TalpaApplication app = TalpaApplication.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("lang", DebugConfig.getSystemLanguage());
        params.put("version", AppVersionUtils.getVersionName(app));
        getApiService().registerUser(params).enqueue(new Callback<ResultRegister>() {
            @Override
            public void onResponse(Call<ResultRegister> call, Response<ResultRegister> response) {
                ResultRegister body = response.body();
                // Each level of the reply is checked in turn, so a missing body, result or user
                // stops before any write. For example, an HTTP 500 gives a null body and logs
                // "http 500".
                if (body == null || body.resultCode != 0 || body.result == null || body.result.user == null) {
                    LogPool.e(TAG, "registerUser failed, http " + response.code());
                    return;
                }
                DaoSession session = GreenDaoManager.getInstance().getSession();
                // insertOrReplace keys on the user's id, so registering again with the same id
                // overwrites that row instead of adding a second one.
                session.getUserEntityDao().insertOrReplace(body.result.user);
                if (body.result.configures != null) {
                    // The whole configures list is written in one transaction, and rows whose id
                    // already exists are replaced.
                    session.getConfiguresEntityDao().insertOrReplaceInTx(body.result.configures);
                }
                // The token is written last, so it only exists once the user row has been stored.
                PreferenceUtil.setString(app, PreferenceUtil.userToken, body.result.user.getId());
            }

            @Override
            public void onFailure(Call<ResultRegister> call, Throwable t) {
                LogPool.e(TAG, "registerUser failed", t);
            }
        });
    }
}
