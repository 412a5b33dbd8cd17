/*
 * Receives each browser event through DWebBrowserEvents and passes it on, with the same arguments,
 * to every WebBrowser_V1EventListener held in a shared Vector. Every handler follows one pattern:
 * copy the listeners into an array while holding the Vector's lock, then call them one by one in
 * Vector order after releasing it. The boolean arrays given to BeforeNavigate,
 * FrameBeforeNavigate, Quit, NewWindow and FrameNewWindow are handed to each listener in turn, so
 * a value one listener writes is visible to the next and to whoever raised the event.
 */
package evrevik;

import com.ms.com.NoAutoScripting;
import com.ms.com.Variant;

import java.util.Vector;

class WebBrowser_V1EventMulticaster
	implements DWebBrowserEvents, NoAutoScripting
{
	/**
	 * Listener list and lock in one: every handler synchronizes on this Vector before copying it.
	 * Each element must be a WebBrowser_V1EventListener, or copyInto throws ArrayStoreException
	 * before the loop starts and the event reaches no listener.
	 */
	Vector _jcommem_listeners = new Vector();


	// DWebBrowserEvents	
	public void TitleChange(String text) {
		WebBrowser_V1EventListener[] _jcmbtmp;
		// The local alias refers to the same Vector as the field, so the lock taken here is the
		// one that guards the size and copy below.
		Vector   _jcomtmp = _jcommem_listeners;
		synchronized(_jcomtmp) {
			// Size and copy sit in one synchronized block so no other thread can add or remove a
			// listener between them; otherwise copyInto could run past the array or leave null
			// slots at its end.
			_jcmbtmp = new WebBrowser_V1EventListener[_jcommem_listeners.size()];
			_jcommem_listeners.copyInto (_jcmbtmp);
			}
		// Listeners are called after the lock is released, on the snapshot, so a listener may add
		// or remove listeners without blocking, and the change applies from the next event. With
		// no listeners the array is empty and nothing happens; an exception from one listener
		// stops the loop, and later listeners are not called.
		for (int i=0;i<_jcmbtmp.length;++i)
			_jcmbtmp[i].TitleChange(text);
		}

 	/**
 	 * Same snapshot-then-call pattern as TitleChange; only the listener method and its arguments
 	 * differ.
 	 */
 	public void WindowResize() {
		WebBrowser_V1EventListener[] _jcmbtmp;
		Vector   _jcomtmp = _jcommem_listeners;
		synchronized(_jcomtmp) {
			_jcmbtmp = new WebBrowser_V1EventListener[_jcommem_listeners.size()];
			_jcommem_listeners.copyInto (_jcmbtmp);
			}
		for (int i=0;i<_jcmbtmp.length;++i)
			_jcmbtmp[i].WindowResize();
		}

 	public void PropertyChange(String property) {
		WebBrowser_V1EventListener[] _jcmbtmp;
		Vector   _jcomtmp = _jcommem_listeners;
		synchronized(_jcomtmp) {
			_jcmbtmp = new WebBrowser_V1EventListener[_jcommem_listeners.size()];
			_jcommem_listeners.copyInto (_jcmbtmp);
			}
		for (int i=0;i<_jcmbtmp.length;++i)
			_jcmbtmp[i].PropertyChange(property);
		}

 	/**
 	 * cancel is the same array object for every listener, so if one listener sets an element,
 	 * later listeners see it and may overwrite it; the last write is what the caller reads
 	 * afterwards.
 	 */
 	public void BeforeNavigate(String url, int flags, String targetFrameName, Variant postData, String headers, boolean[] cancel) {
		WebBrowser_V1EventListener[] _jcmbtmp;
		Vector   _jcomtmp = _jcommem_listeners;
		synchronized(_jcomtmp) {
			_jcmbtmp = new WebBrowser_V1EventListener[_jcommem_listeners.size()];
			_jcommem_listeners.copyInto (_jcmbtmp);
			}
		for (int i=0;i<_jcmbtmp.length;++i)
			_jcmbtmp[i].BeforeNavigate(url, flags, targetFrameName, postData, headers, cancel);
		}

 	public void NavigateComplete(String url) {
		WebBrowser_V1EventListener[] _jcmbtmp;
		Vector   _jcomtmp = _jcommem_listeners;
		synchronized(_jcomtmp) {
			_jcmbtmp = new WebBrowser_V1EventListener[_jcommem_listeners.size()];
			_jcommem_listeners.copyInto (_jcmbtmp);
			}
		for (int i=0;i<_jcmbtmp.length;++i)
			_jcmbtmp[i].NavigateComplete(url);
		}

 	/**
 	 * Works like BeforeNavigate, sharing one cancel array across all listeners.
 	 */
 	public void FrameBeforeNavigate(String url, int flags, String targetFrameName, Variant postData, String headers, boolean[] cancel) {
		WebBrowser_V1EventListener[] _jcmbtmp;
		Vector   _jcomtmp = _jcommem_listeners;
		synchronized(_jcomtmp) {
			_jcmbtmp = new WebBrowser_V1EventListener[_jcommem_listeners.size()];
			_jcommem_listeners.copyInto (_jcmbtmp);
			}
		for (int i=0;i<_jcmbtmp.length;++i)
			_jcmbtmp[i].FrameBeforeNavigate(url, flags, targetFrameName, postData, headers, cancel);
		}

 	public void FrameNavigateComplete(String url) {
		WebBrowser_V1EventListener[] _jcmbtmp;
		Vector   _jcomtmp = _jcommem_listeners;
		synchronized(_jcomtmp) {
			_jcmbtmp = new WebBrowser_V1EventListener[_jcommem_listeners.size()];
			_jcommem_listeners.copyInto (_jcmbtmp);
			}
		for (int i=0;i<_jcmbtmp.length;++i)
			_jcmbtmp[i].FrameNavigateComplete(url);
		}

 	public void StatusTextChange(String text) {
		WebBrowser_V1EventListener[] _jcmbtmp;
		Vector   _jcomtmp = _jcommem_listeners;
		synchronized(_jcomtmp) {
			_jcmbtmp = new WebBrowser_V1EventListener[_jcommem_listeners.size()];
			_jcommem_listeners.copyInto (_jcmbtmp);
			}
		for (int i=0;i<_jcmbtmp.length;++i)
			_jcmbtmp[i].StatusTextChange(text);
		}

 	public void DownloadComplete() {
		WebBrowser_V1EventListener[] _jcmbtmp;
		Vector   _jcomtmp = _jcommem_listeners;
		synchronized(_jcomtmp) {
			_jcmbtmp = new WebBrowser_V1EventListener[_jcommem_listeners.size()];
			_jcommem_listeners.copyInto (_jcmbtmp);
			}
		for (int i=0;i<_jcmbtmp.length;++i)
			_jcmbtmp[i].DownloadComplete();
		}

 	/**
 	 * The cancel array passed in is shared by all listeners in turn, as in BeforeNavigate.
 	 */
 	public void Quit(boolean[] cancel) {
		WebBrowser_V1EventListener[] _jcmbtmp;
		Vector   _jcomtmp = _jcommem_listeners;
		synchronized(_jcomtmp) {
			_jcmbtmp = new WebBrowser_V1EventListener[_jcommem_listeners.size()];
			_jcommem_listeners.copyInto (_jcmbtmp);
			}
		for (int i=0;i<_jcmbtmp.length;++i)
			_jcmbtmp[i].Quit(cancel);
		}

 	/**
 	 * progress and progressMax are passed through unchecked; no ratio or range check is done here.
 	 */
 	public void ProgressChange(int progress, int progressMax) {
		WebBrowser_V1EventListener[] _jcmbtmp;
		Vector   _jcomtmp = _jcommem_listeners;
		synchronized(_jcomtmp) {
			_jcmbtmp = new WebBrowser_V1EventListener[_jcommem_listeners.size()];
			_jcommem_listeners.copyInto (_jcmbtmp);
			}
		for (int i=0;i<_jcmbtmp.length;++i)
			_jcmbtmp[i].ProgressChange(progress, progressMax);
		}

 	public void CommandStateChange(int command, boolean enable) {
		WebBrowser_V1EventListener[] _jcmbtmp;
		Vector   _jcomtmp = _jcommem_listeners;
		synchronized(_jcomtmp) {
			_jcmbtmp = new WebBrowser_V1EventListener[_jcommem_listeners.size()];
			_jcommem_listeners.copyInto (_jcmbtmp);
			}
		for (int i=0;i<_jcmbtmp.length;++i)
			_jcmbtmp[i].CommandStateChange(command, enable);
		}

 	/**
 	 * processed is shared across listeners the same way cancel is in BeforeNavigate, so listener
 	 * order decides which write the caller ends up reading.
 	 */
 	public void NewWindow(String url, int flags, String targetFrameName, Variant postData, String headers, boolean[] processed) {
		WebBrowser_V1EventListener[] _jcmbtmp;
		Vector   _jcomtmp = _jcommem_listeners;
		synchronized(_jcomtmp) {
			_jcmbtmp = new WebBrowser_V1EventListener[_jcommem_listeners.size()];
			_jcommem_listeners.copyInto (_jcmbtmp);
			}
		for (int i=0;i<_jcmbtmp.length;++i)
			_jcmbtmp[i].NewWindow(url, flags, targetFrameName, postData, headers, processed);
		}

 	public void FrameNewWindow(String url, int flags, String targetFrameName, Variant postData, String headers, boolean[] processed) {
		WebBrowser_V1EventListener[] _jcmbtmp;
		Vector   _jcomtmp = _jcommem_listeners;
		synchronized(_jcomtmp) {
			_jcmbtmp = new WebBrowser_V1EventListener[_jcommem_listeners.size()];
			_jcommem_listeners.copyInto (_jcmbtmp);
			}
		for (int i=0;i<_jcmbtmp.length;++i)
			_jcmbtmp[i].FrameNewWindow(url, flags, targetFrameName, postData, headers, processed);
		}

 	public void DownloadBegin() {
		WebBrowser_V1EventListener[] _jcmbtmp;
		Vector   _jcomtmp = _jcommem_listeners;
		synchronized(_jcomtmp) {
			_jcmbtmp = new WebBrowser_V1EventListener[_jcommem_listeners.size()];
			_jcommem_listeners.copyInto (_jcmbtmp);
			}
		for (int i=0;i<_jcmbtmp.length;++i)
			_jcmbtmp[i].DownloadBegin();
		}

 	public void WindowActivate() {
		WebBrowser_V1EventListener[] _jcmbtmp;
		Vector   _jcomtmp = _jcommem_listeners;
		synchronized(_jcomtmp) {
			_jcmbtmp = new WebBrowser_V1EventListener[_jcommem_listeners.size()];
			_jcommem_listeners.copyInto (_jcmbtmp);
			}
		for (int i=0;i<_jcmbtmp.length;++i)
			_jcmbtmp[i].WindowActivate();
		}

 	public void WindowMove() {
		WebBrowser_V1EventListener[] _jcmbtmp;
		Vector   _jcomtmp = _jcommem_listeners;
		synchronized(_jcomtmp) {
			_jcmbtmp = new WebBrowser_V1EventListener[_jcommem_listeners.size()];
			_jcommem_listeners.copyInto (_jcmbtmp);
			}
		for (int i=0;i<_jcmbtmp.length;++i)
			_jcmbtmp[i].WindowMove();
		}

}
