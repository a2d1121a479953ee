/*
 * Declares no fields or methods, so it holds no state or behaviour.
 */
package com.dranemex.escort.mvp.activity.xiafulv.xiafulvdx;

public class XiafuDxSearchModel {

}
