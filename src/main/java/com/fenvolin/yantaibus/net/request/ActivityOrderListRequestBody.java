package com.fenvolin.yantaibus.net.request;

/**
 * A page of the list: current and size, as PagingParams carries them.
 */
public class ActivityOrderListRequestBody extends PagingParams {
}
