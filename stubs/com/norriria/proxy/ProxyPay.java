/*
 * Stand-in for the host's pay order, which the game fills and hands to pay.
 */
package com.norriria.proxy;

public class ProxyPay {

    private String fx_order_id;
    private double order_amount;
    private String goods_name;
    private String goods_desc;
    private String extrasParams;

    public ProxyPay(String fx_order_id, double order_amount, String goods_name, String goods_desc, String extrasParams) {
        this.fx_order_id = fx_order_id;
        this.order_amount = order_amount;
        this.goods_name = goods_name;
        this.goods_desc = goods_desc;
        this.extrasParams = extrasParams;
    }

    public String getFx_order_id() {
        return fx_order_id;
    }

    public double getOrder_amount() {
        return order_amount;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    @Override
    public String toString() {
        return "order " + fx_order_id + " amount " + order_amount + " " + goods_name + " (" + goods_desc + ") extras " + extrasParams;
    }
}
