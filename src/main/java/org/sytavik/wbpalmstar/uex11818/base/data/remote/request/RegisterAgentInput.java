/*
 * Holds the agent register request as private fields that callers fill only through setters;
 * nothing here reads them back, and every field stays null until its setter runs.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.remote.request;

/**
 * Body of the agent register call (RegisterAgentActivity): the form's fields, the password and fund
 * password already encrypted by the page, and the settlement cycles chosen (absent when none is chosen).
 */
public class RegisterAgentInput {
    private String userName;
    private String password;
    /**
     * Boxed, so an unset login source stays null instead of becoming 0.
     */
    private Integer loginSrc;
    private String deviceSn;
    private String fullName;
    private String fundPwd;
    private String email;
    private String phone;
    private String zalo;
    private String validCodeIdentity;
    private String validCode;
    private String securityCode;
    /**
     * Both cycles are boxed Integers, so a cycle the user never picked stays null, while a picked
     * one keeps its number, 0 included.
     */
    private Integer negProfitCycle;
    private Integer validBetCycle;

    /**
     * Each setter stores its argument exactly as given, null or blank included, with no check;
     * calling one twice keeps the last value.
     */
    public void setUserName(String userName) { this.userName = userName; }
    public void setPassword(String password) { this.password = password; }
    public void setLoginSrc(Integer loginSrc) { this.loginSrc = loginSrc; }
    public void setDeviceSn(String deviceSn) { this.deviceSn = deviceSn; }
    public void setFullName(String fullName) { this.fullName = fullName; }
    public void setFundPwd(String fundPwd) { this.fundPwd = fundPwd; }
    public void setEmail(String email) { this.email = email; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setZalo(String zalo) { this.zalo = zalo; }
    public void setValidCodeIdentity(String validCodeIdentity) { this.validCodeIdentity = validCodeIdentity; }
    public void setValidCode(String validCode) { this.validCode = validCode; }
    public void setSecurityCode(String securityCode) { this.securityCode = securityCode; }
    public void setNegProfitCycle(Integer negProfitCycle) { this.negProfitCycle = negProfitCycle; }
    public void setValidBetCycle(Integer validBetCycle) { this.validBetCycle = validBetCycle; }
}
