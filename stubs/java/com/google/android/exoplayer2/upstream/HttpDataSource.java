// Stand-in for ExoPlayer's HttpDataSource, its BaseFactory and RequestProperties.
package com.google.android.exoplayer2.upstream;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public interface HttpDataSource extends DataSource {

    abstract class BaseFactory implements DataSource.Factory {
        public final RequestProperties requestProperties = new RequestProperties();

        @Override
        public final HttpDataSource createDataSource() {
            return createDataSourceInternal(requestProperties);
        }

        protected abstract HttpDataSource createDataSourceInternal(RequestProperties defaultRequestProperties);
    }

    final class RequestProperties {
        public final Map<String, String> properties = new HashMap<>();

        /**
         * Not synchronized here, unlike ExoPlayer, where set and getSnapshot lock the map.
         */
        public void set(String name, String value) {
            properties.put(name, value);
        }

        public Map<String, String> getSnapshot() {
            return Collections.unmodifiableMap(new HashMap<>(properties));
        }
    }
}
