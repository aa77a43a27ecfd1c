/*
 * Initializes the platform SDK once at process start, before any activity, passing the numeric
 * game id and keys from ComConst plus an extra map.
 */
package com.quavodor.qm;

import com.dorratia.DorratiaApplication;
import com.dorratia.cdk.DorratiaOpenSDK;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends DorratiaApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("gameId","42");
		DorratiaOpenSDK.getInstance().onApplication(this,
				Integer.valueOf(ComConst.gameId),
				ComConst.zoneKey,
				ComConst.snKey,
				ComConst.tsKey,
				map
		);
	}

}
