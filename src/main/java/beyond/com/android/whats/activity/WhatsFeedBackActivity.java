/*
 * Collects feedback text from one input field and posts it through the shared API service.
 * onCreate routes both the back icon and the submit button to the single onClick, which picks the
 * action by view id. The request runs asynchronously through Retrofit's enqueue, so the toasts
 * appear later, from the callback. The screen closes only when the server answers with result code
 * 0; on every other outcome it stays open so the text can be sent again.
 */
package beyond.com.android.whats.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import beyond.com.android.whats.R;
import beyond.com.android.whats.api.CommonApiUtils;
import beyond.com.android.whats.result.ResultEntity;
import beyond.com.android.whats.util.PreferenceUtil;
import beyond.com.android.whats.util.ToastUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tran.com.android.talpa.app_core.log.LogPool;

/**
 * Sends the typed text to the server's feedback list, with the stored token.
 */
public class WhatsFeedBackActivity extends Activity implements View.OnClickListener {
    /**
     * Tag passed to LogPool for this screen's error lines.
     */
    private static String TAG = "xgetLog_WhatsFeedBackActivity";
    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        contentEdit = findViewById(R.id.et_feedback);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click that is not the back icon counts as submit, so any further view given this
        // listener would also send feedback.
        if (v.getId() == R.id.iv_back) {
            finish();
        } else {
            submitFeedback();
        }
    }

    private void submitFeedback() {
        String content = contentEdit.getText().toString().trim();
        // Trimming first means input made only of spaces is treated as empty and never reaches the
        // network.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(getString(R.string.fb_empty));
            return;
        }
        String token = PreferenceUtil.getString(this, PreferenceUtil.userToken);
        HashMap<String, String> params = new HashMap<>();
        // A missing token is sent as an empty string instead of leaving the key out, so the
        // request always carries both "token" and "content".
        params.put("token", TextUtils.isEmpty(token) ? "" : token);
        params.put("content", content);
        CommonApiUtils.getApiService().submitFeedback(params).enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                ResultEntity result = response.body();
                // A null body, which Retrofit gives for a non-2xx HTTP status or an empty reply,
                // fails here just like a non-zero result code.
                if (result != null && result.resultCode == 0) {
                    ToastUtil.showToast(getString(R.string.fb_sent));
                    finish();
                } else {
                    ToastUtil.showToast(getString(R.string.fb_failed));
                }
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                // Transport errors, such as no connection or a timeout, arrive here instead of in
                // onResponse, and are logged with their exception.
                LogPool.e(TAG, "submitFeedback failed", t);
                ToastUtil.showToast(getString(R.string.fb_failed));
            }
        });
    }
}
