package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Cocos2d-x engine's activity: the engine is not rebuilt here. It only makes
 * itself the running activity that the native-call classes reach.
 */
public class Cocos2dxActivity extends Activity {
	public static Cocos2dxActivity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
	}
}
