/*
 * Fans each browser event out to every listener stored in _jcommem_listeners. The class implements
 * DWebBrowserEvents itself, so one instance can serve as the event sink while each callback
 * forwards its arguments unchanged. Every handler follows the same two steps. First it copies the
 * vector into an array while holding the vector's lock. Then it calls each listener from that
 * array with the lock released. A listener is called only while it is in this vector, which has
 * package access, so any class in evrevik can add or remove listeners.
 */
package evrevik;

import com.ms.com.NoAutoScripting;
import com.ms.com.Variant;

import java.util.Vector;

/**
 * Instances fit wherever DWebBrowserEvents is expected; the only state is the listener vector
 * below.
 */
class DWebBrowserEventsEventMulticaster implements DWebBrowserEvents, NoAutoScripting
{
    /**
     * The field is a raw Vector, so the compiler does not check what is added to it. copyInto
     * stores elements into a DWebBrowserEventsEventListener array, so an element of any other type
     * makes every dispatch throw ArrayStoreException. A null element throws NullPointerException
     * when the loop reaches it. Vector's own add and remove lock on the vector itself, which is
     * the same monitor the handlers synchronize on.
     */
    Vector _jcommem_listeners = new Vector<DWebBrowserEventsEventListener>();
    
    /**
     * Forwards the title text to each listener in vector order; its body is the template every
     * other handler repeats with different arguments.
     */
    @Override
    public void TitleChange(String Text) {
        DWebBrowserEventsEventListener[] listeners_local;
        // size() and copyInto must run under one lock. If another thread added a listener between
        // them (size 3, then 4 elements), copyInto would overrun the 3-slot array and throw. A
        // removal would leave a trailing null slot.
        synchronized(_jcommem_listeners) {
            listeners_local = new DWebBrowserEventsEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners_local);    
        }
        // Listeners run outside the lock, so other threads can register or remove listeners
        // meanwhile, and those changes take effect from the next event only. With no listeners the
        // array is empty and nothing is called. If a listener throws, later listeners are skipped
        // and the exception reaches the caller.
        for (DWebBrowserEventsEventListener l : listeners_local) {
            l.TitleChange(Text);
        }
    }
    
    /**
     * Carries no arguments; listeners learn only that the event occurred.
     */
    @Override
    public void WindowResize() {
        DWebBrowserEventsEventListener[] listeners_local;
        synchronized(_jcommem_listeners) {
            listeners_local = new DWebBrowserEventsEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners_local);    
        }
        for (DWebBrowserEventsEventListener l : listeners_local) {
            l.WindowResize();
        }
    }
    
    /**
     * Forwards only the property name, with no value.
     */
    @Override
    public void PropertyChange(String Property) {
        DWebBrowserEventsEventListener[] listeners_local;
        synchronized(_jcommem_listeners) {
            listeners_local = new DWebBrowserEventsEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners_local);    
        }
        for (DWebBrowserEventsEventListener l : listeners_local) {
            l.PropertyChange(Property);
        }
    }
    
    /**
     * Every listener receives the same Cancel array. A value one listener stores there is visible
     * to the listeners called after it, and the last write is what remains in the caller's array
     * once this method returns.
     */
    @Override
    public void BeforeNavigate(String URL, int Flags, String TargetFrameName, Variant PostData, String Headers, boolean[] Cancel) {
        DWebBrowserEventsEventListener[] listeners_local;
        synchronized(_jcommem_listeners) {
            listeners_local = new DWebBrowserEventsEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners_local);    
        }
        for (DWebBrowserEventsEventListener l : listeners_local) {
            l.BeforeNavigate(URL, Flags, TargetFrameName, PostData, Headers, Cancel);
        }
    }
    
    /**
     * Passes the URL string through as received.
     */
    @Override
    public void NavigateComplete(String URL) {
        DWebBrowserEventsEventListener[] listeners_local;
        synchronized(_jcommem_listeners) {
            listeners_local = new DWebBrowserEventsEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners_local);    
        }
        for (DWebBrowserEventsEventListener l : listeners_local) {
            l.NavigateComplete(URL);
        }
    }
    
    /**
     * Cancel is shared here exactly as in BeforeNavigate; the same PostData Variant reference also
     * reaches every listener.
     */
    @Override
    public void FrameBeforeNavigate(String URL, int Flags, String TargetFrameName, Variant PostData, String Headers, boolean[] Cancel) {
        DWebBrowserEventsEventListener[] listeners_local;
        synchronized(_jcommem_listeners) {
            listeners_local = new DWebBrowserEventsEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners_local);    
        }
        for (DWebBrowserEventsEventListener l : listeners_local) {
            l.FrameBeforeNavigate(URL, Flags, TargetFrameName, PostData, Headers, Cancel);
        }
    }
    
    /**
     * Frame counterpart of NavigateComplete, with the same one-string forwarding.
     */
    @Override
    public void FrameNavigateComplete(String URL) {
        DWebBrowserEventsEventListener[] listeners_local;
        synchronized(_jcommem_listeners) {
            listeners_local = new DWebBrowserEventsEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners_local);    
        }
        for (DWebBrowserEventsEventListener l : listeners_local) {
            l.FrameNavigateComplete(URL);
        }
    }
    
    /**
     * Forwards the status text unchanged.
     */
    @Override
    public void StatusTextChange(String Text) {
        DWebBrowserEventsEventListener[] listeners_local;
        synchronized(_jcommem_listeners) {
            listeners_local = new DWebBrowserEventsEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners_local);    
        }
        for (DWebBrowserEventsEventListener l : listeners_local) {
            l.StatusTextChange(Text);
        }
    }
    
    /**
     * No arguments; pairs by name with DownloadBegin, but this class keeps no record of which one
     * ran last.
     */
    @Override
    public void DownloadComplete() {
        DWebBrowserEventsEventListener[] listeners_local;
        synchronized(_jcommem_listeners) {
            listeners_local = new DWebBrowserEventsEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners_local);    
        }
        for (DWebBrowserEventsEventListener l : listeners_local) {
            l.DownloadComplete();
        }
    }
    
    /**
     * Cancel is one array shared by all listeners, so each one can read what earlier listeners
     * wrote before setting its own value.
     */
    @Override
    public void Quit(boolean[] Cancel) {
        DWebBrowserEventsEventListener[] listeners_local;
        synchronized(_jcommem_listeners) {
            listeners_local = new DWebBrowserEventsEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners_local);    
        }
        for (DWebBrowserEventsEventListener l : listeners_local) {
            l.Quit(Cancel);
        }
    }
    
    /**
     * Both ints go through unchanged; nothing checks that Progress lies within 0..ProgressMax.
     */
    @Override
    public void ProgressChange(int Progress, int ProgressMax) {
        DWebBrowserEventsEventListener[] listeners_local;
        synchronized(_jcommem_listeners) {
            listeners_local = new DWebBrowserEventsEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners_local);    
        }
        for (DWebBrowserEventsEventListener l : listeners_local) {
            l.ProgressChange(Progress, ProgressMax);
        }
    }
    
    /**
     * Forwards the command number and its enable flag as received.
     */
    @Override
    public void CommandStateChange(int Command, boolean Enable) {
        DWebBrowserEventsEventListener[] listeners_local;
        synchronized(_jcommem_listeners) {
            listeners_local = new DWebBrowserEventsEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners_local);    
        }
        for (DWebBrowserEventsEventListener l : listeners_local) {
            l.CommandStateChange(Command, Enable);
        }
    }
    
    /**
     * Processed behaves like Cancel in BeforeNavigate: each listener writes to the caller's array
     * in turn, and the last write stands.
     */
    @Override
    public void NewWindow(String URL, int Flags, String TargetFrameName, Variant PostData, String Headers, boolean[] Processed) {
        DWebBrowserEventsEventListener[] listeners_local;
        synchronized(_jcommem_listeners) {
            listeners_local = new DWebBrowserEventsEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners_local);    
        }
        for (DWebBrowserEventsEventListener l : listeners_local) {
            l.NewWindow(URL, Flags, TargetFrameName, PostData, Headers, Processed);
        }
    }
    
    /**
     * Same shared Processed array as NewWindow.
     */
    @Override
    public void FrameNewWindow(String URL, int Flags, String TargetFrameName, Variant PostData, String Headers, boolean[] Processed) {
        DWebBrowserEventsEventListener[] listeners_local;
        synchronized(_jcommem_listeners) {
            listeners_local = new DWebBrowserEventsEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners_local);    
        }
        for (DWebBrowserEventsEventListener l : listeners_local) {
            l.FrameNewWindow(URL, Flags, TargetFrameName, PostData, Headers, Processed);
        }
    }
    
    /**
     * No arguments; dispatch is the same snapshot-then-call sequence.
     */
    @Override
    public void DownloadBegin() {
        DWebBrowserEventsEventListener[] listeners_local;
        synchronized(_jcommem_listeners) {
            listeners_local = new DWebBrowserEventsEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners_local);    
        }
        for (DWebBrowserEventsEventListener l : listeners_local) {
            l.DownloadBegin();
        }
    }
    
    /**
     * No arguments; listeners are called in vector order.
     */
    @Override
    public void WindowActivate() {
        DWebBrowserEventsEventListener[] listeners_local;
        synchronized(_jcommem_listeners) {
            listeners_local = new DWebBrowserEventsEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners_local);    
        }
        for (DWebBrowserEventsEventListener l : listeners_local) {
            l.WindowActivate();
        }
    }
    
    /**
     * No arguments, like WindowResize.
     */
    @Override
    public void WindowMove() {
        DWebBrowserEventsEventListener[] listeners_local;
        synchronized(_jcommem_listeners) {
            listeners_local = new DWebBrowserEventsEventListener[_jcommem_listeners.size()];
            _jcommem_listeners.copyInto(listeners_local);    
        }
        for (DWebBrowserEventsEventListener l : listeners_local) {
            l.WindowMove();
        }
    }
    
}
