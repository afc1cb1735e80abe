package beyond.com.android.whats.result.entity;

/**
 * Every field is a String here, including vipPrivilege, which ConfigureBean holds as an int.
 */
public class UserBean {
    public String id; // 用户ID
    public String createTime; // 用户注册的时间
    public String invitationNumber; // 邀请人数
    public String vipPrivilege; // vip权限
    public String account; // 账号
    public String invitationCode; // 邀请码

}
