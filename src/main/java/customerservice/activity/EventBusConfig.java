/*
 * Registers one subscriber with the default EventBus and later unregisters it. A per-instance flag
 * makes repeated enable or disable calls do nothing. Because getInstance builds a new wrapper on
 * each call, callers must keep the instance they enabled.
 */
package customerservice.activity;

import org.greenrobot.eventbus.EventBus;

public class EventBusConfig {

    private Object object;
    private boolean EVENTBUS_OPEN;

    private EventBusConfig(Object object) {
        this.object = object;
    }

    public static EventBusConfig getInstance(Object object) {
        return new EventBusConfig(object);
    }

    public void enable() {
        if (!EVENTBUS_OPEN) {
            EventBus.getDefault().register(object);
            EVENTBUS_OPEN = true;
        }
    }

    public void disable() {
        if (EVENTBUS_OPEN) {
            EventBus.getDefault().unregister(object);
            EVENTBUS_OPEN = false;
        }
    }
}
