/*
 * Builds tag strings in a fixed layout: upper-cased tag, the value on its own line indented six
 * spaces, the closing tag and a blank line. Only the String overload escapes its value.
 */
package com.torritix.xml;

/**
 * <p>Description: Basic class for generating simple XML tags for string data, etc.</p>
 */
public class XMLWriter
{
   /****************************************************************************/
   /* Static methods for creating XML Tags. */
   /* Should recurse for components etc. */

   public static String writeTag (String tag, String value)
   {
      // For example, writeTag("name", "a<b") returns "<NAME>\n      a&lt;b\n</NAME>\n\n".
      tag = tag.toUpperCase();
      return "<" +  tag + ">\n      " + escape(value) + "\n</" + tag + ">\n\n";
   }

   private static String escape (String value)
   {
      if (value == null) { return null; }
      // "&" is replaced first so that the ampersands in "&lt;" and "&gt;" are not escaped again; a
      // null value is printed as "null".
      return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
   }

   public static String writeTag (String tag, int value)
   {
      tag = tag.toUpperCase();
      return "<" +  tag + ">\n      " + value + "\n</" + tag + ">\n\n";
   }

   public static String writeTag (String tag, Object value)
   {
      tag = tag.toUpperCase();
      // Unlike the String overload, the value's text is not escaped, and a null value throws
      // NullPointerException.
      return "<" +  tag + ">\n      " + value.toString() + "\n</" + tag + ">\n\n";
   }

   public static String writeTag (String tag, boolean value)
   {
      tag = tag.toUpperCase();
      if (value)
         { return "<" +  tag + ">\n      TRUE\n</" + tag + ">\n\n"; }
      else
         { return "<" +  tag + ">\n      FALSE\n</" + tag + ">\n\n"; }
   }
}
