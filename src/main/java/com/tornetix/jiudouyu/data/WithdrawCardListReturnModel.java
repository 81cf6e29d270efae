/*
 * Wraps a WithdrawCardModels object under items, next to what AbstratModel supplies; items is null
 * until set.
 */
package com.tornetix.jiudouyu.data;

public class WithdrawCardListReturnModel extends AbstratModel {
    WithdrawCardModels items;

    public WithdrawCardModels getItems() {
        return items;
    }

    public void setItems(WithdrawCardModels items) {
        this.items = items;
    }

    
}
