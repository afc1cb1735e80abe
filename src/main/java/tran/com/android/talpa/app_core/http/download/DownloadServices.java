/*
 * Retrofit endpoints for streamed GET downloads from a full URL, one plain and one that sends a
 * Range header to resume partway through the file.
 */
package tran.com.android.talpa.app_core.http.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadServices {

    /**Download without checkPoint*/
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String downloadUrl);

    /**Download with checkPoint*/
    @Streaming
    @GET
    Call<ResponseBody> download(@Header("RANGE") String range, @Url String downloadUrl);
}
