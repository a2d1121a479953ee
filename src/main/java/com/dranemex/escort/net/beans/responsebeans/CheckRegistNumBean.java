/*
 * Binds BaseResponseBean's type parameter to Boolean and adds no members.
 */
package com.dranemex.escort.net.beans.responsebeans;

public class CheckRegistNumBean extends BaseResponseBean<Boolean> {
}
