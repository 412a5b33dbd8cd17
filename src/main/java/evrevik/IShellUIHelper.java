/*
 * Declares a COM helper interface whose methods mostly take strings plus Variant arguments for
 * loosely typed values such as a target frame, a title, a form or component coordinates. Of all
 * its methods, only IsSubscribed and ShowBrowserUI return a value.
 */
package evrevik;

import com.ms.com.IUnknown;
import com.ms.com.Variant;
import com.ms.com._Guid;

public interface IShellUIHelper extends IUnknown
{
    _Guid iid = new _Guid(1923080952, (short) 7848, (short) 4561, (byte) -113, (byte) -123, (byte) 0, (byte) -64,
            (byte) 79, (byte) -62, (byte) -5, (byte) -31);
    
    void RefreshOfflineDesktop();
    
    void NavigateAndFind(String bstrUrl,
            String bstrQuery,
            Variant varTargetFrame);
    
    void ResetFirstBootMode();
    
    void ResetSafeMode();
    
    boolean IsSubscribed(String bstrUrl);
    
    void AutoScan(String bstrSearch,
            String bstrFailureUrl,
            Variant varTargetFrame);
    
    void AutoCompleteSaveForm(Variant Form);
    
    Variant ShowBrowserUI(String bstrName,
            Variant pvarIn);
    
    /**
     * Position and size arrive as four Variants rather than ints, so each carries whatever type
     * the caller stores in it.
     */
    void AddDesktopComponent(String strComponentURL,
            String strComponentType,
            Variant varLeft,
            Variant varTop,
            Variant varWidth,
            Variant varHeight);
    
    /**
     * A single method covers both directions, with fImport choosing which one.
     */
    void ImportExportFavorites(boolean fImport,
            String bstrImpExpPath);
    
    void AutoCompleteAttach(Variant Reserved);
    
    void AddFavorite(String strURL,
            Variant varTitle);
    
    void AddChannel(String bstrChannelURL);
}
