package app.device;

import android.content.Context;

import com.velviria.almanac.utils.Utils;

import locale.widget.LocaleHelper;

public class AppContext {

   private static AppContext instance = new AppContext();

   private Context context;

    public static AppContext getInstance(){
       return instance;
    }

    private AppContext(){

    }

    public Context getContext() {
        // Before init runs, this falls back to Utils. Either way the result is wrapped
        // by LocaleHelper on every call.
        if(context == null){
          return LocaleHelper.INSTANCE.wrapContext(Utils.getContext());
        }
        return LocaleHelper.INSTANCE.wrapContext(context);
    }

    public void init(Context context){
        // Keeps the application context, so a passed Activity is not retained.
        this.context = context.getApplicationContext();
    }

}
