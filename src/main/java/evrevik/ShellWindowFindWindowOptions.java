/*
 * Single-bit flags, each a distinct power of two, so they combine with bitwise OR.
 */
package evrevik;

public interface ShellWindowFindWindowOptions {

	public static final int SWFO_NEEDDISPATCH = 0x01;
	public static final int SWFO_INCLUDEPENDING = 0x02; // Includes "windows" still waiting
	public static final int SWFO_COOKIEPASSED = 0x04;
}
