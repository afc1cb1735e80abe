/*
 * Carries only a numeric result code and message, with no payload.
 */
package beyond.com.android.whats.result;

/**
 * @function: 基类的返回结果
 */
public class ResultEntity {
    public int resultCode;
    public String resultMsg;
}
