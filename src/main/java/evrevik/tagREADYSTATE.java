package evrevik;

/** 
 * Enumerated values indicating ready states
 */
public interface tagREADYSTATE
{

	/** 
	 * The object is uninitialized.
	 */
	public static final int READYSTATE_UNINITIALIZED = 0;
	/** 
	 * The object is initializing data
	 */
	public static final int READYSTATE_LOADING = 1;
	/** 
	 * The object has loaded a sufficient amount of data to enable user interaction.
	 */
	public static final int READYSTATE_LOADED = 2;
	/** 
	 * The object can now be interacted with, even though it is not fully loaded.
	 */
	public static final int READYSTATE_INTERACTIVE = 3;
	/** 
	 * The object has been completely initialized.
	 */
	public static final int READYSTATE_COMPLETE = 4;
}
