/*
 * Holds one gift stock row as private strings that are reached only through the getters and
 * setters.
 */
package com.application.bmc.cclprojectexecution.Models;

public class GetAllGifts {
    /**
     * The quantity fields IssueQty, GiftQty, balance and opening are strings, so nothing here
     * checks that they are numeric or agree with each other; any arithmetic on them requires
     * parsing by the caller.
     */
    private String GiftId,GiftName,IssueQty,currentDate,MIOID;

    private String balance,opening;
    private  String RecType,GiftQty;

    public String getGiftQty() {
        return GiftQty;
    }

    public void setGiftQty(String giftQty) {
        GiftQty = giftQty;
    }

    public String getRecType() {
        return RecType;
    }

    public void setRecType(String recType) {
        RecType = recType;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getOpening() {
        return opening;
    }

    public void setOpening(String opening) {
        this.opening = opening;
    }

    public String getIssueQty() {
        return IssueQty;
    }

    public void setIssueQty(String issueQty) {
        IssueQty = issueQty;
    }

    public String getGiftName() {
        return GiftName;
    }

    public void setGiftName(String giftName) {
        GiftName = giftName;
    }

    public String getGiftId() {
        return GiftId;
    }

    public void setGiftId(String giftId) {
        GiftId = giftId;
    }

    public String getMIOID() {
        return MIOID;
    }

    /**
     * Needs this.MIOID because the parameter has exactly the field's name, while the other setters
     * here use parameters whose names differ from their fields only in the case of the first
     * letter.
     */
    public void setMIOID(String MIOID) {
        this.MIOID = MIOID;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }
}
