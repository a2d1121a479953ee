/*
 * Response type whose result is a single Boolean, supplied as the type argument of
 * BaseResponseBean.
 */
package com.dranemex.escort.net.beans.responsebeans;

public class DelKeywordsBeans extends BaseResponseBean<Boolean> {
}
