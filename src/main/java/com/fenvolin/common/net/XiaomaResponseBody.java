/*
 * Generic envelope that Gson fills from each response, with the payload in data and a status in
 * msg.
 */
package com.fenvolin.common.net;

import android.text.TextUtils;

import java.io.Serializable;

public class XiaomaResponseBody<T> implements Serializable {

    private boolean success;
    private T data;
    private MsgEntity msg;

    public T getData() {
        return data;
    }

    public MsgEntity getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        // Success is decided by msg alone: a null msg, or a code other than "20000" such as
        // "40001", counts as failure, and TextUtils.equals also treats a null code as failure.
        return null != msg && TextUtils.equals(msg.code, MsgEntity.SUCCESS_CODE);
    }

    public static class MsgEntity implements Serializable {
        /**
         * 成功代码
         */
        public static String SUCCESS_CODE = "20000";
        private String message;
        private String code;


        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
