package com.fenvolin.bustrip.net.request;

import java.io.Serializable;

/**
 * A collected line sent with the nearby stations call. The only caller sends none (null).
 */
public class CollectedLineInfo implements Serializable {
}
