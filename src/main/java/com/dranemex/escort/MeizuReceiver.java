/*
 * Subclasses MeizuPushReceiver from the agoo library without adding or overriding anything.
 */
package com.dranemex.escort;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuReceiver extends MeizuPushReceiver {
}
