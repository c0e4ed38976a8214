/*
 * An Activity subclass with no members; the tests use it as an ordinary screen.
 */
package com.elnora.ydh.agents.ui.activity;

import android.app.Activity;

public class GuideActivity extends Activity {
}
