/*
 * Window-type codes: SWC_EXPLORER is zero, and each other value is a distinct single bit.
 */
package evrevik;

public interface ShellWindowTypeConstants {

	public static final int SWC_EXPLORER = 0x00000000;
	public static final int SWC_BROWSER = 0x00000001;
	public static final int SWC_3RDPARTY = 0x00000002;
	public static final int SWC_CALLBACK = 0x00000004;
}
