package com.fenvolin.common.model;

import java.io.Serializable;

/**
 * One third-party account bound to the login, as listed in LoginInfo. Serializable because
 * LoginInfo is stored through SpUtils.putObject.
 */
public class ThridUserListEntity implements Serializable {
}
