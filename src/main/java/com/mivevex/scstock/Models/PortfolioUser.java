package com.mivevex.scstock.Models;

/**
 * Login of the online portfolio, kept as JSON by UserDb.
 */
public class PortfolioUser {
    private String userName;
    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
