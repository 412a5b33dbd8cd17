/*
 * Forwards each browser event it receives through the DWebBrowserEvents2 interface to every
 * WebBrowserEventListener in its vector, calling the method of the same name with the same
 * arguments. Every handler follows the same two steps: it copies the vector into an array while
 * holding the vector's lock, then calls each listener in vector order with the lock released. The
 * vector is the only state, and it is shared between whoever fills it and the event thread that
 * calls these methods. Dispatch is synchronous, so a handler returns only after the last listener
 * in its snapshot has returned.
 */
package evrevik;

import com.ms.com.NoAutoScripting;
import com.ms.com.Variant;

import java.util.Vector;

class WebBrowserEventMulticaster implements DWebBrowserEvents2, NoAutoScripting
{
    /**
     * Package-visible and not final, so it holds both the registered listeners and the monitor
     * used for snapshots. A handler already running keeps working on its own copy even if this
     * field is pointed at another vector meanwhile.
     */
    Vector _jcommem_listeners = new Vector();

    public void TitleChange(String title)
    {
        int i;
        WebBrowserEventListener listeners[];
        // Size and copy must happen under one lock: if a listener were added between size() and
        // copyInto(), the array would be one slot short and copyInto would throw. With the lock, a
        // list of three listeners always yields a three-element array.
        synchronized(_jcommem_listeners)
        {
            listeners = new WebBrowserEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners);
        }
        // The loop runs outside the lock, so a listener that adds or removes listeners changes
        // only later events, not this one. An empty vector gives a zero-length array and the first
        // test breaks at once. If a listener throws, the listeners after it are skipped and the
        // exception reaches the caller.
        i = 0;
        do
        {
            if(i >= listeners.length)
            {
                break;
            }
            listeners[i].TitleChange(title);
            i++;
        } while(true);
    }

    /**
     * Same snapshot and loop as TitleChange, passing the property name unchanged, null included.
     */
    public void PropertyChange(String property)
    {
        int i;
        WebBrowserEventListener listeners[];
        synchronized(_jcommem_listeners)
        {
            listeners = new WebBrowserEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners);
        }
        i = 0;
        do
        {
            if(i >= listeners.length)
            {
                break;
            }
            listeners[i].PropertyChange(property);
            i++;
        } while(true);
    }

    /**
     * Every listener gets the same window and cancel arrays, so a value one listener writes into
     * them is visible to the next, and the caller sees whatever the last writer left.
     */
    public void NewWindow2(Object[] window, boolean[] cancel)
    {
        int i;
        WebBrowserEventListener listeners[];
        synchronized(_jcommem_listeners)
        {
            listeners = new WebBrowserEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners);
        }
        i = 0;
        do
        {
            if(i >= listeners.length)
            {
                break;
            }
            listeners[i].NewWindow2(window, cancel);
            i++;
        } while(true);
    }

    /**
     * The flag is forwarded as received; nothing here remembers the previous state.
     */
    public void OnFullScreen(boolean fullScreen)
    {
        int i;
        WebBrowserEventListener listeners[];
        synchronized(_jcommem_listeners)
        {
            listeners = new WebBrowserEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners);
        }
        i = 0;
        do
        {
            if(i >= listeners.length)
            {
                break;
            }
            listeners[i].OnFullScreen(fullScreen);
            i++;
        } while(true);
    }

    /**
     * Only listeners present when the snapshot is taken are told; a listener added during this
     * dispatch is not.
     */
    public void OnQuit()
    {
        int i;
        WebBrowserEventListener listeners[];
        synchronized(_jcommem_listeners)
        {
            listeners = new WebBrowserEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners);
        }
        i = 0;
        do
        {
            if(i >= listeners.length)
            {
                break;
            }
            listeners[i].OnQuit();
            i++;
        } while(true);
    }

    public void OnMenuBar(boolean menuBar)
    {
        int i;
        WebBrowserEventListener listeners[];
        synchronized(_jcommem_listeners)
        {
            listeners = new WebBrowserEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners);
        }
        i = 0;
        do
        {
            if(i >= listeners.length)
            {
                break;
            }
            listeners[i].OnMenuBar(menuBar);
            i++;
        } while(true);
    }

    public void OnStatusBar(boolean statusBar)
    {
        int i;
        WebBrowserEventListener listeners[];
        synchronized(_jcommem_listeners)
        {
            listeners = new WebBrowserEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners);
        }
        i = 0;
        do
        {
            if(i >= listeners.length)
            {
                break;
            }
            listeners[i].OnStatusBar(statusBar);
            i++;
        } while(true);
    }

    /**
     * The text is handed on without any check, so an empty or null string reaches every listener.
     */
    public void StatusTextChange(String text)
    {
        int i;
        WebBrowserEventListener listeners[];
        synchronized(_jcommem_listeners)
        {
            listeners = new WebBrowserEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners);
        }
        i = 0;
        do
        {
            if(i >= listeners.length)
            {
                break;
            }
            listeners[i].StatusTextChange(text);
            i++;
        } while(true);
    }

    public void DownloadComplete()
    {
        int i;
        WebBrowserEventListener listeners[];
        synchronized(_jcommem_listeners)
        {
            listeners = new WebBrowserEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners);
        }
        i = 0;
        do
        {
            if(i >= listeners.length)
            {
                break;
            }
            listeners[i].DownloadComplete();
            i++;
        } while(true);
    }

    /**
     * All six reference arguments are passed by reference to each listener in turn. A listener
     * that writes cancel[0] changes what the following listeners and the caller see.
     */
    public void BeforeNavigate2(Object browser, Variant url, Variant flags, Variant targetFrame, Variant postData, Variant headers, boolean[] cancel)
    {
        int i;
        WebBrowserEventListener listeners[];
        synchronized(_jcommem_listeners)
        {
            listeners = new WebBrowserEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners);
        }
        i = 0;
        do
        {
            if(i >= listeners.length)
            {
                break;
            }
            listeners[i].BeforeNavigate2(browser, url, flags, targetFrame, postData, headers, cancel);
            i++;
        } while(true);
    }

    /**
     * Browser and url go to each listener unchanged; NavigateComplete2 and DocumentComplete differ
     * here only in which listener method they call.
     */
    public void NavigateComplete2(Object browser, Variant url)
    {
        int i;
        WebBrowserEventListener listeners[];
        synchronized(_jcommem_listeners)
        {
            listeners = new WebBrowserEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners);
        }
        i = 0;
        do
        {
            if(i >= listeners.length)
            {
                break;
            }
            listeners[i].NavigateComplete2(browser, url);
            i++;
        } while(true);
    }

    public void DocumentComplete(Object browser, Variant url)
    {
        int i;
        WebBrowserEventListener listeners[];
        synchronized(_jcommem_listeners)
        {
            listeners = new WebBrowserEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners);
        }
        i = 0;
        do
        {
            if(i >= listeners.length)
            {
                break;
            }
            listeners[i].DocumentComplete(browser, url);
            i++;
        } while(true);
    }

    public void OnToolBar(boolean toolBar)
    {
        int i;
        WebBrowserEventListener listeners[];
        synchronized(_jcommem_listeners)
        {
            listeners = new WebBrowserEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners);
        }
        i = 0;
        do
        {
            if(i >= listeners.length)
            {
                break;
            }
            listeners[i].OnToolBar(toolBar);
            i++;
        } while(true);
    }

    /**
     * Both numbers are forwarded without checks, so a listener that computes progress /
     * progressMax must handle a progressMax of zero itself.
     */
    public void ProgressChange(int progress, int progressMax)
    {
        int i;
        WebBrowserEventListener listeners[];
        synchronized(_jcommem_listeners)
        {
            listeners = new WebBrowserEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners);
        }
        i = 0;
        do
        {
            if(i >= listeners.length)
            {
                break;
            }
            listeners[i].ProgressChange(progress, progressMax);
            i++;
        } while(true);
    }

    /**
     * The command code is passed through as an int; any meaning given to particular codes belongs
     * to the listeners.
     */
    public void CommandStateChange(int command, boolean enabled)
    {
        int i;
        WebBrowserEventListener listeners[];
        synchronized(_jcommem_listeners)
        {
            listeners = new WebBrowserEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners);
        }
        i = 0;
        do
        {
            if(i >= listeners.length)
            {
                break;
            }
            listeners[i].CommandStateChange(command, enabled);
            i++;
        } while(true);
    }

    public void DownloadBegin()
    {
        int i;
        WebBrowserEventListener listeners[];
        synchronized(_jcommem_listeners)
        {
            listeners = new WebBrowserEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners);
        }
        i = 0;
        do
        {
            if(i >= listeners.length)
            {
                break;
            }
            listeners[i].DownloadBegin();
            i++;
        } while(true);
    }

    public void OnTheaterMode(boolean theaterMode)
    {
        int i;
        WebBrowserEventListener listeners[];
        synchronized(_jcommem_listeners)
        {
            listeners = new WebBrowserEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners);
        }
        i = 0;
        do
        {
            if(i >= listeners.length)
            {
                break;
            }
            listeners[i].OnTheaterMode(theaterMode);
            i++;
        } while(true);
    }

    /**
     * Last of the handlers, with the same pattern: one snapshot per event, then one call per
     * listener on the caller's thread.
     */
    public void OnVisible(boolean visible)
    {
        int i;
        WebBrowserEventListener listeners[];
        synchronized(_jcommem_listeners)
        {
            listeners = new WebBrowserEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners);
        }
        i = 0;
        do
        {
            if(i >= listeners.length)
            {
                break;
            }
            listeners[i].OnVisible(visible);
            i++;
        } while(true);
    }
}
