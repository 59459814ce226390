/*
 * Holds a contact's name and phone number as plain strings, both null until set, with no check on
 * their format.
 */
package com.cyvotra.RechargeSP.recharge.model;

public class ContactBean {
    private String name;
    private String phoneNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
