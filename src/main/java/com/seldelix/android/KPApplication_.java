/*
 * Concrete application class that publishes itself as a static singleton. It fills userDao from an
 * OrmLite helper before the parent's onCreate runs, so the parent's setup and logout can use the
 * DAO.
 */
package com.seldelix.android;

import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.seldelix.android.model.User;
import com.seldelix.android.util.OrmLiteDaoHelper;

import java.sql.SQLException;

public final class KPApplication_ extends KPApplication {

	private static KPApplication INSTANCE_;
	
    private OrmLiteDaoHelper ormLiteDaoHelper_;
    
    public static KPApplication getInstance() {
        return INSTANCE_;
    }
    
    /**
     * Replaces the instance that getInstance returns.
     */
    public static void setForTesting(KPApplication application) {
        INSTANCE_ = application;
    }
    
    @Override
    public void onCreate() {
        // Set first, so code running during init_ or super.onCreate can already reach getInstance.
        INSTANCE_ = this;
        init_();
        super.onCreate();
    }
    
    private void init_() {
    	ormLiteDaoHelper_= OpenHelperManager.getHelper(this, OrmLiteDaoHelper.class);
    	try {
    		userDao = ormLiteDaoHelper_.getDao(User.class);
        } catch (SQLException e) {
        Log.e("KPApplication_", "Could not create DAO userDao", e);
        }
    }
    
}
