/*
 * Carries one debit record with every field a String, so amounts and dates are kept as text and
 * never parsed here. Every field has a setter, but only amount, currentAmount, remark and
 * createdDate have getters, and these four are what DebitListAdapter puts on screen. A field that
 * is never set stays null.
 */
package com.cyvotra.RechargeSP.recharge.model;

public class DebitlistModel {
    private String i;
    private String clientId;
    private String paymentTypeId;
    private String amount;
    private String userName;
    private String currentAmount;
    private String remark;
    private String rechargeId;
    private String payTrfId;
    private String debitTypeName;
    private String paymentTypeName;
    private String debitType;
    private String createdDate;
    private String creditUserName;

    public void setI(String i) {
        this.i = i;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setPaymentTypeId(String paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    /**
     * Returned exactly as set, so "150" and "150.00" stay different strings and show differently
     * in the row.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Shown after "Balance Rs." in the row. Being text, it is never computed from or compared with
     * amount.
     */
    public String getCurrentAmount() {
        return currentAmount;
    }

    public void setCurrentAmount(String currentAmount) {
        this.currentAmount = currentAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }

    public void setPayTrfId(String payTrfId) {
        this.payTrfId = payTrfId;
    }

    public void setDebitTypeName(String debitTypeName) {
        this.debitTypeName = debitTypeName;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        this.paymentTypeName = paymentTypeName;
    }

    public void setDebitType(String debitType) {
        this.debitType = debitType;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCreditUserName(String creditUserName) {
        this.creditUserName = creditUserName;
    }
}
