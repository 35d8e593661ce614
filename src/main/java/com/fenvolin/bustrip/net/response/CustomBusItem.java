package com.fenvolin.bustrip.net.response;

import java.io.Serializable;

/**
 * One point of GetByRidData's list. Nothing reads its contents.
 */
public class CustomBusItem implements Serializable {
}
