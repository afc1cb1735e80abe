/*
 * Wraps a RegisterEntity payload with a numeric result code and message.
 */
package beyond.com.android.whats.result;

import beyond.com.android.whats.result.entity.RegisterEntity;

public class ResultRegister {
    public RegisterEntity result;
    public int resultCode;
    public String resultMsg;
}
