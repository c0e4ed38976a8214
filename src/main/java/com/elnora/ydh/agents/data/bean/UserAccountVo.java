/*
 * Account record whose fields are all set by the constructor except inMain, which starts false and
 * changes only through setInMain; toString lists every field.
 */
package com.elnora.ydh.agents.data.bean;

public class UserAccountVo {

    private String account;
    /**
     * Boxed so that an unknown expiry can stay null instead of defaulting to zero.
     */
    private Long expiresIn;
    private String password;
    private String isAgent;
    private long time;
    private String sign;
    private boolean inMain;

    public UserAccountVo(String account, Long expiresIn, String password, String isAgent, long time, String sign) {
        this.account = account;
        this.expiresIn = expiresIn;
        this.password = password;
        this.isAgent = isAgent;
        this.time = time;
        this.sign = sign;
    }

    public void setInMain(boolean inMain) {
        this.inMain = inMain;
    }

    @Override
    public String toString() {
        return "UserAccountVo{account='" + account + "', expiresIn=" + expiresIn + ", password='" + password
                + "', isAgent='" + isAgent + "', time=" + time + ", sign='" + sign + "', inMain=" + inMain + "}";
    }
}
