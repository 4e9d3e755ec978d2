// Stand-in for ExoPlayer's HttpDataSource (obfuscated e.b.a.a.k1.r), its BaseFactory and RequestProperties.
package e.b.a.a.k1;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public interface r extends h_2 {

    // HttpDataSource.BaseFactory
    abstract class a implements h_2.a {
        public final f_2 requestProperties = new f_2();

        @Override
        public final r createDataSource() {
            return a(requestProperties);
        }

        public abstract r a(f_2 requestProperties);
    }

    // HttpDataSource.RequestProperties
    final class f_2 {
        public final Map<String, String> properties = new HashMap<>();

        public void set(String name, String value) {
            properties.put(name, value);
        }

        public Map<String, String> getSnapshot() {
            return Collections.unmodifiableMap(new HashMap<>(properties));
        }
    }
}
