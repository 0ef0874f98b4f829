// Stand-in for the channel SDK, not the real one (see README).
package com.xinkuai.gamesdk.keep;

public class PaymentInfo {
    public final String orderId;
    private final String name, desc, amount, notifyUrl;
    private final ExtraData extra;

    private PaymentInfo(String name, String desc, String amount, String orderId, String notifyUrl, ExtraData extra) {
        this.name = name; this.desc = desc; this.amount = amount; this.orderId = orderId;
        this.notifyUrl = notifyUrl; this.extra = extra;
    }

    public static PaymentInfo build(String name, String desc, String amount, String orderId, String notifyUrl,
                                    ExtraData extra) {
        return new PaymentInfo(name, desc, amount, orderId, notifyUrl, extra);
    }

    @Override
    public String toString() {
        return "name=" + name + " desc=" + desc + " amount=" + amount + " order=" + orderId
                + " notify=" + notifyUrl + " " + extra;
    }
}
