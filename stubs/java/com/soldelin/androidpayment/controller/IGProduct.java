// Stand-in for the maker's billing library (com.soldelin.androidpayment), which is not served:
// a local product joined to the store's product.
package com.soldelin.androidpayment.controller;

import com.soldelin.androidpayment.IGRemoteProduct;

public class IGProduct {

    private final IGLocalProduct localProduct;
    private final IGRemoteProduct product;

    public IGProduct(IGLocalProduct localProduct, IGRemoteProduct product) {
        this.localProduct = localProduct;
        this.product = product;
    }

    public IGLocalProduct getLocalProduct() {
        return localProduct;
    }

    public IGRemoteProduct getProduct() {
        return product;
    }
}
