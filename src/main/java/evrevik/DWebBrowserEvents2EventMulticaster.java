/*
 * Fans each DWebBrowserEvents2 callback out to every DWebBrowserEvents2EventListener held in the
 * _jcommem_listeners Vector, the only state the methods share. All eighteen methods follow one
 * pattern: lock the Vector, copy its current entries into an array, release the lock, then call
 * the same-named listener method on each entry in Vector order with the arguments unchanged.
 * Because dispatch runs over the copy, a listener that adds or removes entries while it is being
 * called does not disturb the current loop, and the change applies from the next event.
 */
package evrevik;

import com.ms.com.NoAutoScripting;
import com.ms.com.Variant;

import java.util.Vector;

/**
 * Package-private adapter that can be passed wherever a DWebBrowserEvents2 is expected and turns
 * each call into calls on plain listeners.
 */
class DWebBrowserEvents2EventMulticaster implements DWebBrowserEvents2, NoAutoScripting
{
    /**
     * With listeners A, B and C registered, one call here makes three calls in the order A, B, C,
     * each with the same text.
     */
    public void StatusTextChange(String text)
    {
        DWebBrowserEvents2EventListener[] selectedListeners;
        // Vector's methods lock the Vector itself, so holding its monitor keeps size() and
        // copyInto() consistent. Without it, an add from another thread between the two calls
        // would overflow the array, and a remove would leave a null slot.
        synchronized(_jcommem_listeners)
        {
            // The array is sized to the count at this moment; with no listeners it is empty and
            // the loop below does nothing.
            selectedListeners = new DWebBrowserEvents2EventListener[_jcommem_listeners.size()];
            // Throws ArrayStoreException if the Vector holds anything other than a
            // DWebBrowserEvents2EventListener.
            _jcommem_listeners.copyInto(selectedListeners);
        }
        // Listeners run outside the lock on the calling thread. An exception from one listener
        // ends the loop, so later listeners are not called.
        for(int i = 0; i < selectedListeners.length; i++)
            selectedListeners[i].StatusTextChange(text);
    }

    /**
     * progress and progressMax pass through as given; nothing here relates them to each other.
     */
    public void ProgressChange(int progress, int progressMax)
    {
        DWebBrowserEvents2EventListener[] selectedListeners;
        synchronized(_jcommem_listeners)
        {
            selectedListeners = new DWebBrowserEvents2EventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(selectedListeners);
        }
        for(int i = 0; i < selectedListeners.length; i++)
            selectedListeners[i].ProgressChange(progress, progressMax);
    }

    /**
     * command is forwarded as a raw int, with no check against CommandStateChangeConstants.
     */
    public void CommandStateChange(int command, boolean enable)
    {
        DWebBrowserEvents2EventListener[] selectedListeners;
        synchronized(_jcommem_listeners)
        {
            selectedListeners = new DWebBrowserEvents2EventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(selectedListeners);
        }
        for(int i = 0; i < selectedListeners.length; i++)
            selectedListeners[i].CommandStateChange(command, enable);
    }

    public void DownloadBegin()
    {
        DWebBrowserEvents2EventListener[] selectedListeners;
        synchronized(_jcommem_listeners)
        {
            selectedListeners = new DWebBrowserEvents2EventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(selectedListeners);
        }
        for(int i = 0; i < selectedListeners.length; i++)
            selectedListeners[i].DownloadBegin();
    }

    /**
     * Dispatched independently of DownloadBegin; nothing here pairs the two events or tracks an
     * active download.
     */
    public void DownloadComplete()
    {
        DWebBrowserEvents2EventListener[] selectedListeners;
        synchronized(_jcommem_listeners)
        {
            selectedListeners = new DWebBrowserEvents2EventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(selectedListeners);
        }
        for(int i = 0; i < selectedListeners.length; i++)
            selectedListeners[i].DownloadComplete();
    }

    public void TitleChange(String text)
    {
        DWebBrowserEvents2EventListener[] selectedListeners;
        synchronized(_jcommem_listeners)
        {
            selectedListeners = new DWebBrowserEvents2EventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(selectedListeners);
        }
        for(int i = 0; i < selectedListeners.length; i++)
            selectedListeners[i].TitleChange(text);
    }

    public void PropertyChange(String szProperty)
    {
        DWebBrowserEvents2EventListener[] selectedListeners;
        synchronized(_jcommem_listeners)
        {
            selectedListeners = new DWebBrowserEvents2EventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(selectedListeners);
        }
        for(int i = 0; i < selectedListeners.length; i++)
            selectedListeners[i].PropertyChange(szProperty);
    }

    /**
     * Every listener gets the same Cancel array, so the last writer wins. For example, if listener
     * 1 sets true and listener 2 sets false, the caller sees false after the loop.
     */
    public void BeforeNavigate2(Object pDisp, Variant URL, Variant Flags, Variant TargetFrameName, Variant PostData, Variant Headers, boolean[] Cancel)
    {
        DWebBrowserEvents2EventListener[] selectedListeners;
        synchronized(_jcommem_listeners)
        {
            selectedListeners = new DWebBrowserEvents2EventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(selectedListeners);
        }
        for(int i = 0; i < selectedListeners.length; i++)
            selectedListeners[i].BeforeNavigate2(pDisp, URL, Flags, TargetFrameName, PostData, Headers, Cancel);
    }

    /**
     * ppDisp and Cancel are both shared arrays, so a later listener can overwrite an object or a
     * flag that an earlier listener stored.
     */
    public void NewWindow2(Object[] ppDisp, boolean[] Cancel)
    {
        DWebBrowserEvents2EventListener[] selectedListeners;
        synchronized(_jcommem_listeners)
        {
            selectedListeners = new DWebBrowserEvents2EventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(selectedListeners);
        }
        for(int i = 0; i < selectedListeners.length; i++)
            selectedListeners[i].NewWindow2(ppDisp, Cancel);
    }

    /**
     * pDisp is forwarded as an Object without a cast, and URL stays a Variant for each listener to
     * convert.
     */
    public void NavigateComplete2(Object pDisp, Variant URL)
    {
        DWebBrowserEvents2EventListener[] selectedListeners;
        synchronized(_jcommem_listeners)
        {
            selectedListeners = new DWebBrowserEvents2EventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(selectedListeners);
        }
        for(int i = 0; i < selectedListeners.length; i++)
            selectedListeners[i].NavigateComplete2(pDisp, URL);
    }

    public void DocumentComplete(Object pDisp, Variant URL)
    {
        DWebBrowserEvents2EventListener[] selectedListeners;
        synchronized(_jcommem_listeners)
        {
            selectedListeners = new DWebBrowserEvents2EventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(selectedListeners);
        }
        for(int i = 0; i < selectedListeners.length; i++)
            selectedListeners[i].DocumentComplete(pDisp, URL);
    }

    /**
     * Has no arguments; with an empty Vector this call does nothing.
     */
    public void OnQuit()
    {
        DWebBrowserEvents2EventListener[] selectedListeners;
        synchronized(_jcommem_listeners)
        {
            selectedListeners = new DWebBrowserEvents2EventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(selectedListeners);
        }
        for(int i = 0; i < selectedListeners.length; i++)
            selectedListeners[i].OnQuit();
    }

    /**
     * The flag reaches every listener unchanged, as in the four methods below.
     */
    public void OnVisible(boolean visible)
    {
        DWebBrowserEvents2EventListener[] selectedListeners;
        synchronized(_jcommem_listeners)
        {
            selectedListeners = new DWebBrowserEvents2EventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(selectedListeners);
        }
        for(int i = 0; i < selectedListeners.length; i++)
            selectedListeners[i].OnVisible(visible);
    }

    public void OnToolBar(boolean toolBar)
    {
        DWebBrowserEvents2EventListener[] selectedListeners;
        synchronized(_jcommem_listeners)
        {
            selectedListeners = new DWebBrowserEvents2EventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(selectedListeners);
        }
        for(int i = 0; i < selectedListeners.length; i++)
            selectedListeners[i].OnToolBar(toolBar);
    }

    public void OnMenuBar(boolean menuBar)
    {
        DWebBrowserEvents2EventListener[] selectedListeners;
        synchronized(_jcommem_listeners)
        {
            selectedListeners = new DWebBrowserEvents2EventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(selectedListeners);
        }
        for(int i = 0; i < selectedListeners.length; i++)
            selectedListeners[i].OnMenuBar(menuBar);
    }

    public void OnStatusBar(boolean statusBar)
    {
        DWebBrowserEvents2EventListener[] selectedListeners;
        synchronized(_jcommem_listeners)
        {
            selectedListeners = new DWebBrowserEvents2EventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(selectedListeners);
        }
        for(int i = 0; i < selectedListeners.length; i++)
            selectedListeners[i].OnStatusBar(statusBar);
    }

    public void OnFullScreen(boolean fullScreen)
    {
        DWebBrowserEvents2EventListener[] selectedListeners;
        synchronized(_jcommem_listeners)
        {
            selectedListeners = new DWebBrowserEvents2EventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(selectedListeners);
        }
        for(int i = 0; i < selectedListeners.length; i++)
            selectedListeners[i].OnFullScreen(fullScreen);
    }

    /**
     * Like the others, returns only after each listener in the snapshot has run.
     */
    public void OnTheaterMode(boolean theaterMode)
    {
        DWebBrowserEvents2EventListener[] selectedListeners;
        synchronized(_jcommem_listeners)
        {
            selectedListeners = new DWebBrowserEvents2EventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(selectedListeners);
        }
        for(int i = 0; i < selectedListeners.length; i++)
            selectedListeners[i].OnTheaterMode(theaterMode);
    }

    /**
     * Holds the listeners in call order and is also the monitor every dispatch method locks. A
     * listener stored twice is called twice per event.
     */
    Vector _jcommem_listeners = new Vector();

}
