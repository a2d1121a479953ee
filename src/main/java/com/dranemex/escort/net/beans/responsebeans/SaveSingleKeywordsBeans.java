/*
 * Response typed through BaseResponseBean to carry a single String payload.
 */
package com.dranemex.escort.net.beans.responsebeans;

public class SaveSingleKeywordsBeans extends BaseResponseBean<String> {
}
