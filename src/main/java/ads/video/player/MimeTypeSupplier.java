package ads.video.player;

import com.naver.ads.video.VideoAdMimeType;

import java.util.List;

/**
 * Supplies the MIME types and maximum bitrate used to pick a MediaFile.
 */
public interface MimeTypeSupplier {

	/**
	 * Gets the list of MIME types that you want the player to play.
	 */
	List<VideoAdMimeType> getMimeTypes();

	/**
	 * Gets the maximum bitrate to look for in the MediaFile Element.
	 */
	int getMaxBitrate();
}
