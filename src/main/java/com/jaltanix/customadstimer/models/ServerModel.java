/*
 * Holds Gson-mapped server connection details (URL, user name and password) and, unlike the other
 * models, has setters so each field can be changed after parsing.
 */
package com.jaltanix.customadstimer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServerModel {

    @Expose
    @SerializedName("password")
    String password;

    @Expose
    @SerializedName("server_url")
    String serverURL;

    @Expose
    @SerializedName("user_name")
    String userName;

    public String getPassword() {
        return password;
    }

    public String getServerURL() {
        return serverURL;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Each setter stores its argument with no check, so null or empty values are kept as given.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setServerURL(String serverURL) {
        this.serverURL = serverURL;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
