package org.sytavik.wbpalmstar.uex11818.base.data.manager;

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput;
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserInfoOutput;

/**
 * The session state UserDataManager keeps in memory: the login answer, the user profile, the offset between the
 * local clock and the server's, and the wallet balance. Java accessors so that callers can both
 * assign null (logout) and read the login data without a null check (an empty Data stands in).
 */
public class UserDataStore {

    private LoginOutput.Data loginData;
    private long diffTime = 0L;
    private double money = 0.0;
    private UserInfoOutput userInfo = new UserInfoOutput();

    /** The current login answer; an empty Data (no token) when nobody is logged in. */
    public LoginOutput.Data getLoginData() {
        if (loginData == null) {
            loginData = new LoginOutput.Data();
        }
        return loginData;
    }

    public void setLoginData(LoginOutput.Data data) {
        loginData = data;
    }

    /** Local clock minus server clock, in milliseconds (set from the config's serverTime). */
    public long getDiffTime() {
        return diffTime;
    }

    public void setDiffTime(long value) {
        diffTime = value;
    }

    /** The last balance loaded for the logged-in user. */
    public double getMoney() {
        return money;
    }

    public void setMoney(double value) {
        money = value;
    }

    /** The user's profile as last loaded; an empty one while nobody is logged in. */
    public UserInfoOutput getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoOutput value) {
        userInfo = value == null ? new UserInfoOutput() : value;
    }
}
