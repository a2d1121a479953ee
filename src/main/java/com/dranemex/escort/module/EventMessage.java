/*
 * Carries one public, mutable int state code; ACTIVITY_FINISH is one predefined value.
 */
package com.dranemex.escort.module;

public class EventMessage {
    public int state;
    /**关闭 新手引导 和 搜索Activity*/
    public static final int ACTIVITY_FINISH = 5;
    public EventMessage(int state) {
        super();
        this.state = state;
    }
}
