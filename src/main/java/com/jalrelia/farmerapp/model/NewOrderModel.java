/*
 * Carries one order line: the order id and a sub-order id, the crop, ordered quantity, status and
 * amount, all as text passed through unchanged by the accessors.
 */
package com.jalrelia.farmerapp.model;

/**
 * One order row as read from the order services. Quantity and amount stay text.
 */
public class NewOrderModel {
    private String orderId;
    private String subOrderId;
    private String crop;
    /**
     * Quantity and amount must be parsed before any arithmetic, and a blank or non-numeric value
     * would fail at that point.
     */
    private String orderQty;
    private String status;
    private String amount;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

    public String getCrop() {
        return crop;
    }

    public void setCrop(String crop) {
        this.crop = crop;
    }

    public String getOrderQty() {
        return orderQty;
    }

    public void setOrderQty(String orderQty) {
        this.orderQty = orderQty;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
