/*
 * Plain holder with getters and setters and no checks; id, name and price are read and written as
 * they come.
 */
package com.qianfanyun.base.entity.gift;

/** A gift on offer, and its price in coins. */
public class GiftEntity {
    private int id;
    private String name;
    private int price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
