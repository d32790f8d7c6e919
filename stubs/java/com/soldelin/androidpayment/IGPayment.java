// Stand-in for the maker's billing library (com.soldelin.androidpayment), which is not served:
// a payment, holding what it is given.
package com.soldelin.androidpayment;

public class IGPayment {

    private final IGProductIdentifier productIdentifier;
    private final String transactionId;
    private final String market;
    private final String world;
    private final int playerId;
    private final int purchaseState;
    private final String developerPayload;

    public IGPayment(IGProductIdentifier productIdentifier, String transactionId, String market,
            String world, int playerId, int purchaseState, String developerPayload) {
        this.productIdentifier = productIdentifier;
        this.transactionId = transactionId;
        this.market = market;
        this.world = world;
        this.playerId = playerId;
        this.purchaseState = purchaseState;
        this.developerPayload = developerPayload;
    }

    @Override
    public String toString() {
        return "IGPayment{product=" + productIdentifier + ", transaction=" + transactionId
                + ", market=" + market + ", world=" + world + ", player=" + playerId
                + ", state=" + purchaseState + ", payload=" + developerPayload + "}";
    }
}
