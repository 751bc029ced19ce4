/*
 * Carries one photo file with its session id, coordinates, timestamp, distance, duration, note and
 * pixel width and height. Lombok generates all accessors.
 */
package at.dradatro.server.comm.resources.data.assets;

import java.io.File;
import lombok.Getter;
import lombok.Setter;

/**
 * A photo of a session with where and when it was taken.
 */
@Getter
@Setter
public class GeotaggedPhotoBean {
	private int serverSessionId;
	private float longitude;
	private float latitude;
	private long timestamp;
	private int distance;
	private long duration;
	private String note;
	private int photoWidth;
	private int photoHeight;
	private File photoFile;
}
