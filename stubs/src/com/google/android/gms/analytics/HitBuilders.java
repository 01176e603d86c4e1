// Stand-in for Google Analytics' HitBuilders: builds event hits as plain maps; no network.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> fields = new HashMap<String, String>();

        public EventBuilder setCategory(String category) {
            fields.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            fields.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            fields.put("label", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            fields.put("value", String.valueOf(value));
            return this;
        }

        /**
         * Map keys are plain field names, not the library's hit parameter keys.
         */
        public Map<String, String> build() {
            return new HashMap<String, String>(fields);
        }
    }
}
