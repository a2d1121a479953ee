/*
 * Collects per-view display settings (text, text colour and size, image icon, click listener) as a
 * list of StatusViewConfigBean entries. Each Builder call appends a new bean keyed by a view id.
 * build() wraps the list in a StatusViewBuilder whose getConfigBeanList returns the entries in
 * call order.
 */
package com.dranemex.escort.views.statusView;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StatusViewBuilder {
    private List<StatusViewConfigBean> configBeanList;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Keeps the builder's own list reference, so config calls made on the same builder after
     * build() also show up in this object's list.
     */
    public StatusViewBuilder(Builder builder) {
        this.configBeanList = builder.configBeanList;
    }

    public List<StatusViewConfigBean> getConfigBeanList() {
        return configBeanList;
    }

    public static class Builder {
        private List<StatusViewConfigBean> configBeanList;

        /**
         * Starts with an empty list, so build() with no config calls yields an empty, non-null
         * list.
         */
        public Builder() {
            this.configBeanList = new ArrayList<>();
        }

        /**
         * Each overload fills only its own subset of fields and leaves the others unset on the new
         * bean.
         */
        public Builder config(int viewId, String text, int textColor, int textSize, View.OnClickListener onClickListener) {
            StatusViewConfigBean viewConfigBean = new StatusViewConfigBean();
            viewConfigBean.setViewId(viewId);
            viewConfigBean.setText(text);
            viewConfigBean.setTextColor(textColor);
            viewConfigBean.setTextSize(textSize);
            viewConfigBean.setOnClickListener(onClickListener);
            this.configBeanList.add(viewConfigBean);
            return this;
        }

        public Builder config(int viewId, String text, View.OnClickListener onClickListener) {
            StatusViewConfigBean viewConfigBean = new StatusViewConfigBean();
            viewConfigBean.setViewId(viewId);
            viewConfigBean.setText(text);
            viewConfigBean.setOnClickListener(onClickListener);
            this.configBeanList.add(viewConfigBean);
            return this;
        }

        /**
         * Differs from the text overload only in its int second argument, and Java picks between
         * the two by that argument's type.
         */
        public Builder config(int viewId, int imageIcon, View.OnClickListener onClickListener) {
            StatusViewConfigBean viewConfigBean = new StatusViewConfigBean();
            viewConfigBean.setViewId(viewId);
            viewConfigBean.setImageIcon(imageIcon);
            viewConfigBean.setOnClickListener(onClickListener);
            this.configBeanList.add(viewConfigBean);
            return this;
        }

        /**
         * Adds a separate bean rather than updating an existing one. Calling setText and then
         * setOnClickListener for the same viewId leaves two entries, one with only the text and
         * one with only the listener.
         */
        public Builder setText(int viewId, String text) {

            StatusViewConfigBean viewConfigBean = new StatusViewConfigBean();
            viewConfigBean.setViewId(viewId);
            viewConfigBean.setText(text);
            this.configBeanList.add(viewConfigBean);
            return this;
        }

        public Builder setImageIcon(int viewId, int imageIcon) {

            StatusViewConfigBean viewConfigBean = new StatusViewConfigBean();
            viewConfigBean.setViewId(viewId);
            viewConfigBean.setImageIcon(imageIcon);
            this.configBeanList.add(viewConfigBean);
            return this;
        }

        public Builder setOnClickListener(int viewId, View.OnClickListener onClickListener) {
            StatusViewConfigBean viewConfigBean = new StatusViewConfigBean();
            viewConfigBean.setViewId(viewId);
            viewConfigBean.setOnClickListener(onClickListener);
            this.configBeanList.add(viewConfigBean);
            return this;
        }

        public StatusViewBuilder build() {
            return new StatusViewBuilder(this);
        }

    }
}
