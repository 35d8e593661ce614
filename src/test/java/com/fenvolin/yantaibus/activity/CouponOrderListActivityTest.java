/*
 * Checks the coupon order list and order detail. One test places an unpaid order through
 * CouponService, then follows it from the list into its detail and a repay that ends on an unpaid
 * result, as the buy flow does. The other test calls the list's private month grouping by
 * reflection on fixed records, with no backend involved.
 */
package com.fenvolin.yantaibus.activity;

import com.fenvolin.TestSupport;

import static com.fenvolin.TestSupport.tap;
import static com.fenvolin.TestSupport.texts;
import static com.fenvolin.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fenvolin.yantaibus.CouponTestSupport;
import com.fenvolin.yantaibus.R;
import com.fenvolin.yantaibus.api.CouponService;
import com.fenvolin.yantaibus.net.response.ActivityOrderList;
import com.fenvolin.yantaibus.net.response.CouponOrderListItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The coupon orders, one order's detail and its repay (CouponOrderListActivity,
 * CouponOrderDetailActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class CouponOrderListActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestSupport.startBackend();
    }

    @Test
    public void anUnpaidOrderIsListedAndRepayingItStaysUnpaid() {
        CouponTestSupport.logIn("13900000201");
        // The purchase the buy screen sends, for the 30-ride card paid by Alipay at the signed-in price.
        CouponService.getInstance().purchaseCoupon("ACT3", "1", 1).blockingFirst();

        CouponOrderListActivity orders = Robolectric.buildActivity(CouponOrderListActivity.class).setup().get();
        View list = orders.findViewById(R.id.rv_order_list);
        waitUntil(() -> texts(list).contains("30次月卡"));
        String month = new SimpleDateFormat("yyyy年MM月").format(new Date());
        // The first three texts are the month header, the order's name and its amount; the header
        // is formatted from today's date because the order was just made.
        assertEquals(Arrays.asList(month, "30次月卡", "-40.5元"), texts(list).subList(0, 3));
        assertTrue(texts(list).contains("待支付"));
        assertEquals(View.GONE, orders.findViewById(R.id.ll_empty).getVisibility());

        tap(list, "30次月卡");
        Intent opened = shadowOf(orders).getNextStartedActivity();
        CouponOrderDetailActivity detail = Robolectric.buildActivity(CouponOrderDetailActivity.class, opened).setup().get();
        List<String> shown = texts(detail.findViewById(android.R.id.content));
        // -40.5元 is the amount paid and 60.0元 the original price; 支付宝支付 matches the channel "1"
        // the purchase named.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("30次月卡", "-40.5元", "60.0元", "待支付", "支付宝支付")));

        tap(detail.findViewById(android.R.id.content), "重新支付");
        // Repaying goes to the backend, so the test waits for the result page; it still says
        // buy_state false, because a repay also leaves the order unpaid.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent result = shadowOf(detail).getNextStartedActivity();
        assertEquals(CouponBuyResultActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra("buy_state", true));
    }

    @Test
    public void ordersAreGroupedUnderAHeaderForEachNewMonth() throws Exception {
        // groupByMonth is private, so it is reached by reflection; renaming it or changing its
        // (String, List) parameters makes getDeclaredMethod throw NoSuchMethodException.
        Method groupByMonth = CouponOrderListActivity.class.getDeclaredMethod("groupByMonth", String.class, List.class);
        groupByMonth.setAccessible(true);
        // Built without setup(), so onCreate never runs; the grouping is called on a bare
        // instance.
        CouponOrderListActivity orders = Robolectric.buildActivity(CouponOrderListActivity.class).get();
        List<ActivityOrderList.RecordsBean> page = Arrays.asList(
                record("2024-05-30 09:00:00"), record("2024-05-02 10:00:00"), record("2024-04-28 18:00:00"));
        // A page that goes on in the month already shown adds no header for it.
        List<CouponOrderListItem> grouped = (List<CouponOrderListItem>) groupByMonth.invoke(orders, "2024年05月", page);
        // Type 2 is an order row and 1 a month header. The two May records follow the May header
        // already shown, so they get none. 2024-04-28 starts a new month, so its header sits at
        // index 2.
        assertEquals(Arrays.asList(2, 2, 1, 2), grouped.stream().map(CouponOrderListItem::getItemType).collect(java.util.stream.Collectors.toList()));
        assertEquals("2024年04月", grouped.get(2).getYearAndMonthData());
        // The first page starts with its month's header.
        grouped = (List<CouponOrderListItem>) groupByMonth.invoke(orders, null, page);
        // With null as the last shown month, the first record's month gets a header too, giving 1,
        // 2, 2, 1, 2.
        assertEquals(Arrays.asList(1, 2, 2, 1, 2), grouped.stream().map(CouponOrderListItem::getItemType).collect(java.util.stream.Collectors.toList()));
    }

    /**
     * Only createTime is set, the field the month headers above depend on.
     */
    private static ActivityOrderList.RecordsBean record(String createTime) {
        ActivityOrderList.RecordsBean record = new ActivityOrderList.RecordsBean();
        record.setCreateTime(createTime);
        return record;
    }
}
