/*
 * Profile details for one friend, stored in FriendsInfo by FriendInfoDao, which reads and writes
 * the package-private fields directly. Besides plain accessors, it offers label helpers. Two
 * static lookups turn the numeric type and payType codes into display strings, and getGenderLabel
 * maps the gender code. Birth date is kept as three separate ints and datetime as a long, exactly
 * as they sit in the table.
 */
package com.fenrirex.mergelife.dl.cache;

public final class FriendInfo {
    String uid;
    String name;
    /**
     * Compared against "F" by getGenderLabel.
     */
    String gender;
    /**
     * Code read by getTypeLabel.
     */
    int type;
    /**
     * Code read by getPayTypeLabel; only 0 and 1 have labels.
     */
    int payType;
    int day;
    int month;
    int year;
    String email;
    String addr;
    String city;
    String province;
    String nationality;
    String language;
    long datetime;
    String signature;

    /**
     * Only codes 0, 1 and 5 have labels; any other code, such as 2, gives an empty string, so
     * callers can show the result without a null check.
     */
    public static String getTypeLabel(int type) {
        switch (type) {
            case 0:
                return "PC\u7528\u6236";
            case 1:
                return "\u624b\u673a\u7528\u6237";
            case 5:
                return "\u673a\u9876\u76d2\u7528\u6237";
            default:
                return "";
        }
    }

    /**
     * 0 gives "免费", 1 gives "付费", and anything else gives an empty string.
     */
    public static String getPayTypeLabel(int payType) {
        switch (payType) {
            case 0:
                return "免费";
            case 1:
                return "付费";
            default:
                return "";
        }
    }

    public FriendInfo() {
    }

    /**
     * Parameter order follows FriendInfoDao's cursor columns 1 through 16; swapping two parameters
     * of the same type would silently store values in the wrong fields.
     */
    public FriendInfo(String uid, String name, String gender, int type, int payType, int day, int month, int year, String email, String addr, String city, String province, String nationality, String language, long datetime, String signature) {
        this.uid = uid;
        this.name = name;
        this.gender = gender;
        this.type = type;
        this.payType = payType;
        this.day = day;
        this.month = month;
        this.year = year;
        this.email = email;
        this.addr = addr;
        this.city = city;
        this.province = province;
        this.nationality = nationality;
        this.language = language;
        this.datetime = datetime;
        this.signature = signature;
    }

    public final String getUid() {
        return this.uid;
    }

    public final void setUid(String value) {
        this.uid = value;
    }


    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }


    public final String getGender() {
        return this.gender;
    }

    public final void setGender(String value) {
        this.gender = value;
    }

    public final String getGenderLabel() {
        // Only an exact "F" gives "女"; any other value, including lower-case "f", gives "男". A
        // null gender throws NullPointerException, because equals is called on the field.
        return this.gender.equals("F") ? "女" : "男";
    }


    public final int getType() {
        return this.type;
    }

    public final void setType(int value) {
        this.type = value;
    }


    public final int getPayType() {
        return this.payType;
    }

    public final void setPayType(int value) {
        this.payType = value;
    }


    public final int getDay() {
        return this.day;
    }

    public final void setDay(int value) {
        this.day = value;
    }


    public final int getMonth() {
        return this.month;
    }

    public final void setMonth(int value) {
        this.month = value;
    }


    public final int getYear() {
        return this.year;
    }

    public final void setYear(int value) {
        this.year = value;
    }


    public final String getEmail() {
        return this.email;
    }

    public final void setEmail(String value) {
        this.email = value;
    }


    public final String getAddr() {
        return this.addr;
    }

    public final void setAddr(String value) {
        this.addr = value;
    }


    public final String getCity() {
        return this.city;
    }

    public final void setCity(String value) {
        this.city = value;
    }


    public final String getProvince() {
        return this.province;
    }

    public final void setProvince(String value) {
        this.province = value;
    }


    public final String getNationality() {
        return this.nationality;
    }

    public final void setNationality(String value) {
        this.nationality = value;
    }


    public final String getLanguage() {
        return this.language;
    }

    public final void setLanguage(String value) {
        this.language = value;
    }

    public final long getDatetime() {
        return this.datetime;
    }

    public final void setDatetime(long value) {
        this.datetime = value;
    }

    public final String getSignature() {
        return this.signature;
    }

    public final void setSignature(String value) {
        this.signature = value;
    }
}
