package progress;

import waitdialog.DialogManager;
import waitdialog.DialogProvider;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import java.lang.reflect.Constructor;

/**
 * Holds one dialog manager, created by reflection through its class's no-argument constructor and
 * attached to the activity's application. The constructor stores the application before calling
 * setController, because createController attaches the new controller to it.
 */
public class DialogHolder implements DialogProvider<Dialog> {


    private DialogManager<Dialog> controller;
    private Application application;

    public DialogHolder(Activity activity, Class controllerClass) {
        this.application = activity.getApplication();
        setController(controllerClass);
    }

    @Override
    public DialogManager<Dialog> getController() {
        return controller;
    }

    public DialogManager<Dialog> createController(Class<? extends DialogManager<Dialog>> waitIml) {
        if (waitIml == null) {
            throw new IllegalArgumentException("waitIml must not null");
        }
        DialogManager<Dialog> controller = null;
        try {
            Constructor<? extends DialogManager<Dialog>> constructor = waitIml.getDeclaredConstructor();
            // setAccessible allows a private constructor to be used. If construction fails, the
            // exception is printed and null is returned; if only attachToApplication fails, the
            // unattached controller is returned.
            constructor.setAccessible(true);
            controller = constructor.newInstance();
            controller.attachToApplication(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return controller;
    }


    public void setController(Class<? extends DialogManager<Dialog>> activation) {
        // The listeners of the controller being replaced are cleared before the new one is
        // created.
        if (controller != null) {
            controller.clearListeners();
        }
        this.controller = createController(activation);
    }
}
