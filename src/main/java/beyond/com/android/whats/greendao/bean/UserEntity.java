/*
 * Bean for the user returned at registration. CommonApiUtils.registerUser stores it through
 * UserEntityDao.insertOrReplace and saves getId() as the userToken preference. The fields carry no
 * logic; an instance built empty keeps null Strings and zero ints until set.
 */
package beyond.com.android.whats.greendao.bean;

/**
 * The user that registration returns; its id is the token the app keeps.
 */
public class UserEntity {
    private String id;
    private String account;
    private String invitationCode;
    /**
     * An int, so it reads 0 when never set rather than showing that it is missing.
     */
    private int invitationNumber;
    /**
     * Stored as a bare int; nothing here maps its values to meanings.
     */
    private int vipPrivilege;
    private String createTime;

    public UserEntity() {
    }

    /**
     * The parameter types run String, String, String, int, int, String, so mixing up the two ints
     * compiles unnoticed.
     */
    public UserEntity(String id, String account, String invitationCode, int invitationNumber, int vipPrivilege, String createTime) {
        this.id = id;
        this.account = account;
        this.invitationCode = invitationCode;
        this.invitationNumber = invitationNumber;
        this.vipPrivilege = vipPrivilege;
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public int getInvitationNumber() {
        return invitationNumber;
    }

    public void setInvitationNumber(int invitationNumber) {
        this.invitationNumber = invitationNumber;
    }

    public int getVipPrivilege() {
        return vipPrivilege;
    }

    public void setVipPrivilege(int vipPrivilege) {
        this.vipPrivilege = vipPrivilege;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
