/*
 * Retrofit endpoint interface. Each method posts its map as URL query parameters to a path under
 * the base URL and asks for the connection to be closed. It returns an unstarted Call for the
 * caller to execute or enqueue.
 */
package beyond.com.android.whats.api;

import beyond.com.android.whats.result.ResultEntity;
import beyond.com.android.whats.result.ResultRegister;
import beyond.com.android.whats.util.NetworkUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiService {

/**
 * Interface fields are implicitly static and final, so this is fixed once when the interface
 * initialises.
 */
String baseUrl = NetworkUtils.getBaseUrl();



    /**
     * 注册
     */
    @Headers("Connection: close")
    @POST("downloader/user/init")
    Call<ResultRegister> registerUser(@QueryMap HashMap<String, String> paramMap);

    /**
     * 意见反馈
     */
    @Headers("Connection: close")
    @POST("downloader/feedback/add")
    Call<ResultEntity> submitFeedback(@QueryMap HashMap<String, String> paramMap);

}
