package com.amazon.wholesale.berrio.app.network;

/**
 * this class stores the last url before the network is unavailable
 */
public class NetworkConnectionState {
    public static String lastUrl = "";
    /**
     * Starts true. The receiver sets it false when the network drops.
     */
    public static boolean isOnline = true;
}
