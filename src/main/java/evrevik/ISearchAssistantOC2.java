/*
 * Extends ISearchAssistantOC with its own iid and redeclares every inherited method with an
 * identical signature. The only new member is getShowFindPrinter. Because the signatures match, an
 * implementing class writes each method once and satisfies both interfaces.
 */
package evrevik;

import com.ms.com._Guid;

public interface ISearchAssistantOC2 extends ISearchAssistantOC
{
    /**
     * Hides ISearchAssistantOC.iid. Code that writes iid through this interface gets this value,
     * so the parent's identifier must be named as ISearchAssistantOC.iid.
     */
    _Guid iid = new _Guid(1916944015, (short) -32751, (short) 4562, (byte) -66, (byte) 121, (byte) 0, (byte) -96,
            (byte) -55, (byte) -88, (byte) 61, (byte) -94);
    
    /**
     * The public modifier is implicit on interface methods, so these redeclarations match the
     * parent's exactly and add no new obligations.
     */
    public void SetDefaultSearchUrl(String bstrUrl);
    
    public void FindComputer();
    
    public ISearches getSearches();
    
    public void setASProvider(String Provider);
    
    public String getASProvider();
    
    public void NavigateToDefaultSearch();
    
    public void NETDetectNextNavigate();
    
    public void FindFilesOrFolders();
    
    public boolean getShellFeaturesEnabled();
    
    public void setEventHandled(boolean prefEventHandled);
    
    public void AddNextMenuItem(String bstrText,
            int iItem);
    
    public void setASSetting(int Setting);
    
    public int getASSetting();
    
    public boolean getSearchAssistantDefault();
    
    /**
     * This method is absent from the parent interface, so a caller holding only an
     * ISearchAssistantOC reference must cast to reach it.
     */
    public boolean getShowFindPrinter();
    
    public int getVersion();
    
    public void FindOnWeb();
    
    public String EncodeString(String bstrIn,
            String bstrCharset,
            boolean fUTF8Encode);
    
    public void PutFindText(String bstrFindText);
    
    public void FindPrinter();
    
    public void PutProperty(boolean fPerLocale,
            String bstrName,
            String bstrValue);
    
    public boolean getInWebFolder();
    
    public String GetProperty(boolean fPerLocale,
            String bstrName);
    
    public String GetSearchAssistantURL(boolean fSubscribed,
            boolean fCustomize);
    
    public boolean IsRestricted(String bstrGuid);
    
    public void NotifySearchSettingsChanged();
    
    public void ResetNextMenu();
    
    public void FindPeople();
}
