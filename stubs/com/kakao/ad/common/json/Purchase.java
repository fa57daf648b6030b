// Stand-in for the purchase event of the Kakao ad tracker (com.kakao.ad:tracker), which no
// registry here serves.
package com.kakao.ad.common.json;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class Purchase extends Event {
    public Currency currency;
    public double total_price;
    public int total_quantity;
    private List<Product> products = new ArrayList<>();

    public void setProducts(List<Product> products) {
        this.products = products != null ? new ArrayList<>(products) : new ArrayList<Product>();
    }

    @Override
    public String toString() {
        return "Purchase{tag=" + tag + ", currency=" + currency + ", total_price=" + total_price
                + ", total_quantity=" + total_quantity + ", products=" + products + "}";
    }
}
