package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the umeng analytics SDK's MobclickAgent, written for this project from its
 * callers: it keeps the page mode and each event it is given, and sends nothing.
 */
public class MobclickAgent {

    public enum PageMode {
        AUTO,
        MANUAL
    }

    /** One reported event: its id and attributes. */
    public static final class Event {
        public final String id;
        public final Map<String, Object> attributes;

        Event(String id, Map<String, Object> attributes) {
            this.id = id;
            this.attributes = attributes;
        }
    }

    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());
    private static PageMode pageMode;

    /**
     * The mode is only stored; nothing here tracks pages, unlike umeng, where it selects automatic
     * or manual page collection.
     */
    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> attributes) {
        EVENTS.add(new Event(eventId, new HashMap<>(attributes)));
    }

    public static PageMode getPageCollectionMode() {
        return pageMode;
    }

    /** @return the events kept so far, oldest first */
    public static List<Event> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
