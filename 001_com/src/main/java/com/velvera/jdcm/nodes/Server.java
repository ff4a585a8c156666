package com.velvera.jdcm.nodes;

import com.velvera.jhierarchy.nodes.Node;

/**
 * A DCM server the library connects to: its address, web service port, account and whether TLS
 * is used and the connection made at start.
 */
public class Server extends Node {

    private String description = "";
    private String ip;
    private int port;
    private String user;
    private String password;
    private boolean tls;
    private boolean autoLogin;

    public void autoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public String getDescription() {
        return description;
    }

    public String getIp() {
        return ip;
    }

    public String getPassword() {
        return password;
    }

    public int getPort() {
        return port;
    }

    public String getUser() {
        return user;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public boolean isTls() {
        return tls;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setTls(boolean tls) {
        this.tls = tls;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
