/*
 * Stand-in for the JPush SDK's InstrumentedActivity (cn.jpush.android.api), written from this
 * app's calls: a plain Activity base class for the splash screen. It adds nothing; the push
 * service itself is not part of this build.
 */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
