// Stand-in for the WeCom (WeWork) SDK (com.tencent.wework.api), written from the app's calls.
package com.tencent.wework.api.model;

/**
 * One message of a conversation: sender name, time, avatar and the message itself.
 */
public class WWMediaConversation extends WWMediaMessage.WWMediaObject {
    public String name;
    public long date;
    public String avatarPath;
    public WWMediaMessage.WWMediaObject message;
}
