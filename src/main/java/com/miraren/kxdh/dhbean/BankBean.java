/*
 * Holds one bank account record as a Parcelable: integer ids, plus account name, bank, account
 * number, payment type, status and a spare text field as Strings. Each field is reached only
 * through a plain getter/setter pair, with no validation. Unset ints read 0, and unset Strings
 * read null.
 */
package com.miraren.kxdh.dhbean;

import android.os.Parcel;
import android.os.Parcelable;

public class BankBean implements Parcelable {

    private int id;
    private int gysId;
    private String acountName;
    private String acountBank;
    private String acountNo;
    private String payType;
    private String status;
    private String spare1;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGysId() {
        return gysId;
    }

    public void setGysId(int gysId) {
        this.gysId = gysId;
    }

    public String getAcountName() {
        return acountName;
    }

    public void setAcountName(String acountName) {
        this.acountName = acountName;
    }

    public String getAcountBank() {
        return acountBank;
    }

    public void setAcountBank(String acountBank) {
        this.acountBank = acountBank;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAcountNo() {
        return acountNo;
    }

    public void setAcountNo(String acountNo) {
        this.acountNo = acountNo;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getSpare1() {
        return spare1;
    }

    public void setSpare1(String spare1) {
        this.spare1 = spare1;
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
