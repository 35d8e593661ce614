/*
 * Message a view model posts on its event LiveData: an action from BaseAppEventAction plus
 * optional data, which the base activity and fragment cast to String for the toast actions.
 */
package com.fenvolin.common.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AppEvent {

    private BaseAppEventAction action;

    private Object data;

    public AppEvent(@NonNull BaseAppEventAction action, @Nullable Object data) {
        this.action = action;
        this.data = data;
    }

    public AppEvent(@NonNull BaseAppEventAction action) {
        this(action, null);
    }

    public BaseAppEventAction getAction() {
        return action;
    }

    public Object getData() {
        return data;
    }

}
