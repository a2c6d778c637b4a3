/*
 * Application entry that, at startup, reads an int stored under "language" in default shared
 * preferences and, when it is not 0, passes it to updateLocaleConfig to change the app's resource
 * locale.
 */
package oms.mmc.app.almanac;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

import oms.mmc.app.MMCApplication;

public class AlmanacApplication extends MMCApplication {
	boolean isInit = false;
	@Override
	public void onCreate() {
		super.onCreate();
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		int laguage = settings.getInt("language", 0);
		if(laguage != 0){
			updateLocaleConfig(this, laguage);
		}
	}

	public void setInit(boolean isInit) {
		this.isInit = isInit;
	}

	
	/**
	 * Maps 1 to simplified Chinese, 2 to zh-HK and 3 to traditional Chinese. 0 and any other
	 * number map to the default locale. The new Configuration carries only that locale when it is
	 * applied to the context's resources.
	 */
	public static void updateLocaleConfig(Context context, int item) { 
		Locale locale = null;
	   switch(item){
		   case 0:locale = Locale.getDefault(); 
			   		break;
		   case 1:locale = Locale.SIMPLIFIED_CHINESE; 
		   		break;
		   case 2:locale = new Locale("zh", "HK");
		   		break;
		   case 3:locale = Locale.TRADITIONAL_CHINESE; 
		   		break;   
		   default: locale = Locale.getDefault();
	   }
	   
	   Configuration configuration = new Configuration();
	   configuration.locale = locale;
	   context.getResources().updateConfiguration(configuration,null);
	}

}
