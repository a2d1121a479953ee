// Stand-in for the WeCom (WeWork) SDK (com.tencent.wework.api), written from the app's calls.
package com.tencent.wework.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Several conversation messages sent as one.
 */
public class WWMediaMergedConvs extends WWMediaMessage.WWMediaObject {
    private final List<WWMediaConversation> items = new ArrayList<>();

    public boolean addItem(WWMediaConversation item) {
        return items.add(item);
    }
}
