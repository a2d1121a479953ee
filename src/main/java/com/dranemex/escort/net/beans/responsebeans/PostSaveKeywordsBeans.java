package com.dranemex.escort.net.beans.responsebeans;

/**
 * 保存关键词的结果
 */
public class PostSaveKeywordsBeans extends BaseResponseBean<Object> {
}
