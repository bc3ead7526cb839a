/*
 * Subclass of MeizuPushReceiver that adds nothing and keeps the inherited behaviour.
 */
package com.prirator.xyz.umeng.receiver;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuReceiver extends MeizuPushReceiver {

}
