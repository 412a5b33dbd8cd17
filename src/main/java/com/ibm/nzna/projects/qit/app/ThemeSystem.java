/*
 * Serves theme values for the current skin from a theme.properties resource, located by a path
 * built from the skin-name property. The properties are held in one static table, so every
 * accessor reads whatever was loaded last. The constructor loads the file and registers for
 * skin-name changes, and each change reloads it. Colors are read as "r,g,b" strings and booleans
 * as case-insensitive "TRUE".
 */
package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.ResourceLoader;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

public class ThemeSystem implements AppConst,PropertyListener
   {
   /**
    * Null until the first ThemeSystem is constructed, so the static accessors need an instance to
    * have been created first.
    */
   private static Properties themeProperties = null;

   public ThemeSystem()
      {
      reloadThemeProperty();
      PropertySystem.addPropertyListener(PropertySystem.PROPERTY_SKINNAME,this);
      }

   private static void reloadThemeProperty()
      {
      String themePropertyFile = PropertySystem.getString(PropertySystem.PROPERTY_SKINNAME);
      String resDir = PropertySystem.getString(PropertySystem.PROPERTY_HOMEDIR);

      LogSystem.beginLogSection(LogSystem.LOG_INFORMATION,"Loading Theme "+themePropertyFile);

      // A fresh empty table is put in place before loading, so a null skin name or a failed load
      // leaves every lookup returning its default.
      themeProperties = new Properties();

      if( themePropertyFile != null )
         {
         // The path is built with File.separator; with '/' as the separator, skin "blue" gives
         // com/.../skins/blue/theme.properties.
         themePropertyFile  = "com" +
                              File.separator +
                              "ibm" +
                              File.separator +
                              "nzna" +
                              File.separator +
                              "projects" +
                              File.separator +
                              "qit" +
                              File.separator +
                              "skins" +
                              File.separator +
                              ""+themePropertyFile+
                              ""+File.separator+
                              "theme.properties";

         LogSystem.log(LogSystem.LOG_INFORMATION,"Trying to load property file:"+themePropertyFile);

         try
            {
            // If the resource cannot be found, the failure is caught below and only a stack trace
            // is printed, leaving the table empty.
            InputStream in = ResourceLoader.instance().getResourceAsStream(themePropertyFile);
            try
               {
               themeProperties.load(in);
               }
            finally
               {
               if( in != null ) in.close();
               }
            LogSystem.log(LogSystem.LOG_WARNING,"Theme Property File Loaded");
            }
         catch( Exception e )
            {
            e.printStackTrace();
            }
         }
      LogSystem.endLogSection(LogSystem.LOG_INFORMATION);
      }

   public void propertyChanged(int property,Object newValue)
      {
      if( property == PropertySystem.PROPERTY_SKINNAME )
         {
         reloadThemeProperty();
         }
      }

   public static final Color getColor(String value)
      {
      // A missing key falls back to "0,0,0", which is black.
      String rgbString = themeProperties.getProperty(value,"0,0,0");

      return getColorFromRGBString(rgbString);
      }

   /**
    * Parses three comma-separated integers; "255,128,0" gives that color. A component of exactly
    * -1 returns null. Fewer than three numbers, text that is not a number, or a value outside 0 to
    * 255 makes the Color constructor or the parsing throw, which is logged and returns black.
    */
   private static Color getColorFromRGBString(String rgbString)
      {
        Color retColor = Color.black;

        try
            {
            StringTokenizer strtok = new StringTokenizer(rgbString,",");
            int r = 0;
            int g = 0;
            int b = 0;
            String cur = null;

            cur = strtok.nextToken();
            if( cur != null )
               {
               r = new Integer(cur).intValue();
               }
            cur = strtok.nextToken();
            if( cur != null )
               {
               g = new Integer(cur).intValue();
               }
            cur = strtok.nextToken();
            if( cur != null )
               {
               b = new Integer(cur).intValue();
               }

            if( r != -1 && g != -1 && b != -1 )
               {
               retColor = new Color(r,g,b);
               }
            else
               {
               retColor = null;
               }
            }
        catch( Exception e )
            {
            LogSystem.log(LogSystem.LOG_SEVERE,"Cannot parse RGB Value from :"+rgbString);
            LogSystem.log(LogSystem.LOG_SEVERE,e,false);
            }
        return retColor;
      }

   /**
    * Returns the raw string, or null when the key is absent.
    */
   public static final Object getThemeProperty(String name)
	{
	  return themeProperties.getProperty(name);
	}

   /**
    * Only a case-insensitive "TRUE" gives true; a missing key or any other text gives false.
    */
   public static final boolean getBoolean( String name )
   	{
      boolean rc = false;
      String property = themeProperties.getProperty(name);

      if( "TRUE".equalsIgnoreCase(property) )
      	rc = true;

      return rc;
   	}

   public static void texturePanel(Graphics g,Image left,Image right,Image top,Image bottom,Image center)
      {
      }
   }
