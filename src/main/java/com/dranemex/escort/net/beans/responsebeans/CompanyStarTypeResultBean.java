package com.dranemex.escort.net.beans.responsebeans;

/**
 * 关注/取消关注的结果, 只读 status 与 message
 */
public class CompanyStarTypeResultBean extends BaseResponseBean<Object> {
}
