/*
 * Holds a server address as an IP string plus an int port. The no-argument constructor starts from
 * an empty IP and port 0, and no setter checks either value.
 */
package com.melvinix.securecore.bean;

public class ServerInfo {
    private String mIP;
    private int mPort;

    public final String getIP() {
        return mIP;
    }

    public final void setIP(String IP) {
        mIP = IP;
    }

    public final int getPort() {
        return mPort;
    }

    public final void setPort(int port) {
        mPort = port;
    }

    public ServerInfo(String IP, int port) {
        mIP = IP;
        mPort = port;
    }

    public ServerInfo() {
        mIP = "";
        mPort = 0;
    }
}
