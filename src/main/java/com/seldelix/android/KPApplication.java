/*
 * Application object that builds the shared infrastructure once at startup. It initializes the
 * bridges, image loader and xUtils, then an OkHttp client with a TLS context and a host-restricted
 * hostname check. On that client it builds a Retrofit RestAdapter for BASE_URL. Activities call
 * getService for typed API proxies and read or set the current user. logout removes the stored
 * user through userDao, which the KPApplication_ subclass fills before this onCreate runs.
 */
package com.seldelix.android;

import android.annotation.SuppressLint;
import android.app.Application;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.BridgeLifeCycleSetKeeper;
import com.seldelix.android.model.User;
import com.seldelix.android.service.KPHttpheaderInterceptor;
import com.seldelix.android.util.OrmLiteDaoHelper;
import com.squareup.okhttp.OkHttpClient;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.OrmLiteDao;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;

import org.xutils.x;

@EApplication
public class KPApplication extends Application{
	
	/**
	 * Assigned in KPApplication_.init_. It stays null if DAO creation fails there.
	 */
	@OrmLiteDao(helper = OrmLiteDaoHelper.class,model=User.class)
	Dao<User, Long> userDao;

	private User currentUser;
	
	private int screenWidth;
	private int screenHeight;
	
	private RestAdapter restAdapter;
	
	public User getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(User currentUser) {
		this.currentUser=currentUser;
	}
	
	/**
	 * Valid only after onCreate has built restAdapter.
	 */
	public <T> T getService(Class<T> serviceInterface) {
		return restAdapter.create(serviceInterface);
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	@SuppressLint("TrulyRandom")
	@Override
	public void onCreate() {
		super.onCreate();
		// the program's bridges (user info, http, location, unread count), image loader and xUtils
		BridgeFactory.init(this);
		BridgeLifeCycleSetKeeper.getInstance().initOnApplicationCreate(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		x.Ext.init(this);
		
		OkHttpClient client=new OkHttpClient();
		
		try {
			SSLContext sslContext;
			sslContext = SSLContext.getInstance("TLS");
			// null trust managers: use the platform's default certificate validation
			sslContext.init(null, null, new java.security.SecureRandom());
			client.setSslSocketFactory(sslContext.getSocketFactory());
			// A hostname passes only when it equals the API host exactly and the platform's
			// default verifier also accepts the session. HTTPS requests to any other host through
			// this client are rejected.
			client.setHostnameVerifier(new HostnameVerifier() {
				@Override
				public boolean verify(String hostname, SSLSession session) {
					return "www.photoapp.example".equals(hostname)
							&& HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
				}
			});
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		
		// Every failed call reaches callers as a KPHttpErrorException that wraps the underlying
		// cause, or the RetrofitError itself when there is none.
		restAdapter = new RestAdapter.Builder().setErrorHandler(new ErrorHandler(){
			@Override
			public Throwable handleError(RetrofitError cause) {
				Throwable underlying = cause.getCause() != null ? cause.getCause() : cause;
				// Logs under the tag "error", using the failed request's URL as the message.
				Log.e("error", cause.getUrl(), underlying);
				return new KPHttpErrorException(underlying);
			}
		}).setClient(new OkClient(client)).setRequestInterceptor(new KPHttpheaderInterceptor())
				.setEndpoint(Constants.BASE_URL).build();
		
		// Read once at startup, so later size changes are not reflected.
		screenWidth=getResources().getDisplayMetrics().widthPixels; 
		screenHeight=getResources().getDisplayMetrics().heightPixels;
		
	}
	
	public void logout(){
		try {
			// The two resets run only if the delete succeeds. On SQLException, both currentUser
			// and SAVED_AUTH keep their values.
			userDao.delete(currentUser);
			currentUser=null;
			Constants.SAVED_AUTH=null;
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
