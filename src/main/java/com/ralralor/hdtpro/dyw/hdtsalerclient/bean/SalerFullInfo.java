/*
 * Serializable merchant profile with forty-three private fields: account, contact, address,
 * business, legal representative and rating data. Each field has a plain getter and setter pair,
 * and toString is the only other method. Fields typed Object keep whatever value is assigned, so
 * any type check or conversion falls to the callers.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.bean;

import java.io.Serializable;

/**
 * 商家资料
 */

public class SalerFullInfo implements Serializable {

    /**
     * Account and returnRate are doubles, and AgentBenifit, CommentLevel and Distance are ints.
     * When never set they read 0.0 or 0, which cannot be told apart from a real zero.
     */
    private double                  Account;
    private String                  Address;
    private int                     AgentBenifit;
    /**
     * Object-typed fields start null and stay null until set. Their getters hand back the stored
     * value as Object, with no conversion.
     */
    private Object                  AlipayAccount;
    /**
     * applyName and applyTel are Object while applyPhone, between them, is a String. Only
     * applyPhone can be used as text without a type check or cast.
     */
    private Object                  applyName;
    private String                  applyPhone;
    private Object                  applyTel;
    private String                  Area;
    private Object                  BusinessFeat;
    private Object                  BusinessLabel;
    private String                  BusinessName;
    private String                  BusinessNo;
    private String                  BusinessSName;
    private Object                  BusinessURL;
    private Object                  BusWay;
    private String                  City;
    private Object                  Code;
    private Object                  CodeURL;
    private int                     CommentLevel;
    /**
     * Because the class is Serializable, writing an instance with Java serialization succeeds only
     * if every non-null value in these Object fields is itself serializable. Otherwise a
     * NotSerializableException is thrown.
     */
    private Object                  Coordinates;
    private Object                  CreatePerson;
    /**
     * CreateTime and OpenTime are plain Strings, and no date or time format is parsed or checked
     * here.
     */
    private String                  CreateTime;
    private String                  cType;
    /**
     * Distance is an int and its setter takes an int, so a fractional distance must be converted
     * by whoever calls setDistance.
     */
    private int                     Distance;
    private Object                  dpfzr;
    private Object                  Email;
    private Object                  JoinTime;
    private Object                  Landmark;
    /**
     * legalCard, legalName and legalPhone are all Object-typed and are stored exactly as given.
     */
    private Object                  legalCard;
    private Object                  legalName;
    private Object                  legalPhone;
    private Object                  LinkPerson;
    /**
     * LinkTel is a String while LinkPerson just above is an Object, so the contact number and the
     * contact person need different handling when shown as text.
     */
    private String                  LinkTel;
    private Object                  Moods;
    private String                  OpenTime;
    private String                  Province;
    private Object                  QQ;
    private Object                  Remark;
    /**
     * returnRate is a double with no range check, so whatever the setter receives is kept
     * unchanged.
     */
    private double                 returnRate;
    private String                  shtp;
    private String                  State;
    private Object                  Town;
    /**
     * streetNumber is lower camel case while most nearby fields start with a capital. Each
     * accessor name follows its own field's spelling.
     */
    private Object                  streetNumber;

    public double getAccount() {
        return Account;
    }

    /**
     * The value is stored exactly as passed, with no rounding, so 10.005 stays 10.005.
     */
    public void setAccount(double account) {
        Account = account;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getAgentBenifit() {
        return AgentBenifit;
    }

    public void setAgentBenifit(int agentBenifit) {
        AgentBenifit = agentBenifit;
    }

    /**
     * The return type is Object, so a caller that expects a String account must check the type
     * before casting, or a ClassCastException follows.
     */
    public Object getAlipayAccount() {
        return AlipayAccount;
    }

    public void setAlipayAccount(Object alipayAccount) {
        AlipayAccount = alipayAccount;
    }

    public Object getApplyName() {
        return applyName;
    }

    public void setApplyName(Object applyName) {
        this.applyName = applyName;
    }

    public String getApplyPhone() {
        return applyPhone;
    }

    public void setApplyPhone(String applyPhone) {
        this.applyPhone = applyPhone;
    }

    public Object getApplyTel() {
        return applyTel;
    }

    public void setApplyTel(Object applyTel) {
        this.applyTel = applyTel;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public Object getBusinessFeat() {
        return BusinessFeat;
    }

    public void setBusinessFeat(Object businessFeat) {
        BusinessFeat = businessFeat;
    }

    public Object getBusinessLabel() {
        return BusinessLabel;
    }

    public void setBusinessLabel(Object businessLabel) {
        BusinessLabel = businessLabel;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public String getBusinessNo() {
        return BusinessNo;
    }

    public void setBusinessNo(String businessNo) {
        BusinessNo = businessNo;
    }

    public String getBusinessSName() {
        return BusinessSName;
    }

    public void setBusinessSName(String businessSName) {
        BusinessSName = businessSName;
    }

    public Object getBusinessURL() {
        return BusinessURL;
    }

    public void setBusinessURL(Object businessURL) {
        BusinessURL = businessURL;
    }

    public Object getBusWay() {
        return BusWay;
    }

    public void setBusWay(Object busWay) {
        BusWay = busWay;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public Object getCode() {
        return Code;
    }

    public void setCode(Object code) {
        Code = code;
    }

    public Object getCodeURL() {
        return CodeURL;
    }

    public void setCodeURL(Object codeURL) {
        CodeURL = codeURL;
    }

    /**
     * CommentLevel has no range check; any int passed to the setter is kept.
     */
    public int getCommentLevel() {
        return CommentLevel;
    }

    public void setCommentLevel(int commentLevel) {
        CommentLevel = commentLevel;
    }

    public Object getCoordinates() {
        return Coordinates;
    }

    public void setCoordinates(Object coordinates) {
        Coordinates = coordinates;
    }

    public Object getCreatePerson() {
        return CreatePerson;
    }

    public void setCreatePerson(Object createPerson) {
        CreatePerson = createPerson;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * cType starts with a lowercase letter, so its accessors are getcType and setcType rather than
     * getCType and setCType.
     */
    public String getcType() {
        return cType;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }

    public int getDistance() {
        return Distance;
    }

    public void setDistance(int distance) {
        Distance = distance;
    }

    public Object getDpfzr() {
        return dpfzr;
    }

    public void setDpfzr(Object dpfzr) {
        this.dpfzr = dpfzr;
    }

    public Object getEmail() {
        return Email;
    }

    public void setEmail(Object email) {
        Email = email;
    }

    public Object getJoinTime() {
        return JoinTime;
    }

    public void setJoinTime(Object joinTime) {
        JoinTime = joinTime;
    }

    public Object getLandmark() {
        return Landmark;
    }

    public void setLandmark(Object landmark) {
        Landmark = landmark;
    }

    public Object getLegalCard() {
        return legalCard;
    }

    public void setLegalCard(Object legalCard) {
        this.legalCard = legalCard;
    }

    public Object getLegalName() {
        return legalName;
    }

    public void setLegalName(Object legalName) {
        this.legalName = legalName;
    }

    public Object getLegalPhone() {
        return legalPhone;
    }

    public void setLegalPhone(Object legalPhone) {
        this.legalPhone = legalPhone;
    }

    public Object getLinkPerson() {
        return LinkPerson;
    }

    public void setLinkPerson(Object linkPerson) {
        LinkPerson = linkPerson;
    }

    public String getLinkTel() {
        return LinkTel;
    }

    public void setLinkTel(String linkTel) {
        LinkTel = linkTel;
    }

    public Object getMoods() {
        return Moods;
    }

    public void setMoods(Object moods) {
        Moods = moods;
    }

    public String getOpenTime() {
        return OpenTime;
    }

    public void setOpenTime(String openTime) {
        OpenTime = openTime;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public Object getQQ() {
        return QQ;
    }

    /**
     * The parameter QQ shadows the field of the same name, which is why the assignment goes
     * through this.QQ.
     */
    public void setQQ(Object QQ) {
        this.QQ = QQ;
    }

    public Object getRemark() {
        return Remark;
    }

    public void setRemark(Object remark) {
        Remark = remark;
    }

    public double getReturnRate() {
        return returnRate;
    }

    public void setReturnRate(double returnRate) {
        this.returnRate = returnRate;
    }

    public String getShtp() {
        return shtp;
    }

    public void setShtp(String shtp) {
        this.shtp = shtp;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    /**
     * The streetNumber accessors come before Town's, the reverse of the field order. The order has
     * no effect on behaviour.
     */
    public Object getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(Object streetNumber) {
        this.streetNumber = streetNumber;
    }

    public Object getTown() {
        return Town;
    }

    public void setTown(Object town) {
        Town = town;
    }

    @Override
    public String toString() {
        // Builds one long debug string in field order. String fields are wrapped in single quotes,
        // while Object and numeric fields print bare, so an unset Email shows Email=null but an
        // unset Address shows Address='null'. Each non-null Object field has its own toString
        // called here.
        return "SalerFullInfo{" +
                "Account=" + Account +
                ", Address='" + Address + '\'' +
                ", AgentBenifit=" + AgentBenifit +
                ", AlipayAccount=" + AlipayAccount +
                ", applyName=" + applyName +
                ", applyPhone='" + applyPhone + '\'' +
                ", applyTel=" + applyTel +
                ", Area='" + Area + '\'' +
                ", BusinessFeat=" + BusinessFeat +
                ", BusinessLabel=" + BusinessLabel +
                ", BusinessName='" + BusinessName + '\'' +
                ", BusinessNo='" + BusinessNo + '\'' +
                ", BusinessSName='" + BusinessSName + '\'' +
                ", BusinessURL=" + BusinessURL +
                ", BusWay=" + BusWay +
                ", City='" + City + '\'' +
                ", Code=" + Code +
                ", CodeURL=" + CodeURL +
                ", CommentLevel=" + CommentLevel +
                ", Coordinates=" + Coordinates +
                ", CreatePerson=" + CreatePerson +
                ", CreateTime='" + CreateTime + '\'' +
                ", cType='" + cType + '\'' +
                ", Distance=" + Distance +
                ", dpfzr=" + dpfzr +
                ", Email=" + Email +
                ", JoinTime=" + JoinTime +
                ", Landmark=" + Landmark +
                ", legalCard=" + legalCard +
                ", legalName=" + legalName +
                ", legalPhone=" + legalPhone +
                ", LinkPerson=" + LinkPerson +
                ", LinkTel='" + LinkTel + '\'' +
                ", Moods=" + Moods +
                ", OpenTime='" + OpenTime + '\'' +
                ", Province='" + Province + '\'' +
                ", QQ=" + QQ +
                ", Remark=" + Remark +
                ", returnRate=" + returnRate +
                ", shtp='" + shtp + '\'' +
                ", State='" + State + '\'' +
                ", Town=" + Town +
                ", streetNumber=" + streetNumber +
                '}';
    }
}
