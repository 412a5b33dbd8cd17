package evrevik;

import com.ms.com.Variant;

/**
 * One callback per DWebBrowserEvents2 event, reached through WebBrowserEventMulticaster. Array
 * parameters are how a handler returns a value: it writes element 0.
 */
public interface WebBrowserEventListener {

	/** 
	 * This method will catch BeforeNavigate events.
	 * <br>You may set the parameter <b>cancel[0]</b> to true to prevent 
	 * <br>the page from actually 'loading'. If false, the url gets 'loaded'.</br>
	*/
	
	void BeforeNavigate2 (Object pDisp, Variant url, Variant Flags, Variant targetFrameName, Variant postData, Variant headers, boolean[] cancel); 
	/**
	 * Same convention here: set cancel[0] to true to refuse the window. ppDisp[0] can hold a
	 * browser object to use instead.
	 */
	void NewWindow2 (Object[] ppDisp, boolean[] cancel); 

	void NavigateComplete2 (Object pDisp, Variant url); 
	void OnQuit (); 
	void OnVisible (boolean visible); 
	void OnToolBar (boolean toolBar); 
	void OnMenuBar (boolean menuBar); 
	void OnStatusBar (boolean statusBar); 
	void OnFullScreen (boolean fullScreen); 
	void ProgressChange (int progress, int progressMax); 
	void CommandStateChange (int command, boolean enable); 
	void DownloadBegin (); 
	void DownloadComplete (); 
	void TitleChange (String text); 
	void PropertyChange (String property); 
	void StatusTextChange (String text); 
	void OnTheaterMode (boolean theaterMode); 
	void DocumentComplete (Object pDisp, Variant url); 
}
