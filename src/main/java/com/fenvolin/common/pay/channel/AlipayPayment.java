/*
 * Runs an Alipay payment off the main thread and turns the SDK's result status into an integer
 * code for the listener. start queues a task on TaskExecutor. That task calls the blocking payV2
 * with the description as the order string and posts the result map to handler as message 0. There
 * the executor is shut down and the status string is mapped to a code.
 */
package com.fenvolin.common.pay.channel;

import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.fenvolin.common.pay.PayParams;
import com.fenvolin.common.pay.PayManager;
import com.fenvolin.common.pay.PayResultParser;
import com.fenvolin.common.pay.executor.TaskExecutor;

import java.util.Map;

public class AlipayPayment extends PaymentBase {

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates this object.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Shuts the shared executor down once a result arrives; the next
                // TaskExecutor.execute builds a new one.
                TaskExecutor.shutdown();
                String resultStatus = new PayResultParser((Map<String, String>) (msg.obj)).getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                switch (resultStatus) {
                    // Each listed status maps to a fixed code, e.g. "6001" gives -2 and "9000"
                    // gives 0; any status not listed here gives 6005.
                    case "4000":
                        callback.onResult(-1);
                        break;
                    case "6001":
                        //用户中途取消
                        callback.onResult(-2);
                        break;
                    case "6002":
                        callback.onResult(6002); //网络连接错误

                        break;
                    case "6004":
                        callback.onResult(6004);
                        break;
                    case "9000":
                        callback.onResult(0);
                        break;
                    case "8000":
                        callback.onResult(8000);
                        break;
                    default:
                        callback.onResult(6005);
                        break;
                }
                // Drops any other pending messages once a result has been reported.
                handler.removeCallbacksAndMessages(null);
            }
        }
    };

    public AlipayPayment(PayParams payInfo, PayManager.ResultListener callback) {
        super(payInfo, callback);
    }

    @Override
    public void start() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (payInfo.getActivity() != null) {
                    PayTask alipay = new PayTask(payInfo.getActivity());
                    //支付后的各种回调，都在resultStatus里
                    Map<String, String> result = alipay.payV2(payInfo.getDescription(), true);
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } else {
                    // Without an activity no PayTask is made, and -1 goes to the listener straight
                    // from the executor thread, not through handler.
                    callback.onResult(-1);

                }
            }
        });
    }


}
