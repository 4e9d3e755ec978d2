/*
 * A plain mutable record with public fields and no behaviour.
 */
package app.audio;

public class TrackInfo {
	public String title;
	public String artist;
	public int iconRes;
	public String bitrate;
	public boolean favorite;
	public String id;
}
