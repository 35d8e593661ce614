/*
 * Produces a riding code for the logged-in account and, when the riding-code library refuses, runs
 * a recovery chain before asking again. riseCode asks the library directly, and handleResultCode
 * maps a failure code to one of three paths: refreshKey then signBodyAndAuth then
 * uploadIssuerData, signBodyAndAuth then uploadIssuerData, or openCard. Each path ends back in
 * riseCode, and two shared counters bound the loop. getResultLiveData must be called before
 * riseCode, since every branch writes to resultLiveData directly.
 */
package com.fenvolin.qrcode.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.config.AppConfig;
import app.network.qrcode.QrcodeRepository;
import app.qrcode.util.CardCommandBuilder;

import com.fenvolin.common.app.AppEvent;
import com.fenvolin.common.app.BaseAppEventAction;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.net.ResultCallback;
import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.common.utils.RxRequestUtils;
import com.fenvolin.qrcode.localbean.SelfCardLocalResult;
import com.fenvolin.qrcode.net.response.SelfAuthResponse;
import com.fenvolin.qrcode.net.response.SelfOpenCardResponse;
import com.xiaoma.TQR.ridingcodelib.OnRidingCodeListener;
import com.xiaoma.TQR.ridingcodelib.RidingCode;
import com.xiaoma.TQR.ridingcodelib.model.info.ResultDataInfo;
import com.xiaoma.TQR.ridingcodelib.model.info.ResultRidingCode;

public class QrCodeViewModel extends BaseViewModel {

    private MutableLiveData<SelfCardLocalResult> resultLiveData;

    /**
     * Counts reopen-card attempts in a row; it is read and reset only in handleResultCode.
     */
    private int retryCount = 0;

    /**
     * Counts key-refresh and re-sign attempts together; it is reset on a successful code, on
     * exhaustion and in the default branch.
     */
    private int keySignRetryCount = 0;

    public QrCodeViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<SelfCardLocalResult> getResultLiveData() {
        if (resultLiveData == null) {
            resultLiveData = new MutableLiveData<>();
        }
        return resultLiveData;
    }

    /**
     * postValue chooses LiveData.postValue, which works from any thread, over setValue, which must
     * run on the main thread. The upload callback passes true and the open-card callback passes
     * false. riseRidingCode returns its result directly, so this method finishes its own work
     * before it returns.
     */
    public void riseCode(boolean postValue) {
        if (!LoginManager.isLoggedIn()) {
            SelfCardLocalResult localResult = new SelfCardLocalResult("RESULT_USER_UN_LOGIN");
            if (postValue) {
                resultLiveData.postValue(localResult);
			}else {
				resultLiveData.setValue(localResult);
			}
            return;
        }
        
        if (postValue) {
			eventLiveData.postValue(new AppEvent(BaseAppEventAction.SHOW_LOADING));
		} else {
			eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_LOADING));
		}        

        String accountId = LoginManager.getLoginAccountId2();
        ResultRidingCode resultRidingCode = RidingCode.getInstance(getApplication()).riseRidingCode(accountId);
        if (TextUtils.equals(resultRidingCode.getResultCode(), "00000")) {
            // Only keySignRetryCount is reset here; retryCount is cleared only by the default
            // branch or when it reaches 3.
            keySignRetryCount = 0;
            SelfCardLocalResult localResult = new SelfCardLocalResult("RESULT_RISE_CODE_SUC", resultRidingCode.getRidingCode());
            if (postValue) {
                resultLiveData.postValue(localResult);
			}else {
				resultLiveData.setValue(localResult);
			}
        } else {
            handleResultCode(resultRidingCode.getResultCode(),postValue);
        }
    }

    /**
     * Asks the server to open the card for the account and login name. On success it retries
     * riseCode with setValue. A server failure ends the attempt with result "00002" and does not
     * change retryCount.
     */
    private void openCard() {
        String accountId = LoginManager.getLoginAccountId2();
        String loginName = LoginManager.getLoginName2();
        disposables.add(RxRequestUtils.request(QrcodeRepository.getInstance().selfOpenCard(accountId, loginName), new ResultCallback<SelfOpenCardResponse>() {

            @Override
            public void onSuccess(SelfOpenCardResponse selfOpenCardResponse) {
                riseCode(false);
            }

            @Override
            public void onFailure(String code, String msg) {
                SelfCardLocalResult localResult = new SelfCardLocalResult("00002");
                resultLiveData.setValue(localResult);
            }
        }, eventLiveData));
    }

    /**
     * The key branch and the sign branch end in riseCode, so the code that sent them here can come
     * back. The key and sign branches together allow three tries in a row, as does the reopen branch.
     */
    private void handleResultCode(String code,boolean postValue) {
        // A null code makes this string switch throw NullPointerException. Key branch example:
        // across three failures keySignRetryCount goes from 0 to 1, then 2, then 3, and each
        // failure is retried; the fourth failure finds 3, resets it to 0 and posts
        // "RESULT_UN_KNOWN_ERR".
        switch (code) {
            // handled by updating the key data
            case "00004":
            case "00005":
            case "00012":
                if (keySignRetryExhausted(postValue)) {
                    return;
                }
                refreshKey();
                break;
            // handled by signing and uploading the issuer data again
            case "00010":
            case "00013":
                if (keySignRetryExhausted(postValue)) {
                    return;
                }
            	signBodyAndAuth();
                break;
            // handled by opening the card again, at most three times in a row
            case "20000":
            case "30012":
            case "30202":
                // Uses the same cap of three as the key path, but on its own counter, so the
                // fourth reopen code in a row posts an error instead of calling openCard.
                if (retryCount >= 3) {
                    retryCount = 0;
                    SelfCardLocalResult localResult = new SelfCardLocalResult("RESULT_UN_KNOWN_ERR");
                    if (postValue) {
                	resultLiveData.postValue(localResult);
	    			}else {
	    				resultLiveData.setValue(localResult);
	    			}
                    return;
                }
                retryCount++;
                openCard();
                break;
            default:
                // Any other code ends the sequence, so the retry counts start again from zero.
                retryCount = 0;
                keySignRetryCount = 0;
                SelfCardLocalResult localResult = new SelfCardLocalResult(code);
                if (postValue) {
                	resultLiveData.postValue(localResult);
    			}else {
    				resultLiveData.setValue(localResult);
    			}
                break;
        }
    }

    /**
     * Checks before it counts, so it returns false three times in a row and true on the fourth
     * call. Because the counter is shared, a key code followed by a sign code counts as two tries.
     */
    private boolean keySignRetryExhausted(boolean postValue) {
        if (keySignRetryCount >= 3) {
            keySignRetryCount = 0;
            SelfCardLocalResult localResult = new SelfCardLocalResult("RESULT_UN_KNOWN_ERR");
            if (postValue) {
                resultLiveData.postValue(localResult);
            } else {
                resultLiveData.setValue(localResult);
            }
            return true;
        }
        keySignRetryCount++;
        return false;
    }

    private void signBodyAndAuth() {
        String accountId = LoginManager.getLoginAccountId2();
        ResultDataInfo issuerSignBodyDataWithCustomContent =
                RidingCode.getInstance(getApplication()).updateCardIssuerSignBodyDataWithCustomContent(accountId, CardCommandBuilder.buildCommand(0,AppConfig.configVersion));
        String signParam = issuerSignBodyDataWithCustomContent.getSignParamData();
        String signBody = issuerSignBodyDataWithCustomContent.getSignBodyData();
        // Requires a success code and a non-empty body and parameter. If the code is "00000" but
        // either field is empty, handleResultCode takes its default branch and posts "00000" as
        // the result.
        if (!TextUtils.equals(issuerSignBodyDataWithCustomContent.getResultCode(), "00000") || TextUtils.isEmpty(signBody)
                || TextUtils.isEmpty(signParam)) {
            handleResultCode(issuerSignBodyDataWithCustomContent.getResultCode(),true);
            return;
        }
        disposables.add(
                RxRequestUtils.request(QrcodeRepository.getInstance().selfAuth(accountId, signBody), new ResultCallback<SelfAuthResponse>() {
                    @Override
                    public void onSuccess(SelfAuthResponse selfAuthResponse) {
                        String issueData = selfAuthResponse.getSign();
                        uploadIssuerData(signParam, issueData);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        SelfCardLocalResult localResult = new SelfCardLocalResult("00002");
                        resultLiveData.setValue(localResult);
                    }
                }, eventLiveData, false));
    }

    /**
     * Success always continues to signBodyAndAuth, so a key refresh is always followed by a
     * re-sign. A failure code goes back through handleResultCode.
     */
    private void refreshKey() {
        RidingCode.getInstance(getApplication()).updateKeyData(new OnRidingCodeListener() {
            @Override
            public void onFail(String code, String err) {
                handleResultCode(code,true);
            }

            @Override
            public void onSuccess(String code, String obj, String issueData) {
            	
                signBodyAndAuth();
            }
        });
    }

    /**
     * Passes the server's sign back to the library along with signParam and AppConfig.defaultText.
     * Success closes the loop with riseCode(true).
     */
    private void uploadIssuerData(String signParam, String issueData) {
        RidingCode.getInstance(getApplication()).updateCardIssuerDataWithCustomContent(signParam, issueData, AppConfig.defaultText,
                new OnRidingCodeListener() {
                    @Override
                    public void onFail(String code, String err) {
                        handleResultCode(code,true);
                    }

                    @Override
                    public void onSuccess(String code, String msg, String obj) {
                        riseCode(true);
                    }
                });
    }
}
