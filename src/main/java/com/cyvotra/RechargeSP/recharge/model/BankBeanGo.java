/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.cyvotra.RechargeSP.recharge.model;

public class BankBeanGo {
}
