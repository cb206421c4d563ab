package com.lorvalio.cat;

import com.blankj.utilcode.constant.PermissionConstants;

/**
 * 常量
 */
public class Constant {
    /** 定位权限组，交给 PermissionUtils.permission 申请 */
    public static final String PERMISSION_LOCATION = PermissionConstants.LOCATION;
}
