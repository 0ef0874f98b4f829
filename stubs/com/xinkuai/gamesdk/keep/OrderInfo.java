// Stand-in for the channel SDK, not the real one (see README).
package com.xinkuai.gamesdk.keep;

public class OrderInfo {
    public final String orderId;

    public OrderInfo(String orderId) { this.orderId = orderId; }
}
