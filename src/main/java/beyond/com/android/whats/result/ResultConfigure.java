/*
 * Wraps a ResultConfObj payload with a numeric result code and message.
 */
package beyond.com.android.whats.result;

public class ResultConfigure {
    public ResultConfObj result;
    public int resultCode;
    public String resultMsg;

}
