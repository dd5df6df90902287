package com.obvomex.baselibrary.posts;

/**
 * One choice of a filter list: the name it shows and the id it stands for.
 */
public class AMSFilterModel {
    private String itemName;
    private String itemId;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
