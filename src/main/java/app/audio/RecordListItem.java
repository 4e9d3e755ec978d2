package app.audio;

/**
 * The station row that RecordDbHelper.queryList builds; SongListAdapter reads it as a TrackInfo.
 */
public class RecordListItem extends TrackInfo {

	/**
	 * iconName, rsf and extra are accepted but not stored. The bitrate is kept as text.
	 */
	public RecordListItem(String id, int iconRes, String iconName, String title, int bitrate,
						  boolean favorite, String rsf, int extra) {
		this.id = id;
		this.iconRes = iconRes;
		this.title = title;
		this.bitrate = "" + bitrate;
		this.favorite = favorite;
	}
}
