/*
 * Holds seven String fields for one officer with a getter and setter for each and no checks or
 * conversion, so any field may be null or empty. It is filled either all at once through the
 * seven-argument constructor or field by field after the no-argument one.
 */
package com.welteno.policeclient.model.entities;

/**
 * The signed-in police officer, as stored in the user_info table. The 7-argument constructor
 * takes the columns in UserDao.selectUser's order.
 */
public class UserBean {
    private String oid;
    private String name;
    private String idCard;
    private String phoneNumber;
    private String policeNumber;
    private String portraitUrl;
    private String type;

    /**
     * Every field stays null until a setter runs.
     */
    public UserBean() {
    }

    /**
     * Arguments are assigned by position with no validation, so swapping two String arguments
     * still compiles and stores the values in the wrong fields.
     */
    public UserBean(String oid, String name, String idCard, String phoneNumber,
                    String policeNumber, String portraitUrl, String type) {
        this.oid = oid;
        this.name = name;
        this.idCard = idCard;
        this.phoneNumber = phoneNumber;
        this.policeNumber = policeNumber;
        this.portraitUrl = portraitUrl;
        this.type = type;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPoliceNumber() {
        return policeNumber;
    }

    public void setPoliceNumber(String policeNumber) {
        this.policeNumber = policeNumber;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
