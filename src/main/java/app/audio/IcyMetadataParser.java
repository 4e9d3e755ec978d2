/*
 * Turns a raw ICY metadata string such as StreamTitle='Song'; into a key-to-value map and reads
 * the stream title from it. Callers set rawMetadata, call parseMetadata, then call getStreamTitle.
 */
package app.audio;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper class for parsing metadata
 */
public class IcyMetadataParser {

  public String rawMetadata = "";
  public Map<String, String> metadata;

  /**
   * Get the metadata with key StreamTitle
   * 
   * @return The metadata with key StreamTitle
   */
  public String getStreamTitle() {
    // Before parseMetadata has run, the map is null and the title reads as an empty string.
    if (metadata == null) {
      return "";
    }

    if (!metadata.containsKey("StreamTitle")) {
      return "";
    }

    return metadata.get("StreamTitle").trim();
  }

  public void parseMetadata() {
    // A new map on each call drops any keys left from the previous metadata.
    metadata = new HashMap<String, String>();

    String[] data = rawMetadata.split(";");
    // The split on semicolons happens before matching, so a title containing a semicolon, as in
    // StreamTitle='A; B', breaks into pieces that do not match. No title is then stored.
    String regex = "^([a-zA-Z]+)=\\'(.*)\\'$";

    Pattern pattern = Pattern.compile(regex);

    for (int i = 0; i < data.length; i++) {

      Matcher matcher = pattern.matcher(data[i]);
      if (matcher.find()) {
        String title = matcher.group(1).trim();
        String value = matcher.group(2).trim();

        metadata.put(title, value);
      }

    }
  }
}
