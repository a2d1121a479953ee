/*
 * Response typed through BaseResponseBean to carry a Boolean payload, which may be null.
 */
package com.dranemex.escort.net.beans.responsebeans;

public class RequestCodeResulBean extends BaseResponseBean<Boolean> {

}
