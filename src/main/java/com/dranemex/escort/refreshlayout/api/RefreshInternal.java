package com.dranemex.escort.refreshlayout.api;

import android.view.View;

import com.dranemex.escort.refreshlayout.constant.SpinnerStyle;
import com.dranemex.escort.refreshlayout.listener.OnStateChangedListener;

/**
 * 刷新内部接口
 */
public interface RefreshInternal extends OnStateChangedListener {

    /**
     * 获取真实的视图
     */
    View getView();

    /**
     * 获取变换方式
     */
    SpinnerStyle getSpinnerStyle();

    /**
     * 支持水平拖动
     */
    boolean isSupportHorizontalDrag();

    /**
     * 尺寸定义初始化完成
     * @param kernel          RefreshKernel
     * @param extendHeight    Extend高度
     * @param maxDragHeight   最大拖动高度
     */
    void onInitialized(RefreshKernel kernel, int extendHeight, int maxDragHeight);

    /**
     * 正在拖动
     * @param percent         拖动百分比
     * @param offset          拖动偏移像素
     * @param headerHeight    Header的像素
     * @param extendHeight    HeaderExtendHeight
     */
    void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);

    /**
     * 释放的时候
     * @param refreshLayout   RefreshLayout
     * @param headerHeight    Header的像素
     * @param extendHeight    HeaderExtendHeight
     */
    void onReleased(RefreshLayout refreshLayout, int headerHeight, int extendHeight);

    /**
     * 刚刚开始刷新
     * @param refreshLayout   RefreshLayout
     * @param headerHeight    Header的像素
     * @param extendHeight    HeaderExtendHeight
     */
    void onStartAnimator(RefreshLayout refreshLayout, int headerHeight, int extendHeight);

    /**
     * 刷新结束
     * @param refreshLayout   RefreshLayout
     * @param success         数据是否成功刷新或加载
     */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    /**
     * 设置主要颜色
     * @param colors 颜色
     */
    void setPrimaryColors(int... colors);

    /**
     * 水平拖动
     * @param percentX 手指拖动屏幕的百分比
     * @param offsetX   手指拖动屏幕的像素偏移量
     * @param offsetMax 最大拖动宽度
     */
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);
}
