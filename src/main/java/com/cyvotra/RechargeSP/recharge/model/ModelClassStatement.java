/*
 * Carries one statement entry: texts for the date, remark and ids, and boxed Doubles for the
 * amount and the user's balance. Only createDate, remark, amount and userAmount can be read back,
 * and these feed LazyAdapterStatementGridView's rows. The other setters store values that no
 * getter returns.
 */
package com.cyvotra.RechargeSP.recharge.model;

public class ModelClassStatement {
    private String createDate;
    private String remark;
    private String paymentType;
    private Double amount;
    private Double userAmount;
    private String paymentTypeId;
    private String userName;
    private String mobileNo;
    private String rechargeId;
    private String payTrfId;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Boxed, so it is null when never set. The adapter then prints "null", and unboxing it would
     * throw.
     */
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getUserAmount() {
        return userAmount;
    }

    public void setUserAmount(Double userAmount) {
        this.userAmount = userAmount;
    }

    public void setPaymentTypeId(String paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }

    public void setPayTrfId(String payTrfId) {
        this.payTrfId = payTrfId;
    }
}
