/*
 * Keeps all user-visible text in one static table loaded from a language file found through
 * ResourceLoader. The first line of the file gives the application name; each other line maps a
 * numeric index to text, stored in a Hashtable under the index written as a decimal string.
 * switchLanguage normalises the file name and falls back to english on failure, and a failure to
 * load english itself ends the JVM. All state is static, so the constructor only triggers a load
 * that every caller then shares.
 */
package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.shared.gui.InfoBoxDlg;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.ResourceLoader;

import java.awt.Frame;
import java.io.FileNotFoundException;
import java.util.Hashtable;
import java.util.StringTokenizer;

/** This layer reads language resource files.<BR>
  * All strings that are displayed to the user MUST be parameterized in the language string
  * files.<BR>
  *
  */
public class Str
   {
   private static Hashtable stringHash = null;
   private static int languageInd = 0;

   /**
    * Records the last file that loaded successfully; it is set only after parsing completes.
    */
   private static String strFile = "english.lng";
   /**
    * Replaced by the first line of each loaded file.
    */
   private static String appName = "Quest";

   //constructors
   /** The constructor loads the given language file.
     *
     */
   public Str(String languageFile)
      {
      switchLanguage(languageFile);
      }


   /** This function changes the language file
     *
     */
   public static void switchLanguage(String language)
      {
      try
         {
         if( language != null )
            {
            // Names are lower-cased and ".lng" is added if missing, so "French" becomes
            // "french.lng" and "German.LNG" becomes "german.lng". A null name does nothing.
            if( language.toLowerCase().endsWith(".lng") == false )
               {
               loadStrFile(language.toLowerCase()+".lng");
               }
            else
               {
               loadStrFile(language.toLowerCase());
               }
            }
         }
      catch( Exception e )
         {
         LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
         switchLanguage("english");
         }
      }
      
   /**
    * The argument is ignored: this always loads english and stores "english" as the language
    * property.
    */
   public static void switchLanguage(int languageInd)
      {
      switchLanguage("english");
      PropertySystem.putString(PropertySystem.PROPERTY_LANGUAGEFILE,"english");
      }


   public static String getApplicationName()
      {
      return appName;   
      }
      
   /** This function returns the string that corresponds to the Resource Message ID
     *
     */
   public static String getStr(int stringInd)
      {
      try
         {
         return (String)stringHash.get(""+stringInd);
         }
      catch( IndexOutOfBoundsException ex)
         {
         LogSystem.log(LogSystem.LOG_ALWAYS,"Cannot Load String Index '"+stringInd+"' out of range in strArray. Language Ind:"+PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE));
         }
      catch(NullPointerException ex)
         {
         LogSystem.log(LogSystem.LOG_ALWAYS,"strArray in strObject is null. String Index:"+stringInd+"  Language Ind:"+PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE));
         }

      return "";
      
      }

      
   /** This function loads the language string file whose name is passed in
     * as an argument, including the '.lng' extension.<BR>
     *
     * The first line holds the application name; the other lines are
     * 'index:text' pairs, lines starting with '#' are skipped.<BR>
     *
     */
   private static void loadStrFile(String filename)
      {
      try
         {
         String inStr = null;
         StringTokenizer strtok = null;
         String tempStr = null;
         int index = 0;

         inStr = ResourceLoader.instance().loadTextFile(filename);
         strtok = new StringTokenizer(inStr,"\n");

         // A new table replaces the old one before parsing starts, so a failure partway through
         // leaves it partly filled until the english fallback reloads it.
         stringHash = new Hashtable();

         appName = strtok.nextToken();
         // Removes a trailing carriage return so that files with CRLF line endings give a clean
         // name.
         appName = appName.endsWith("\r") ? appName.substring(0,appName.length() - 1) : appName;

         while( strtok.hasMoreTokens() )
            {
            tempStr = strtok.nextToken();
            // Lines of six characters or fewer are skipped along with '#' comments; for example,
            // "12:Hi" is dropped and "12:Hello" is kept.
            if( tempStr != null && 
                tempStr.length() > 6 && 
                tempStr.startsWith("#") == false )
               {
               tempStr = tempStr.substring(0,tempStr.length()).trim();
               int colonIndex = tempStr.indexOf(":");
               
               // The text before the first colon must parse as an integer, and the rest of the
               // line is kept as it is. "0012: Save" is stored under "12" with the value " Save".
               // A line with no colon throws, which sends the whole load into the fallback below.
               index = new Integer(tempStr.substring(0,colonIndex).trim()).intValue();
               stringHash.put(""+index,tempStr.substring(colonIndex + 1));
               }
            } 

         strFile = filename;
         return;
         }
      catch (FileNotFoundException e)
         {
         // A missing non-english file falls back to english after a dialog; a missing english file
         // prints to the console and ends the JVM, since nothing else is left to fall back to.
         if (filename.equals("english.lng") == false)
            {
            Frame tempFrame = new Frame();
            new InfoBoxDlg(tempFrame,"Severe Error","Cannot find language file "+filename+" in the Java Classpath. Defaulting to english.").getResult(true);
            tempFrame.dispose();
            switchLanguage("english");
            }
         else
            {
            System.out.println("Language Error");
            System.out.println("   Could not locate the language file '"+filename+"' please make sure this file resides in the Java Classpath");
            System.exit(0);
            }
         }
      catch (Exception e)
         {
         // Any other failure follows the same rule as a missing file, but always shows a dialog,
         // including before exiting when english itself fails.
         Frame tempFrame = new Frame();
         LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
         if (filename.equals("english.lng") == false)
            {
            new InfoBoxDlg(tempFrame,"Severe Error","Cannot find language file "+filename+". Defaulting to english.").getResult(true);
            tempFrame.dispose();
            switchLanguage("english");
            }
         else
            {
            new InfoBoxDlg(tempFrame,"Severe Error","Cannot find language file "+filename+". Defaulting to english.").getResult(true);
            tempFrame.dispose();
            System.exit(0);
            }
         }
      }

   }
