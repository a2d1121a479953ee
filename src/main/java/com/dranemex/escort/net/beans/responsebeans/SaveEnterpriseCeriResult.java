package com.dranemex.escort.net.beans.responsebeans;

/**
 * 提交企业认证的结果
 */
public class SaveEnterpriseCeriResult extends BaseResponseBean<Object> {
}
