// Stand-in for the maker's billing library (com.soldelin.androidpayment), which is not served:
// a product as the game knows it.
package com.soldelin.androidpayment.controller;

public interface IGLocalProduct {
    String getProductId();
}
