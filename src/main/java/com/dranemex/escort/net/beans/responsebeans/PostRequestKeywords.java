package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

/**
 * 关键词列表
 */
public class PostRequestKeywords extends BaseResponseBean<List<String>> {
}
