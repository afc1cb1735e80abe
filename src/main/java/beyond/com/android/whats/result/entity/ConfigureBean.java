package beyond.com.android.whats.result.entity;

/**
 * The int fields type, vipPrivilege and state read 0 when not set.
 */
public class ConfigureBean {

    public String id; // 解析的配置ID
    public String name; // 解析配置名字
    public int type; // 配置类型
    public String url; // 解析配置URL
    public int vipPrivilege; // vip权限
    public int state; // 状态
}
