/*
 * Paged list of coupon orders: current, pages, total and size describe the page, and records holds
 * RecordsBean entries. RecordsBean and RecordsItem both implement CouponOrderListItem, and
 * getItemType returns 2 and 1 respectively, so one list can mix full order entries with date-only
 * entries. RecordsBean builds display text from its raw fields and caches the two reformatted
 * createTime strings in its own fields.
 */
package com.fenvolin.yantaibus.net.response;

import android.graphics.Color;
import android.text.TextUtils;

import com.fenvolin.common.utils.TimeUtils;

import java.io.Serializable;
import java.util.List;

public class ActivityOrderList implements Serializable {

    /**
     * Serialization version id; keep it stable so data written earlier can still be read back.
     */
    private static final long serialVersionUID = 4577792957220633507L;
    private int current;
    private int pages;
    private int total;
    private int size;
    /**
     * Null until setRecords is called; getRecords returns this same list, so edits made through it
     * change this object.
     */
    private List<RecordsBean> records;

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }

    public int getSize() {
        return size;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One order row. Its label and status logic matches ActivityOrderDetailsResponse except for
     * getStatusColor, which uses three colours, and it adds two cached date strings.
     */
    public static class RecordsBean implements Serializable, CouponOrderListItem {
        /**
         * These are the codes getPayChannelName switches on; COUPON_PAY_WAY_ALI is not one of its
         * cases, so "1" reaches the default label.
         */
        public static final String COUPON_PAY_WAY_ALI = "1";
        public static final String COUPON_PAY_WAY_WE_CHAT = "2";
        public static final String COUPON_PAY_WAY_CMB = "3";

        private String createTime;
        private String updateTime;
        private String enable;
        private int id;
        private String gatewayType;
        private String phone;
        private String userId;
        private String channelId;
        private String appSource;
        private String busiOrderNo;
        private String tranAmt;
        private String originAmt;
        private String subject;
        private String payType;
        private String orderStatus;
        private String merchantId;
        private String activityId;
        private String couponId;
        /**
         * timeToShow and yearAndMonthData are filled lazily from createTime; they are not
         * transient, so they are serialized along with the record.
         */
        private String timeToShow;
        private int count;
        private String yearAndMonthData;

        private String payTime;

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }


        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }


        /**
         * On first use, reformats createTime from "yyyy-MM-dd HH:mm:ss" to the "yyyy年MM月" pattern
         * and stores the result. Later calls return the stored text even if setCreateTime has
         * changed createTime since. While the stored value is null or empty, the conversion runs
         * again on every call.
         */
        @Override
        public String getYearAndMonthData() {
            if (TextUtils.isEmpty(yearAndMonthData)) {
                yearAndMonthData = TimeUtils.convertDateFormat(createTime, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月");
            }
            return yearAndMonthData;
        }

        /**
         * Here this is the raw createTime string, whereas RecordsItem returns its date for the
         * same method.
         */
        @Override
        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getEnable() {
            return enable;
        }

        public int getId() {
            return id;
        }

        public String getGatewayType() {
            return gatewayType;
        }

        public String getPhone() {
            return phone;
        }

        public String getUserId() {
            return userId;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getAppSource() {
            return appSource;
        }

        public String getBusiOrderNo() {
            return busiOrderNo;
        }

        public String getTranAmt() {
            return tranAmt;
        }

        public String getOriginAmt() {
            return originAmt;
        }

        public String getSubject() {
            return subject;
        }

        public String getPayType() {
            return payType;
        }

        /**
         * Written with the constants: "2" and "3" get their own labels, and any other non-empty
         * code, "1" included, gets the default. A null or empty payType returns "" without
         * entering the switch, which would throw on null.
         */
        public String getPayChannelName() {
            if (!TextUtils.isEmpty(payType)) {
                switch (payType) {
                    case COUPON_PAY_WAY_WE_CHAT:
                        return "微信支付";
                    case COUPON_PAY_WAY_CMB:
                        return "一网通银行卡支付";
                    default:
                        return "支付宝支付";
                }
            }
            return "";
        }

        public boolean isPayFailed() {
            return TextUtils.equals(orderStatus, "1");
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        /**
         * Labels "1" through "5"; null or any other value returns "".
         */
        public String getStatusString() {
            if (TextUtils.equals("1", orderStatus)) {
                return "待支付";
            } else if (TextUtils.equals("2", orderStatus)) {
                return "支付成功";
            } else if (TextUtils.equals("3", orderStatus)) {
                return "已关闭";
            } else if (TextUtils.equals("4", orderStatus)) {
                return "退款中";
            } else if (TextUtils.equals("5", orderStatus)) {
                return "退款成功";
            }
            return "";
        }

        /**
         * Three-way choice: status "1" gets #FF7115, "2" gets black, and every other value, null
         * included, gets grey #999999.
         */
        public int getStatusColor() {
            if (TextUtils.equals("1", orderStatus)) {
                return Color.parseColor("#FF7115");
            } else if (TextUtils.equals("2", orderStatus)) {
                return Color.parseColor("#000000");
            } else {
                return Color.parseColor("#999999");
            }
        }

        /**
         * Works like getYearAndMonthData but targets "MM月dd日 HH:mm". The result is cached in
         * timeToShow, retried while empty, and not refreshed when createTime changes later.
         */
        public String getShowTime() {
            if (TextUtils.isEmpty(timeToShow)) {
                timeToShow = TimeUtils.convertDateFormat(createTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
            }
            return timeToShow;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setGatewayType(String gatewayType) {
            this.gatewayType = gatewayType;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setAppSource(String appSource) {
            this.appSource = appSource;
        }

        public void setBusiOrderNo(String busiOrderNo) {
            this.busiOrderNo = busiOrderNo;
        }

        public void setTranAmt(String tranAmt) {
            this.tranAmt = tranAmt;
        }

        public void setOriginAmt(String originAmt) {
            this.originAmt = originAmt;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        /**
         * The new status shows at once in isPayFailed, getStatusString and getStatusColor, since
         * none of them caches its result.
         */
        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        /**
         * Returns 2 for order rows; RecordsItem returns 1, so code working with
         * CouponOrderListItem can tell the two apart.
         */
        @Override
        public int getItemType() {
            return 2;
        }
    }

    /**
     * Date-only list entry that returns its one string from both getCreateTime and
     * getYearAndMonthData, so either call gives the same text. Unlike RecordsBean, it is not
     * declared Serializable.
     */
    public static class RecordsItem implements CouponOrderListItem {

        private String date;

        /**
         * The date is stored as given, with no format check; the caller decides whether it matches
         * RecordsBean's year-month text.
         */
        public RecordsItem(String date) {
            this.date = date;
        }

        @Override
        public int getItemType() {
            return 1;
        }

        @Override
        public String getCreateTime() {
            return date;
        }

        @Override
        public String getYearAndMonthData() {
            return date;
        }
    }
}
