/*
 * Fires a Firebase In-App Messaging trigger for a named event, then logs it; a null id does
 * nothing.
 */
package app.util2;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import oms.mmc.util.AppConfig;

public class InAppTrigger {


    public static void triggerInAppEvent(String eventId){
        if(eventId != null){
            FirebaseInAppMessaging.getInstance().triggerEvent(eventId);
            AppConfig.log("muzhi" , "triggerEvent  " + eventId);
        }
    }
}
