/*
 * Carries extra applicant and insured fields, namely region, height and weight, an urgent contact,
 * and bank and postal details, and copies them into a shared Params under request keys. Applicant
 * values go to fixed applicant.* keys, and insured values go to insureds[idx].* keys built by
 * getKey, so one instance fills one insured's slot. InsuredReq.buildParams calls buildParams on it
 * last when one has been set.
 */
package com.prirator.xyz.model.insure.param;

import com.prirator.xyz.model.insure.IFInsured;
import com.prirator.xyz.model.network.Params;

public class HuaXiaReq extends Params {
    private String insureProvince;
    private String insureCity;
    /**
     * Goes to the insured's slot, whereas county below is written as applicant.county.
     */
    private String insureCounty;
    private String insureHeight;
    private String insureWeight;
    /**
     * Optional; when it is null, no urgent contact keys are written.
     */
    private IFInsured.UgentContact urgentContact;
    private String insurePostalAddress;
    private String insureZipCode;
    private String county;
    private String occupationalLevel;
    private String bankType;
    private String bankAccount;
    private String accountName;
    private String postalAddress;
    private String zipCode;
    public String getInsureProvince() {
        return insureProvince;
    }
    public void setInsureProvince(String insureProvince) {
        this.insureProvince = insureProvince;
    }
    public String getInsureCity() {
        return insureCity;
    }
    public void setInsureCity(String insureCity) {
        this.insureCity = insureCity;
    }
    public String getInsureCounty() {
        return insureCounty;
    }
    public void setInsureCounty(String insureCounty) {
        this.insureCounty = insureCounty;
    }
    public String getInsureHeight() {
        return insureHeight;
    }
    public void setInsureHeight(String insureHeight) {
        this.insureHeight = insureHeight;
    }
    public String getInsureWeight() {
        return insureWeight;
    }
    public void setInsureWeight(String insureWeight) {
        this.insureWeight = insureWeight;
    }
    public IFInsured.UgentContact getUrgentContact() {
        return urgentContact;
    }
    public void setUrgentContact(IFInsured.UgentContact urgentContact) {
        this.urgentContact = urgentContact;
    }
    public String getInsurePostalAddress() {
        return insurePostalAddress;
    }
    public void setInsurePostalAddress(String insurePostalAddress) {
        this.insurePostalAddress = insurePostalAddress;
    }
    public String getInsureZipCode() {
        return insureZipCode;
    }
    public void setInsureZipCode(String insureZipCode) {
        this.insureZipCode = insureZipCode;
    }
    public String getCounty() {
        return county;
    }
    public void setCounty(String county) {
        this.county = county;
    }
    public String getOccupationalLevel() {
        return occupationalLevel;
    }
    public void setOccupationalLevel(String occupationalLevel) {
        this.occupationalLevel = occupationalLevel;
    }
    public String getBankType() {
        return bankType;
    }
    public void setBankType(String bankType) {
        this.bankType = bankType;
    }
    public String getBankAccount() {
        return bankAccount;
    }
    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }
    public String getAccountName() {
        return accountName;
    }
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
    public String getPostalAddress() {
        return postalAddress;
    }
    public void setPostalAddress(String postalAddress) {
        this.postalAddress = postalAddress;
    }
    public String getZipCode() {
        return zipCode;
    }
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
    
    /**
     * Takes the target Params first and the index second, the reverse of the buildParams overrides
     * elsewhere, so it is a plain method called directly. Every value except the urgent contact is
     * passed to put even when it is null.
     */
    public void buildParams(Params params, int idx){
        
        // Applicant keys ignore idx, so calling this for several insureds writes the same
        // applicant keys each time.
        params.put("applicant.county", county);
        params.put("applicant.occupationalLevel", occupationalLevel);
        
        params.put("applicant.bankType", bankType);
        params.put("applicant.bankAccount", bankAccount);
        params.put("applicant.accountName", accountName);
        params.put("applicant.postalAddress", postalAddress);
        params.put("applicant.zipCode", zipCode);
        
        // Insured keys carry the index, for example idx 1 gives insureds[1].county.
        params.put(getKey(idx, "county"),insureCounty);
        params.put(getKey(idx, "city"), insureCity);
        params.put(getKey(idx, "province"), insureProvince);
        
        params.put(getKey(idx, "height"), insureHeight);
        params.put(getKey(idx, "weight"), insureWeight);
        
        // The contact is read field by field, so name, email and mobile nest under
        // insureds[idx].urgentContact.
        if(urgentContact != null){
            params.put(getKey(idx, "urgentContact.name"), urgentContact.name);
            params.put(getKey(idx, "urgentContact.email"), urgentContact.email);
            params.put(getKey(idx, "urgentContact.mobile"), urgentContact.mobile);
        }
        
        params.put(getKey(idx, "postalAddress"), insurePostalAddress);
        params.put(getKey(idx, "zipCode"), insureZipCode);
    }
    
    /**
     * Same key layout as InsuredReq and PropertyReq, so all three write into one insured's slot.
     */
    private String getKey(int idx, String part){
        return "insureds[" + idx + "]." + part;
    }
}
