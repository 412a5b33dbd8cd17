/*
 * Shows one field, or one group of fields, of a ProductRec as a small custom-painted Swing
 * component. setProductRec registers the viewer as a field listener on the record. Each change
 * event passes through isField, which decides whether it concerns what is shown. fieldChanged then
 * refreshes the cached title, wrapped lines or history and resizes prefSize, which both size
 * getters return, before revalidating the parent. paintComponent draws that cached state by
 * branching on fieldId.
 */
package com.ibm.nzna.projects.qit.product;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FieldListener;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.StatusRec;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.ViewerUtil;
import com.ibm.nzna.shared.util.Text;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * This is a Java bean used to view minimal fields
 * of a product object at a time.<br>
 */
public class ProductFieldViewer
   extends JComponent
   implements AppConst, ProductConstants, FieldListener
{
   private final static Color lightBlue      = new Color(128, 128, 192);
   /**
    * Colour used for field values, as opposed to their labels.
    */
   private final static Color valueColor     = new Color(00, 00, 150);

   /**
    * Starting preferred size; the height gets 10 added, so it begins at 400 by 110 until a field
    * id sets its own height.
    */
   private final static int originalWidth    = 400;
   private final static int originalHeight   = 100;
   /**
    * Baseline y of the first row under the title, shared by the paint helpers.
    */
   private final static int infoY            = 34;

   /**
    * Either a single field id or one of the group ids 1000/1001; the default 0 is brand.
    */
   private int fieldId                       = 0;
   private ProductRec prodRec           = null;
   /**
    * Wrapped text lines for the description or locale views, rebuilt by fieldChanged.
    */
   private String []        strArray      = null;
   /**
    * Parent component, looked up the first time a relevant change arrives.
    */
   private JComponent       previewPane   = null;
   private Vector           historyVec    = null;
   private String           title         = "";
   private int              rowHeight     = GUISystem.getRowHeight();
   /**
    * Set in the constructor from font metrics; the description and locale heights are multiples of
    * it.
    */
   private int              fontHeight    = 0;
   /**
    * One shared mutable object returned by both size getters, so a change to its height takes
    * effect on the next layout pass; the width stays 400.
    */
   private Dimension        prefSize      = new Dimension(originalWidth, originalHeight+10);

   /**
    * Passed to Text.formatStringLineBreaks as the break count when wrapping description and locale
    * text.
    */
   private final static int WORD_BREAK_COUNT = 65;

   /**
    * Sets a new ProductRec for the viewer
    */
   public void setProductRec(ProductRec prodRec)
   {
      // Detach from the old record so its changes stop reaching this viewer.
      if (this.prodRec != null)
      {
         this.prodRec.removeFieldListener(this);
         this.prodRec = null;
      }
      this.prodRec = prodRec;
      if (prodRec != null)
      {
         prodRec.addFieldListener(this);
      }
      // Reapplies the current field id so the new record's data and sizes are loaded; with a null
      // record, fieldChanged does nothing.
      setFieldId(fieldId);
   }


   /**
    * Sets the ID field to view
    */
   public void setFieldId(int fieldId)
   {
      this.fieldId = fieldId;
      // Sets a starting height per view; ids not listed keep the current height.
      switch (fieldId)
      {
         case PRODFIELD_PRODUCTNUMBER:
            prefSize.height = 26;
            break;

         case PRODFIELD_DESCRIPTION:
         case PRODFIELD_LOCALE:
            // One empty line, so painting has an array before any data arrives.
            strArray = new String[1];
            strArray[0] = "";
            prefSize.height = 40;
            break;

         case PRODFIELD_PRODUCTINFO:
            prefSize.height = 100;
            break;

         case PRODFIELD_PRODUCTDATABASEINFO:
            prefSize.height = 85;
            break;
      }
      // Passing fieldId itself means a group id matches through isField's default case; groups
      // have no case in fieldChanged, so only their title is loaded here.
      fieldChanged(prodRec, fieldId);
   }



   /**
    * Returns whether this event is in any way related
    * to the fields being displayed by this viewe.
    */
   public boolean isField(int field)
   {
      boolean result = false;
      // Group members match only when the viewer shows their group; for example, MODEL gives true
      // on a PRODUCTINFO viewer and false on any other.
      switch (field)
      {
         case PRODFIELD_BRAND:
         case PRODFIELD_FAMILY:
         case PRODFIELD_MACHINE:
         case PRODFIELD_MODEL:
            result = (fieldId == PRODFIELD_PRODUCTINFO);
            break;

         case PRODFIELD_DBUSER:
         case PRODFIELD_CHANGEDTIME:
         case PRODFIELD_PRODINT:
            result = (fieldId == PRODFIELD_PRODUCTDATABASEINFO);
            break;

         default:
            result = (field == fieldId);
            break;
      }
      return result;
   }



   public Dimension getPreferredSize()
   {
      return prefSize;
   }

   public Dimension getMinimumSize()
   {
      return prefSize;
   }

   public void fieldChanged(Object obj, int field)
   {
      try
      {
         if (obj != null)
         {
            if (isField(field))
            {
               // The event's source becomes the displayed record; listener registration is not
               // moved to it.
               prodRec = (ProductRec)obj;
               // Default title, which group members overwrite with their group's title below.
               title = prodRec.getFieldDescription(field);
               switch (field)
               {
                  case PRODFIELD_BRAND:
                  case PRODFIELD_FAMILY:
                  case PRODFIELD_MACHINE:
                  case PRODFIELD_MODEL:
                     title = prodRec.getFieldDescription(PRODFIELD_PRODUCTINFO);
                     break;
                  case PRODFIELD_PRODUCTNUMBER:
                     title = prodRec.getFieldDescription(field);
                     // Overrides the 26 that setFieldId set for the product number.
                     prefSize.height = 30;
                     break;
                  case PRODFIELD_DESCRIPTION:
                     strArray = Text.formatStringLineBreaks((String)prodRec.getFieldData(field),WORD_BREAK_COUNT);
                     if (strArray != null)
                     {
                        // Two extra line heights are added to the text lines; for example, 3 lines
                        // with fontHeight 15 give (3+2)*15 = 75.
                        prefSize.height = (strArray.length+2)*fontHeight;
                     }
                     title = prodRec.getFieldDescription(field);
                     // Marks layout as stale before the parent is revalidated below.
                     invalidate();
                     break;
                  case PRODFIELD_STATUS:
                     title = prodRec.getFieldDescription(field);
                     prefSize.height = 43;
                     break;
                  case PRODFIELD_LOCALE:
                  {
                     LocaleRec locRec = (LocaleRec)prodRec.getFieldData(PRODFIELD_LOCALE);
                     title = prodRec.getFieldDescription(field);
                     // With no locale data, strArray and the height keep their previous values.
                     if (locRec != null)
                     {
                        strArray = Text.formatStringLineBreaks(locRec.getLocaleList(), WORD_BREAK_COUNT);
                        if (strArray != null)
                        {
                           prefSize.height = (strArray.length+2)*fontHeight;
                        }
                        invalidate();

                     }
                     break;
                  }
                  case PRODFIELD_STATUSHISTORY:
                     historyVec = (Vector)prodRec.getFieldData(PRODFIELD_STATUSHISTORY);
                     title = prodRec.getFieldDescription(field);
                     if (historyVec != null)
                     {
                        // The extra row is the header; for example, 4 entries with rowHeight 18
                        // give 5*18+30 = 120.
                        prefSize.height = (historyVec.size()+1)*rowHeight+30;
                     }
                     else
                     {
                        prefSize.height = 25;
                     }
                     invalidate();
                     break;

                  case PRODFIELD_DBUSER:
                  case PRODFIELD_CHANGEDTIME:
                  case PRODFIELD_PRODINT:
                     title = prodRec.getFieldDescription(PRODFIELD_PRODUCTDATABASEINFO);
                     break;
               }
               try
               {
                  // The parent is looked up lazily because it isn't known at construction; a
                  // failed cast or any other exception here is caught and ignored.
                  if( previewPane == null )
                  {
                     previewPane = (JComponent)this.getParent();
                  }
                  if( previewPane != null )
                  {
                     previewPane.revalidate();
                     previewPane.repaint();
                  }
               }
               catch(Exception e)
               {
               }
            }
         }
      }
      catch (Exception e) {}
   }

   /**
    * Paints the component designated area using the designated graphics
    * object.<br>
    */
   public void paintComponent(Graphics g)
   {
      // Nothing is drawn until a record is set.
      if (g != null && prodRec != null)
      {
         Dimension d = getSize();
         // Size shrunk by 2 each way, and the white background is inset 3 pixels from the left and
         // top.
         d.width -= 2;
         d.height -= 2;
         g.setColor(Color.white);
         g.fillRect(3, 3, d.width-6, d.height);
         // The product number view draws an icon instead of the title.
         if (fieldId != PRODFIELD_PRODUCTNUMBER)
         {
            ViewerUtil.paintTitle(g, d, title);
         }
         // Single fields other than those listed (for example BRAND alone) get only the title.
         switch (fieldId)
         {
            case PRODFIELD_DESCRIPTION:
            case PRODFIELD_LOCALE:
            {
               int derivedYValue = 32;
               g.setColor(valueColor);
               g.setFont(FontSystem.smallTitleFont);
               ViewerUtil.paintMultiLine(derivedYValue, g, d, fontHeight, strArray);
               break;
            }
            case PRODFIELD_PRODUCTNUMBER:
               paintProductNumber(g, d);
               break;

            case PRODFIELD_PRODUCTINFO:
               paintProductInfo(g, d);
               break;

            case PRODFIELD_STATUS:
               paintStatusInfo(g,d);
               break;

            case PRODFIELD_STATUSHISTORY:
               paintStatusHistoryInfo(g,d);
               break;

            case PRODFIELD_PRODUCTDATABASEINFO:
               paintProductDatabaseInfo(g, d);
               break;

         }
      }
   }

   /**
    * Paints the product number next to the product icon
    */
   private void paintProductNumber(Graphics g, Dimension d)
   {
      g.setFont(FontSystem.largeTitleFont);
      g.setColor(Color.black);
      // The number is drawn 5 pixels right of the image's width, at baseline 20.
      Image icon = ImageSystem.getImage(this, ImageSystem.TITLE_BACKGROUND);
      g.drawImage(icon, 0, 0, this);
      if (prodRec.getFieldData(PRODFIELD_PRODUCTNUMBER) != null)
      {
         g.drawString((String)prodRec.getFieldData(PRODFIELD_PRODUCTNUMBER), icon.getWidth(this)+5, 20);
      }
   }

   /**
    * Paints the product info paramaters such as brand, family, machine, model
    */
   private void paintProductInfo(Graphics g, Dimension d)
   {
      // Rows start at infoY and step down by rowHeight.
      int baseBundleX = 8;
      int currY = infoY;
      g.setColor(valueColor);
      ViewerUtil.drawDescriptValuePair(g, prodRec.getFieldDescription(PRODFIELD_BRAND), prodRec.getFieldData(PRODFIELD_BRAND), 150, baseBundleX, currY, FontSystem.smallTitleFont, valueColor);
      currY += rowHeight;
      ViewerUtil.drawDescriptValuePair(g, prodRec.getFieldDescription(PRODFIELD_FAMILY), prodRec.getFieldData(PRODFIELD_FAMILY), 150, baseBundleX, currY, FontSystem.smallTitleFont, valueColor);
      currY += rowHeight;
      // The machine row shows the MachineRec's getMachine value rather than the record object.
      ViewerUtil.drawDescriptValuePair(g, prodRec.getFieldDescription(PRODFIELD_MACHINE), ((MachineRec)prodRec.getFieldData(PRODFIELD_MACHINE)).getMachine(), 150, baseBundleX, currY, FontSystem.smallTitleFont, valueColor);
      currY += rowHeight;
      // Options skip the model row, giving three rows instead of four.
      if (!prodRec.isOption())
      {
          ViewerUtil.drawDescriptValuePair(g, prodRec.getFieldDescription(PRODFIELD_MODEL), prodRec.getFieldData(PRODFIELD_MODEL), 150, baseBundleX, currY, FontSystem.smallTitleFont, valueColor);
          currY += rowHeight;
      }
   }

   /**
    * Paints the description and info of the current status
    */
   private void paintStatusInfo(Graphics g, Dimension d)
   {
      // Nothing is drawn when the record has no status.
      if (prodRec.getFieldData(PRODFIELD_STATUS) != null)
      {
         StatusRec statRec = (StatusRec)prodRec.getFieldData(PRODFIELD_STATUS);

         int baseBoundX = 8;
         int startX = baseBoundX+180;
         int currY = infoY;
         // Status (column 0) and its date (column 1) share one row, with the second pair starting
         // 180 pixels further right.
         ViewerUtil.drawDescriptValuePair(g, Str.getStr(STR_STATUS), statRec.getColumnData(0), 75, baseBoundX, currY, FontSystem.smallTitleFont, valueColor);
         ViewerUtil.drawDescriptValuePair(g, Str.getStr(STR_STATUS_DATE), statRec.getColumnData(1), 75, startX, currY, FontSystem.smallTitleFont, valueColor);
      }
   }

   /**
    * Paints the status history as a two column list
    */
   public void paintStatusHistoryInfo(Graphics g, Dimension d)
   {
      int baseBoundX = 8;
      int currY = infoY;
      int startX = baseBoundX+150;
      if( historyVec != null )
      {
         int len = historyVec.size();
         g.setColor(Color.black);
         g.setFont(FontSystem.smallTitleFont);
         // Header labels, then an underline from x 8 to width minus 16.
         g.drawString(Str.getStr(STR_STATUS), baseBoundX, currY);
         g.drawString(Str.getStr(STR_STATUS_DATE), startX, currY);
         g.drawLine(baseBoundX, currY+1, d.width-(baseBoundX*2), currY+1);
         // The first entry sits 14 pixels below the header.
         currY += 14;

         g.setColor(valueColor);
         g.setFont(FontSystem.smallTitleFont);
         for (int i=0; i<len; i++)
         {
            // Null entries are skipped without advancing the row.
            if(historyVec.elementAt(i) != null)
            {
               g.drawString((String)((StatusRec)historyVec.elementAt(i)).getColumnData(0), baseBoundX, currY);
               g.drawString((String)((StatusRec)historyVec.elementAt(i)).getColumnData(1), startX, currY);
               currY += rowHeight;
            }
         }
      }
   }

   /**
    * Paints the product db paramaters such as prodInt, dbUser, changedTime
    */
   private void paintProductDatabaseInfo(Graphics g, Dimension d)
   {
      int baseBoundX = 8;
      int currY = infoY;
      // prodInt becomes text through string concatenation.
      ViewerUtil.drawDescriptValuePair(g, prodRec.getFieldDescription(PRODFIELD_PRODINT), ""+prodRec.getProdInt(), 130, baseBoundX, currY, FontSystem.smallTitleFont, valueColor);
      currY += rowHeight;
      // User and changed time come from the PRETTY fields, while the labels use DBUSER and
      // CHANGEDTIME.
      ViewerUtil.drawDescriptValuePair(g, prodRec.getFieldDescription(PRODFIELD_DBUSER), prodRec.getFieldData(PRODFIELD_PRETTYDBUSER), 130, baseBoundX, currY, FontSystem.smallTitleFont, valueColor);
      currY += rowHeight;
      ViewerUtil.drawDescriptValuePair(g, prodRec.getFieldDescription(PRODFIELD_CHANGEDTIME), prodRec.getFieldData(PRODFIELD_PRETTYCHANGEDTIME), 130, baseBoundX, currY, FontSystem.smallTitleFont, valueColor);

   }

   public ProductFieldViewer(ProductRec pRec, int fId)
   {
      Toolkit tk = Toolkit.getDefaultToolkit();
      FontMetrics fontMetrics = tk.getFontMetrics(FontSystem.smallTitleFont);
      // fontHeight is set before setProductRec so the first height calculation doesn't use 0.
      fontHeight = fontMetrics.getMaxAscent()+fontMetrics.getMaxDescent();
      setProductRec(pRec);
      // Called after setProductRec, whose own setFieldId call used the default field id 0.
      setFieldId(fId);
   }
};
