/*
 * Holds one user's personal profile inside a BaseBean response: the outer bean adds a single data
 * field, and DataBean keeps each value as a plain field with its own getter and setter. Nothing
 * here checks or converts values. Each getter returns exactly what its setter last stored, or the
 * field's default if it was never set.
 */
package org.welvelio.enjoyspendmoney.bean.certifications;

import org.welvelio.enjoyspendmoney.bean.BaseBean;

public class PersonInfoBean extends BaseBean {

    /**
     * Null until setData is called, so callers of getData must handle that case before reading any
     * DataBean field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created on its own through its implicit no-argument
     * constructor, without an enclosing PersonInfoBean.
     */
    public static class DataBean {
        /**
         * The String fields read null when never set, so callers cannot assume any of them holds
         * text.
         */
        private String name;
        private String idCard;
        /**
         * Primitive int, so it reads 0 when never set, unlike the String fields, which read null.
         * A stored 0 and a missing value look the same.
         */
        private int education;
        private String company;
        /**
         * The field and both accessors share this exact spelling, so anything that pairs them by
         * name must use it unchanged.
         */
        private String addresss;
        private String livingCity;
        private String location;

        /**
         * The two image URLs are separate fields with no link between them; setting one leaves the
         * other untouched.
         */
        private String idCardPhotoUrl;
        private String idCardPhoto2Url;
        private String photoUrl;
        private String weixinNo;
        private String workPhoneNumber;

        /**
         * Account and password strings come in three prefixed pairs. Each value is stored as given
         * and returned unchanged, so the class adds no encoding of its own.
         */
        private String jdbAccount;
        private String jdbPassword;
        private String wyAccount;
        private String wyPassword;
        private String jjdAccount;
        private String jjdPassword;

        public String getName() {
            return name;
        }

        /**
         * Every setter in this class overwrites the field, including with null, so a later set
         * replaces an earlier value outright.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public int getEducation() {
            return education;
        }

        public void setEducation(int education) {
            this.education = education;
        }

        public String getLivingCity() {
            return livingCity;
        }

        public void setLivingCity(String livingCity) {
            this.livingCity = livingCity;
        }

        public String getAddresss() {
            return addresss;
        }

        public void setAddresss(String addresss) {
            this.addresss = addresss;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getIdCardPhotoUrl() {
            return idCardPhotoUrl;
        }

        public void setIdCardPhotoUrl(String idCardPhotoUrl) {
            this.idCardPhotoUrl = idCardPhotoUrl;
        }

        public String getIdCardPhoto2Url() {
            return idCardPhoto2Url;
        }

        public void setIdCardPhoto2Url(String idCardPhoto2Url) {
            this.idCardPhoto2Url = idCardPhoto2Url;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }


        public String getWeixinNo() {
            return weixinNo;
        }

        public void setWeixinNo(String weixinNo) {
            this.weixinNo = weixinNo;
        }

        public String getJdbAccount() {
            return jdbAccount;
        }

        public void setJdbAccount(String jdbAccount) {
            this.jdbAccount = jdbAccount;
        }

        public String getJdbPassword() {
            return jdbPassword;
        }

        public void setJdbPassword(String jdbPassword) {
            this.jdbPassword = jdbPassword;
        }

        public String getWyAccount() {
            return wyAccount;
        }

        public void setWyAccount(String wyAccount) {
            this.wyAccount = wyAccount;
        }

        public String getWyPassword() {
            return wyPassword;
        }

        public void setWyPassword(String wyPassword) {
            this.wyPassword = wyPassword;
        }

        public String getJjdAccount() {
            return jjdAccount;
        }

        public void setJjdAccount(String jjdAccount) {
            this.jjdAccount = jjdAccount;
        }

        public String getJjdPassword() {
            return jjdPassword;
        }

        public void setJjdPassword(String jjdPassword) {
            this.jjdPassword = jjdPassword;
        }


        /**
         * workPhoneNumber's accessors sit after the account pairs but read and write its field
         * like all the others.
         */
        public String getWorkPhoneNumber() {
            return workPhoneNumber;
        }

        public void setWorkPhoneNumber(String workPhoneNumber) {
            this.workPhoneNumber = workPhoneNumber;
        }
    }
}
