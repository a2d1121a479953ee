package com.dranemex.escort.refreshlayout.constant;

/**
 * 头部/脚部的变换方式
 */
public enum SpinnerStyle {
    /**
     * 跟随内容平移
     */
    Translate
}
