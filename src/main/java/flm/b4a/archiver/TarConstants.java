package flm.b4a.archiver;

/**
 * This class defines constants used in tar.
 */

public class TarConstants {
	/** size of the header block */
	public static final int HEADER_BLOCK=512;

	/** size of a data block */
	public static final int DATA_BLOCK = 512;

	/** size of the trailing empty block */
	public static final int EOF_BLOCK=1024;
}
