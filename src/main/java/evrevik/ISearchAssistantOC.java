/*
 * Declares a COM search-assistant interface. It has get/set pairs for the provider and setting,
 * calls that start find operations, and menu and named-property helpers. It also has getSearches,
 * which leads to the ISearches collection and from there to single ISearch entries.
 * ISearchAssistantOC2 extends it.
 */
package evrevik;

import com.ms.com.IUnknown;
import com.ms.com._Guid;

public interface ISearchAssistantOC extends IUnknown
{
    /**
     * Differs from ISearchAssistantOC2.iid only in its final byte, so the two are easy to swap by
     * mistake when querying an object.
     */
    _Guid iid = new _Guid(1916944015, (short) -32751, (short) 4562, (byte) -66, (byte) 121, (byte) 0, (byte) -96,
            (byte) -55, (byte) -88, (byte) 61, (byte) -95);
    
    void SetDefaultSearchUrl(String bstrUrl);
    
    void FindComputer();
    
    ISearches getSearches();
    
    void setASProvider(String Provider);
    
    String getASProvider();
    
    void NavigateToDefaultSearch();
    
    void NETDetectNextNavigate();
    
    void FindFilesOrFolders();
    
    boolean getShellFeaturesEnabled();
    
    void setEventHandled(boolean prefEventHandled);
    
    void AddNextMenuItem(String bstrText,
            int iItem);
    
    void setASSetting(int Setting);
    
    int getASSetting();
    
    boolean getSearchAssistantDefault();
    
    int getVersion();
    
    void FindOnWeb();
    
    /**
     * Returns the encoded result as a new String; Java strings cannot be changed in place, so
     * bstrIn stays as it was.
     */
    String EncodeString(String bstrIn,
            String bstrCharset,
            boolean fUTF8Encode);
    
    void PutFindText(String bstrFindText);
    
    void FindPrinter();
    
    void PutProperty(boolean fPerLocale,
            String bstrName,
            String bstrValue);
    
    boolean getInWebFolder();
    
    /**
     * Takes the same fPerLocale flag and name as PutProperty but returns the value instead of
     * taking it.
     */
    String GetProperty(boolean fPerLocale,
            String bstrName);
    
    String GetSearchAssistantURL(boolean fSubscribed,
            boolean fCustomize);
    
    boolean IsRestricted(String bstrGuid);
    
    void NotifySearchSettingsChanged();
    
    void ResetNextMenu();
    
    void FindPeople();
}
