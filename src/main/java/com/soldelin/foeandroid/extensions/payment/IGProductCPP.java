package com.soldelin.foeandroid.extensions.payment;

import com.soldelin.androidpayment.controller.IGLocalProduct;

/**
 * A product the game knows by its id, as the controller's local product.
 */
public class IGProductCPP implements IGLocalProduct {

    private String productId;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String getProductId() {
        return productId;
    }
}
