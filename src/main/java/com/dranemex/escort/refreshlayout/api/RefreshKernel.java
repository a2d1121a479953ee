package com.dranemex.escort.refreshlayout.api;

/**
 * 刷新布局的内核，在 onInitialized 时交给 Header/Footer（应用里的 Header/Footer 不需要再调用它）
 */
public interface RefreshKernel {
}
