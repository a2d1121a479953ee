/*
 * Response type whose payload, given as BaseResponseBean's type argument, is a single Boolean; it
 * adds no members of its own.
 */
package com.dranemex.escort.net.beans.responsebeans;

public class VerificationCodeResultBean extends BaseResponseBean<Boolean> {
}
