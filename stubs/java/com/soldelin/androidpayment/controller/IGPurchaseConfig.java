// Stand-in for the maker's billing library (com.soldelin.androidpayment), which is not served:
// the game account that a purchase is made for.
package com.soldelin.androidpayment.controller;

public class IGPurchaseConfig {

    private String world;
    private String market;
    private int playerId;

    public void setWorld(String world) {
        this.world = world;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public String getWorld() {
        return world;
    }

    public String getMarket() {
        return market;
    }

    public int getPlayerId() {
        return playerId;
    }
}
