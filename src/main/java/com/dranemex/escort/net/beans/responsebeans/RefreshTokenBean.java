package com.dranemex.escort.net.beans.responsebeans;

/**
 * 刷新 token 的结果
 */
public class RefreshTokenBean extends BaseResponseBean<Object> {
}
