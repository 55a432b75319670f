/*
 * A plain holder filled through its setters after construction; only the result code, the status
 * and the product name can be read back from it.
 */
package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.net.DataResult;

/** An order as the order server describes it. */
public class OrderInfo extends DataResult {
    private String orderNumber;
    private int resultCode;
    /**
     * An unset int field reads 0, so a status of 0 cannot be told apart from a status that was
     * never set.
     */
    private int status;
    private int amount;
    private String productName;
    private String extInfo;

    public void setOrderNumber(String orderNumber) { this.orderNumber = orderNumber; }
    public int getResultCode() { return resultCode; }
    public void setResultCode(int resultCode) { this.resultCode = resultCode; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public void setAmount(int amount) { this.amount = amount; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setExtInfo(String extInfo) { this.extInfo = extInfo; }
}
