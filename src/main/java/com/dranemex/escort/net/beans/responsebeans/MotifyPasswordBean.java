package com.dranemex.escort.net.beans.responsebeans;

/**
 * 修改密码返回的bean
 */
public class MotifyPasswordBean extends BaseResponseBean<Boolean> {


}
