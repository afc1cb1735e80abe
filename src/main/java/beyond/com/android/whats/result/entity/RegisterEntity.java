/*
 * Groups a UserEntity and its list of ConfiguresEntity records into one register payload.
 */
package beyond.com.android.whats.result.entity;

import beyond.com.android.whats.greendao.bean.ConfiguresEntity;
import beyond.com.android.whats.greendao.bean.UserEntity;

import java.util.List;

public class RegisterEntity {
    public UserEntity user; // 注册用户信息
    public List<ConfiguresEntity> configures; // 解析配置信息
}
