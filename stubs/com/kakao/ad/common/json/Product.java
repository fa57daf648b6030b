// Stand-in for a purchased product of the Kakao ad tracker (com.kakao.ad:tracker), which no
// registry here serves.
package com.kakao.ad.common.json;

public class Product {
    public String name;
    public int quantity;
    public double price;

    @Override
    public String toString() {
        return "Product{name=" + name + ", quantity=" + quantity + ", price=" + price + "}";
    }
}
