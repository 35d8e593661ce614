/*
 * Builds the card-pack list in two sections, a bus card section followed by a ride coupon section,
 * from three requests combined with Observable.zip. Each fetch method turns its response into a
 * list that is never null and is empty on failure. The combiner in loadCardPack therefore only
 * chooses between real items and placeholder headers. A per-call observer collects the combined
 * lists and publishes them to cardData when the stream completes. If any request errors, it
 * publishes the two placeholder headers instead.
 */
package com.fenvolin.yantaibus.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.network.user.UserRepository;

import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.model.BaseCardItemData;
import com.fenvolin.common.net.XiaomaResponseBody;
import com.fenvolin.me.net.response.BusBaseCard;
import com.fenvolin.yantaibus.api.CouponService;
import com.fenvolin.yantaibus.net.response.CardPacketCoupon;
import com.fenvolin.yantaibus.net.response.CouponListNewResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CardPackViewModel extends BaseViewModel {
    /**
     * Replaced whole on each load, never appended to across calls.
     */
    private MutableLiveData<List<BaseCardItemData>> cardData = new MutableLiveData<>();


    public CardPackViewModel(@NonNull Application application) {
        super(application);
    }


    public MutableLiveData<List<BaseCardItemData>> getCardData() {
        return cardData;
    }




    /**
     * Each call makes a new accumulator and observer, so results of one call never mix with an
     * earlier one. Every combined list the zip emits is appended to the accumulator.
     */
    public void loadCardPack(){
        List<BaseCardItemData> all = new ArrayList<>();
        DisposableObserver<List<BaseCardItemData>> observer = new DisposableObserver<List<BaseCardItemData>>() {
            @Override
            public void onNext(List<BaseCardItemData> result) {
                // Appended rather than published, so the UI gets a single list only when the
                // stream completes.
                all.addAll(result);
            }

            @Override
            public void onError(Throwable e) {
                // Zip fails as soon as any of the three sources fails, so one failed request
                // discards everything already gathered in all. The UI then gets only the two empty
                // section headers.
                cardData.setValue(makeFallbackItems());
            }

            @Override
            public void onComplete() {
                cardData.setValue(all);
            }
        };
        // The source order must match the Function3 parameter order: bus cards, activity coupons,
        // purchased coupons. Swapping the last two would put purchased coupons first in the merged
        // section.
        Observable.zip(fetchBusCard(),  fetchActivityCoupons(), fetchPurchasedCoupons()
                , new Function3<List<BusBaseCard>, List<CardPacketCoupon>, List<CardPacketCoupon>, List<BaseCardItemData>>() {
                    @Override
                    public List<BaseCardItemData> apply(List<BusBaseCard> busCards, List<CardPacketCoupon> activityCoupons, List<CardPacketCoupon> purchasedCoupons) {
                        // fetchBusCard emits at most one card, so only the first element matters.
                        BusBaseCard busBaseCard = busCards.isEmpty() ? null : busCards.get(0);
                        List<BaseCardItemData> result = new ArrayList<>();
                        // 公交卡
                        if (busBaseCard == null) {
                            result.add(makeCardHeader());
                        } else {
                            // The real card becomes the section's first row itself, carrying the
                            // title and a count of 1 in place of a separate header item.
                            busBaseCard.setShowGroupTitle(true);
                            busBaseCard.setGroupTitle("卡");
                            busBaseCard.setGroupCardCount(1);
                            result.add(busBaseCard);
                        }
                        // 优惠券（活动券 + 已购券合并）
                        boolean hasActivity = activityCoupons != null;
                        boolean hasPurchased = purchasedCoupons != null;
                        if (hasActivity || hasPurchased) {
                            List<BaseCardItemData> couponList = new ArrayList<>();
                            int totalCount = 0;
                            // Activity coupons go first, so the header lands on an activity coupon
                            // when there are any. Example: 2 activity and 3 purchased give a
                            // five-row section whose first row shows 5. With 0 activity and 3
                            // purchased, totalCount goes from 0 to 3 and is set on the first
                            // purchased coupon.
                            if (hasActivity) {
                                totalCount = activityCoupons.size();
                                couponList.addAll(activityCoupons);
                            }
                            if (hasPurchased) {
                                totalCount += purchasedCoupons.size();
                                couponList.addAll(purchasedCoupons);
                            }
                            if (couponList.isEmpty()) {
                                // 两个都没有
                                couponList.add(makeCouponHeader());
                            } else {
                                // The header fields are set on the coupon object from the
                                // response, so the first coupon row doubles as the section title.
                                BaseCardItemData couponHeader = couponList.get(0);
                                couponHeader.setShowGroupTitle(true);
                                couponHeader.setGroupTitle("乘车优惠券");
                                couponHeader.setGroupCardCount(totalCount);
                            }
                            result.addAll(couponList);
                        } else {
                            result.add(makeCouponHeader());
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        // The observeOn above delivers the callbacks on the main thread, which LiveData.setValue
        // requires. Adding the observer to the inherited disposables keeps it with the view
        // model's other subscriptions.
        disposables.add(observer);

    }

    // 公交卡
    private Observable<List<BusBaseCard>> fetchBusCard() {
        return UserRepository.getInstance().getCardList()
                .map(new Function<XiaomaResponseBody<List<BusBaseCard>>, List<BusBaseCard>>() {
                    @Override
                    public List<BusBaseCard> apply(XiaomaResponseBody<List<BusBaseCard>> response) {
                        // A failed or empty response maps to an empty list (RxJava 2 allows no null
                        // item), and the combiner then shows the placeholder card header.
                        if (response == null || !response.isSuccess() || response.getData() == null) {
                            return Collections.emptyList();
                        }
                        List<BusBaseCard> data = response.getData();
                        if (data == null || data.isEmpty()) {
                            return Collections.emptyList();
                        }
                        // Returns the first card whose channel id is 3 and drops the rest. A list
                        // with cards but none on channel 3 gives the same empty result as a failed
                        // request, which leads to the placeholder header.
                        for (BusBaseCard card : data) {
                            if (card.getChannelId() == 3) {
                                return Collections.singletonList(card);
                            }
                        }
                        return Collections.emptyList();
                    }
                });
    }

    // 已购优惠券
    private Observable<List<CardPacketCoupon>> fetchPurchasedCoupons() {
        return CouponService.getInstance().getCardList()
                .map(new Function<XiaomaResponseBody<CouponListNewResponse>, List<CardPacketCoupon>>() {
                    @Override
                    public List<CardPacketCoupon> apply(XiaomaResponseBody<CouponListNewResponse> response) {
                        // A failed response yields an empty list, which the combiner treats the same
                        // as a missing one.
                        if (response != null && response.isSuccess() && response.getData() != null
                                && response.getData().getList() != null) {
                            return response.getData().getList();
                        }
                        return Collections.emptyList();
                    }
                });
    }

    // 活动优惠券
    private Observable<List<CardPacketCoupon>> fetchActivityCoupons() {
        // Same mapping as fetchPurchasedCoupons, applied to the getCouponList response.
        return CouponService.getInstance().getCouponList()
                .map(new Function<XiaomaResponseBody<CouponListNewResponse>, List<CardPacketCoupon>>() {
                    @Override
                    public List<CardPacketCoupon> apply(XiaomaResponseBody<CouponListNewResponse> response) {
                        if (response != null && response.isSuccess() && response.getData() != null
                                && response.getData().getList() != null) {
                            return response.getData().getList();
                        }
                        return Collections.emptyList();
                    }
                });
    }

    /**
     * Placeholder row for the card section, item type 13, with only the title and a zero count.
     */
    private BaseCardItemData makeCardHeader() {
        BaseCardItemData header = new BaseCardItemData() {
            private static final long serialVersionUID = 5760985502781293934L;
            @Override
            public int getItemType() {
                return 13;
            }
        };
        header.setShowGroupTitle(true);
        header.setGroupTitle("卡");
        header.setGroupCardCount(0);
        return header;
    }

    /**
     * Placeholder row for the coupon section, item type 14, used when both coupon lists are empty
     * or a load fails.
     */
    private BaseCardItemData makeCouponHeader() {
        BaseCardItemData header = new BaseCardItemData() {
            private static final long serialVersionUID = -4081155573894548733L;
            @Override
            public int getItemType() {
                return 14;
            }
        };
        header.setGroupTitle("乘车优惠券");
        header.setShowGroupTitle(true);
        header.setGroupCardCount(0);
        return header;
    }

    /**
     * One placeholder per section, in the same order as a successful result.
     */
    private List<BaseCardItemData> makeFallbackItems() {
        List<BaseCardItemData> result = new ArrayList<>();
        result.add(makeCardHeader());
        result.add(makeCouponHeader());
        return result;
    }


}
