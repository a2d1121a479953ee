/*
 * Carries a position with a flag for scrolling to the top; both are set in the constructor and
 * changeable through setters.
 */
package com.dranemex.escort.bean;

public class ScrollToTopBean {
    private int position;
    private boolean isScrollToTop;

    public ScrollToTopBean(int position, boolean isScrollToTop) {
        this.position = position;
        this.isScrollToTop = isScrollToTop;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isScrollToTop() {
        return isScrollToTop;
    }

    public void setScrollToTop(boolean scrollToTop) {
        isScrollToTop = scrollToTop;
    }
}
