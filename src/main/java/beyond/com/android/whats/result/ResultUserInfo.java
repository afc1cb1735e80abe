/*
 * Wraps a UserEntity payload with a numeric result code and message.
 */
package beyond.com.android.whats.result;

import beyond.com.android.whats.greendao.bean.UserEntity;

/**
 * @function: 用户的信息返回结果
 */
public class ResultUserInfo{
    public UserEntity result;
    public int resultCode;
    public String resultMsg;
}
