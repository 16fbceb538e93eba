package com.seldelix.android;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.BridgeLifeCycleSetKeeper;
import com.seldelix.android.bridge.Bridges;
import com.seldelix.android.bridge.http.reponse.login.UserLoginCoverResult;
import com.seldelix.android.bridge.userinfo.UserInfoManager;
import com.seldelix.android.stubs.server.Store;
import com.seldelix.android.stubs.server.StubServer;

import org.junit.After;
import org.junit.BeforeClass;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

/**
 * Base of the tests: the stand-in server runs once per run; after each test the application quits
 * as the process would end (bridges cleared, a fresh event bus), since Robolectric makes a new
 * application for each test in the same JVM; the device's location setting is cleared too.
 */
public abstract class AppTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/** Logs the stand-in's user in on the app, as the login screen would leave it. */
	public static Store.User logIn(Store.User user) {
		UserLoginCoverResult login = new UserLoginCoverResult();
		login.setUserId(user.id);
		login.setToken(user.token);
		login.setNickname(user.nickname);
		login.setMobile(user.mobile);
		((UserInfoManager) BridgeFactory.getBridge(Bridges.USERINFO)).setUserLoginCoverResult(login);
		return user;
	}

	@After
	public void quit() throws Exception {
		BridgeLifeCycleSetKeeper.getInstance().clearOnApplicationQuit();
		BridgeFactory.destroy();
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
		for (String key : new String[] { "lat", "lng", "city", "address", "radius" }) {
			System.clearProperty("stub.location." + key);
		}
	}
}
