/*
 * Response type whose payload type argument is Boolean; it adds no members of its own.
 */
package com.dranemex.escort.net.beans.responsebeans;

public class NoticeUpdateBean extends BaseResponseBean<Boolean> {
}
