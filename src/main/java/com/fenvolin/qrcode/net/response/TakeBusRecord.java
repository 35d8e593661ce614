/*
 * Models one transaction record from a response: stations, line, prices, payment and trade fields,
 * plus lists of CoupListEntity and LottyListEntity entries. It is also the RECORD row of the
 * trip-record list, beside TakeBusRecordDateItem headers. Two display strings, date and
 * timeToShow, have no setters. They are derived lazily from actualOrderTime through
 * TimeUtils.reformatDate and then cached, so actualOrderTime must be set before the first getDate
 * or getTimeToShow call for its value to appear there.
 */
package com.fenvolin.qrcode.net.response;

import android.text.TextUtils;

import com.fenvolin.common.utils.TimeUtils;
import com.fenvolin.qrcode.localbean.TakeBusRecordMultipleItem;

import java.io.Serializable;
import java.util.List;

public class TakeBusRecord implements Serializable, TakeBusRecordMultipleItem {

    /**
     * Int codes whose values are fixed and not consecutive, so a new code needs its own explicit
     * value rather than an assumed order.
     */
    public static final int INSIDE_PAY = 1;
    public static final int GOLDEN_CARD_STORAGE = 8;
    public static final int SELF_CARD_DELAY_PAY = 70;
    public static final int SELF_CARD_STORAGE = 7;
    public static final int SELF_CARD_PAY_FAIL = 13;
    public static final int SELF_CARD_PAY_SUCCESS = 100;

    /**
     * Source for both derived display fields. getDate and getTimeToShow pass it with the input
     * pattern yyyy-MM-dd HH:mm, so it is expected in that form.
     */
    private String actualOrderTime;
    private String cardId;
    private String cardType;
    private String carryCode;
    private String carryNo;
    private String createTime;
    private String finalPayTime;
    private String lineShort;
    private String offStationName;
    /**
     * orderPrice and payPrice are separate doubles kept as received. This class never derives one
     * from the other or from the entry amounts.
     */
    private double orderPrice;
    private String orderTag;
    /**
     * orderType, status and payType are ints, so each reads 0 until set.
     */
    private int orderType;
    private String outTradeNo;
    private String proprietorName;
    private String respTradeNo;
    private String stationName;
    private int status;
    private String tradeCode;
    private String tradeDescription;
    private String tradeMessage;
    private double payPrice;
    /**
     * Both lists stay null until set. Their getters return the stored list itself, so changes made
     * through a getter alter this record.
     */
    private List<CoupListEntity> coupList;
    private List<LottyListEntity> lottyList;
    private int payType;

    /**
     * Display caches with no setters, filled only by getDate and getTimeToShow. They are not
     * transient, so they are serialized with the record and a deserialized copy keeps whatever was
     * already cached.
     */
    private String date;
    private String timeToShow;

    /**
     * Starts at -1 instead of the int default of 0 and changes only through setDelay.
     */
    private int delay = -1;

    public String getActualOrderTime() {
        return actualOrderTime;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCarryCode() {
        return carryCode;
    }

    public String getCarryNo() {
        return carryNo;
    }

    public List<CoupListEntity> getCoupList() {
        return coupList;
    }

    public String getCreateTime() {
        return createTime;
    }

    // Derived from actualOrderTime on first access and cached
    @Override
    public String getDate() {
        // The cache is filled only while date is empty and actualOrderTime is not, so a later
        // setActualOrderTime leaves an already cached date unchanged. If the conversion yields an
        // empty or null result, it runs again on the next call. The output pattern yyyy年MM月 keeps
        // only year and month, so all records from one month get the same label.
        if (!TextUtils.isEmpty(actualOrderTime) && TextUtils.isEmpty(date)) {
            date = TimeUtils.reformatDate(actualOrderTime, "yyyy-MM-dd HH:mm", "yyyy年MM月");
        }
        return date;
    }

    public int getDelay() {
        return delay;
    }

    public String getFinalPayTime() {
        return finalPayTime;
    }

    public String getLineShort() {
        return lineShort;
    }

    public List<LottyListEntity> getLottyList() {
        return lottyList;
    }

    public String getOffStationName() {
        return offStationName;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public String getOrderTag() {
        return orderTag;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public int getPayType() {
        return payType;
    }

    public String getProprietorName() {
        return proprietorName;
    }

    public String getRespTradeNo() {
        return respTradeNo;
    }

    public String getStationName() {
        return stationName;
    }

    public int getStatus() {
        return status;
    }

    // Derived from actualOrderTime on first access and cached
    public String getTimeToShow() {
        // Follows the same lazy rule as getDate but asks for MM.dd HH:mm, which drops the year:
        // month 03, day 07 at 09:05 gives 03.07 09:05. With an empty actualOrderTime it returns
        // the current timeToShow, which is null on a fresh record.
        if (!TextUtils.isEmpty(actualOrderTime) && TextUtils.isEmpty(timeToShow)) {
            timeToShow = TimeUtils.reformatDate(actualOrderTime, "yyyy-MM-dd HH:mm", "MM.dd HH:mm");
        }
        return timeToShow;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public String getTradeDescription() {
        return tradeDescription;
    }

    public String getTradeMessage() {
        return tradeMessage;
    }

    /**
     * Does not reset the cached date or timeToShow. Call it before the first getDate or
     * getTimeToShow, or the old derived strings remain.
     */
    public void setActualOrderTime(String actualOrderTime) {
        this.actualOrderTime = actualOrderTime;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCarryCode(String carryCode) {
        this.carryCode = carryCode;
    }

    public void setCarryNo(String carryNo) {
        this.carryNo = carryNo;
    }

    public void setCoupList(List<CoupListEntity> coupList) {
        this.coupList = coupList;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setFinalPayTime(String finalPayTime) {
        this.finalPayTime = finalPayTime;
    }

    public void setLineShort(String lineShort) {
        this.lineShort = lineShort;
    }

    public void setLottyList(List<LottyListEntity> lottyList) {
        this.lottyList = lottyList;
    }

    public void setOffStationName(String offStationName) {
        this.offStationName = offStationName;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderTag(String orderTag) {
        this.orderTag = orderTag;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setProprietorName(String proprietorName) {
        this.proprietorName = proprietorName;
    }

    public void setRespTradeNo(String respTradeNo) {
        this.respTradeNo = respTradeNo;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public void setTradeDescription(String tradeDescription) {
        this.tradeDescription = tradeDescription;
    }

    public void setTradeMessage(String tradeMessage) {
        this.tradeMessage = tradeMessage;
    }

    @Override
    public int getItemType() {
        // Returning RECORD lets a mixed list of TakeBusRecordMultipleItem tell these rows apart
        // from TakeBusRecordDateItem rows, which return DATE.
        return RECORD;
    }

    /**
     * Entries of coupList. The fields match LottyListEntity except that marketingName is typed
     * Object, so reading it as text needs a cast or toString.
     */
    public static class CoupListEntity implements Serializable {

        private String marketingId;
        private Object marketingName;
        private String payChannel;
        /**
         * An int amount, unlike the record's double prices. No conversion between the two happens
         * here.
         */
        private int verificationAmt;
        private String verificationOrigin;
        private String verificationTime;
        private String verificationType;

        public String getMarketingId() {
            return marketingId;
        }

        /**
         * Returns whatever object was set, which may be null or something other than a String.
         */
        public Object getMarketingName() {
            return marketingName;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public int getVerificationAmt() {
            return verificationAmt;
        }

        public String getVerificationOrigin() {
            return verificationOrigin;
        }

        public String getVerificationTime() {
            return verificationTime;
        }

        public String getVerificationType() {
            return verificationType;
        }

        public void setMarketingId(String marketingId) {
            this.marketingId = marketingId;
        }

        public void setMarketingName(Object marketingName) {
            this.marketingName = marketingName;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public void setVerificationAmt(int verificationAmt) {
            this.verificationAmt = verificationAmt;
        }

        public void setVerificationOrigin(String verificationOrigin) {
            this.verificationOrigin = verificationOrigin;
        }

        public void setVerificationTime(String verificationTime) {
            this.verificationTime = verificationTime;
        }

        public void setVerificationType(String verificationType) {
            this.verificationType = verificationType;
        }
    }

    /**
     * Entries of lottyList. The fields match CoupListEntity, but here marketingName is typed
     * String.
     */
    public static class LottyListEntity implements Serializable {
        private String marketingId;
        private String marketingName;
        private String payChannel;
        /**
         * Also an int, like the CoupListEntity amount, so the two can be added without conversion.
         */
        private int verificationAmt;
        private String verificationOrigin;
        private String verificationTime;
        private String verificationType;

        public String getMarketingId() {
            return marketingId;
        }

        public String getMarketingName() {
            return marketingName;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public int getVerificationAmt() {
            return verificationAmt;
        }

        public String getVerificationOrigin() {
            return verificationOrigin;
        }

        public String getVerificationTime() {
            return verificationTime;
        }

        public String getVerificationType() {
            return verificationType;
        }

        public void setMarketingId(String marketingId) {
            this.marketingId = marketingId;
        }

        public void setMarketingName(String marketingName) {
            this.marketingName = marketingName;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public void setVerificationAmt(int verificationAmt) {
            this.verificationAmt = verificationAmt;
        }

        public void setVerificationOrigin(String verificationOrigin) {
            this.verificationOrigin = verificationOrigin;
        }

        public void setVerificationTime(String verificationTime) {
            this.verificationTime = verificationTime;
        }

        public void setVerificationType(String verificationType) {
            this.verificationType = verificationType;
        }
    }
}
