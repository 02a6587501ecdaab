/*
 * Builder-configured launcher that starts one activity from a SyvanixActivity, optionally for a
 * result, through a fragment, with custom transition animations. After starting, it can finish the
 * caller or its whole task affinity. The Builder fills in a single ActivityNavigation, and launch
 * reads all of its settings at once.
 */
package com.syvanix.core.utils.navigation;

import android.content.Intent;
import android.os.Bundle;

import com.syvanix.core.base.SyvanixActivity;
import com.syvanix.core.base.SyvanixFragment;
import com.syvanix.core.base.SyvanixParam;

import java.io.Serializable;

public class ActivityNavigation {

    private SyvanixActivity caller;
    private SyvanixFragment callerFragment;
    private Class destination;
    private Object param;
    /**
     * -1 means "no result expected". Any other value, including 0, makes launch use
     * startActivityForResult.
     */
    private int requestCode;
    /**
     * The two animation ids use -1 as "unset", and launch applies them only when both are set.
     */
    private int startEnterAnim;
    private int startExitAnim;
    private boolean finishCaller;
    private boolean clearTop;

    /**
     * Sets the -1 sentinels. The booleans start false and the references start null.
     */
    private ActivityNavigation() {
        requestCode = -1;
        startEnterAnim = -1;
        startExitAnim = -1;
    }

    public void launch() {
        // Without a caller or destination, launch silently does nothing.
        if (caller == null || destination == null) return;

        Intent intent = new Intent(caller, destination);
        // Only extras whose class is a SyvanixParam are passed on; any other extra is dropped. The
        // class name of SyvanixActivity is used both as the bundle key and as the intent extra
        // key.
        if (param != null && SyvanixParam.class.isAssignableFrom(param.getClass())) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(SyvanixActivity.class.getName(), (Serializable) param);
            intent.putExtra(SyvanixActivity.class.getName(), bundle);
        }

        if (requestCode == -1)
            caller.startActivity(intent);
        else {
            // When a fragment is set, it receives the result in onActivityResult instead of the
            // activity. The fragment is used only for for-result launches.
            if (callerFragment != null)
                callerFragment.startActivityForResult(intent, requestCode);
            else
                caller.startActivityForResult(intent, requestCode);
        }

        // overridePendingTransition is called right after starting the activity, which is where it
        // applies to that transition.
        if (startEnterAnim != -1 && startExitAnim != -1)
            caller.overridePendingTransition(startEnterAnim, startExitAnim);

        // clearTop takes precedence: with both flags set, finishAffinity runs and finish does not.
        // finishAffinity closes the caller and the activities below it in the task that share its
        // affinity.
        if (finishCaller && caller != null && !clearTop) caller.finish();
        else if (clearTop) caller.finishAffinity();
    }


    /**
     * The setters mutate one shared instance, and later calls overwrite earlier ones. For example,
     * setRoute followed by setDestination keeps the route's caller but the newer destination.
     * build returns that same instance each time.
     */
    public static class Builder {
        private ActivityNavigation activityNavigation;

        public Builder() {
            activityNavigation = new ActivityNavigation();
        }

        public Builder setRoute(SyvanixActivity caller, Class destination) {
            activityNavigation.caller = caller;
            activityNavigation.destination = destination;
            return this;
        }

        public Builder setDestination(Class destination) {
            activityNavigation.destination = destination;
            return this;
        }

        public Builder setCaller(SyvanixActivity caller) {
            activityNavigation.caller = caller;
            return this;
        }

        public Builder setExtra(Object extra) {
            activityNavigation.param = extra;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            activityNavigation.requestCode = requestCode;
            return this;
        }

        public Builder setCallerFragment(SyvanixFragment fragment) {
            activityNavigation.callerFragment = fragment;
            return this;
        }

        public Builder setAnim(int startEnterAnim, int startExitAnim) {
            activityNavigation.startEnterAnim = startEnterAnim;
            activityNavigation.startExitAnim = startExitAnim;
            return this;
        }

        public Builder setFinishCaller() {
            activityNavigation.finishCaller = true;
            return this;
        }

        public Builder setClearTop() {
            activityNavigation.clearTop = true;
            return this;
        }

        public ActivityNavigation build() {
            return activityNavigation;
        }
    }
}
