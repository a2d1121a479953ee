// Stand-in for the WeCom (WeWork) SDK (com.tencent.wework.api), written from the app's calls.
package com.tencent.wework.api.model;

/**
 * A message sent to WeCom.
 */
public abstract class BaseMessage {
}
