/*
 * Modal dialog in which the logged-in user changes their password. Three masked fields take the
 * current password and the new one twice, and OK runs saveData. saveData checks the entry against
 * the logged user record, a chain of rules and the stored password history, and stops at the first
 * failing rule with one message. When every rule passes, it changes the password through the user
 * record and then records the encrypted new password in the history table, which keeps at most six
 * rows per user. The dialog closes only after a successful save or on Cancel.
 */
package com.ibm.nzna.projects.qit.app.userProp;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.LoggedUserRec;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;

public class PasswordChangeDlg extends JDialog
       implements DataLengths, AppConst, ActionListener {

   private DButton pb_OK = null;
   private DButton pb_CANCEL = null;

   private JPasswordField ef_CURRENTPASS = null;
   private JPasswordField ef_NEWPASS = null;
   private JPasswordField ef_NEWPASS1 = null;

   private JLabel st_CURRENTPASS = null;
   private JLabel st_NEWPASS = null;

   private JLabel st_NEWPASS1 = null;
   private JLabel st_DIRECTIONS = null;
   /**
    * Set by saveData from the logged user record. checkReusablePwd and updateReusablePwd build
    * their queries from it, so they must run after saveData has filled it.
    */
   private String userId = null;

   public PasswordChangeDlg(Frame parent) {
      // The final true makes the dialog modal.
      super(parent, Str.getStr(STR_CHANGE_PASSWORD), true);

      setResizable(false);
      createControls();
      setSize(300, 230);
      WinUtil.centerWindow(this);
      // Because the dialog is modal, setVisible blocks here until the dialog is disposed, so the
      // constructor returns only after the user has finished with it.
      setVisible(true);
   }

   public void createControls() {
      try {
         Container contentPane = getContentPane();

         st_CURRENTPASS = new JLabel(Str.getStr(STR_CURRENT_PASSWORD));
         st_NEWPASS = new JLabel(Str.getStr(STR_NEW_PASSWORD));
         st_NEWPASS1 = new JLabel(Str.getStr(STR_NEW_PASSWORD1));
         st_DIRECTIONS = new JLabel (Str.getStr(STR_PASSWORD_CHANGE_DIRECTIONS));

         // Each field gets its own MaskDocument limited to LENGTH_PASSWORD characters, so the
         // three texts stay independent.
         ef_CURRENTPASS = new JPasswordField(new MaskDocument(MaskDocument.MASKTYPE_UPPER, LENGTH_PASSWORD), "",0);
         ef_NEWPASS = new JPasswordField(new MaskDocument(MaskDocument.MASKTYPE_UPPER, LENGTH_PASSWORD), "",0);
         ef_NEWPASS1 = new JPasswordField(new MaskDocument(MaskDocument.MASKTYPE_UPPER, LENGTH_PASSWORD), "",0);

         pb_OK = new DButton(Str.getStr(STR_OK));
         pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));

         st_DIRECTIONS.setVerticalAlignment(SwingConstants.TOP);
         // With no layout manager, components are placed only by the bounds set in doLayout.
         contentPane.setLayout(null);
         contentPane.add(st_DIRECTIONS);
         contentPane.add(ef_CURRENTPASS);
         contentPane.add(st_CURRENTPASS);
         contentPane.add(ef_NEWPASS);
         contentPane.add(st_NEWPASS);
         contentPane.add(ef_NEWPASS1);
         contentPane.add(st_NEWPASS1);
         contentPane.add(pb_OK);
         contentPane.add(pb_CANCEL);

         pb_OK.addActionListener(this);
         pb_CANCEL.addActionListener(this);

         // Enter in a field also reaches actionPerformed, but its source is a JPasswordField, not
         // a DButton, so it is ignored there.
         ef_CURRENTPASS.addActionListener(this);
         ef_NEWPASS.addActionListener(this);
         ef_NEWPASS1.addActionListener(this);
      } catch (Exception ex) {
         LogSystem.log(LogSystem.LOG_ALWAYS, ex);
      }
   }

   public void doLayout() {
      int x = 15;
      int y = 15;
      Dimension size = getSize();
      int rowHeight = GUISystem.getRowHeight();

      super.doLayout();
      try {

         // The directions label is four rows tall and spans the width less the 15-pixel margin on
         // both sides. Each row below it has a 120-pixel caption with a 130-pixel field beside it.
         st_DIRECTIONS.setBounds(x,y,size.width - x *2,rowHeight * 4);
         y += rowHeight * 4;
         st_CURRENTPASS.setBounds(x, y, 120, rowHeight);
         ef_CURRENTPASS.setBounds(x + 120,   y, 130, rowHeight);
         y += rowHeight;
         st_NEWPASS.setBounds(x, y, 120, rowHeight);
         ef_NEWPASS.setBounds(x + 120,   y, 130, rowHeight);
         y += rowHeight;
         st_NEWPASS1.setBounds(x, y, 120, rowHeight);
         ef_NEWPASS1.setBounds(x + 120,   y, 130, rowHeight);
         y += rowHeight;
         // The buttons are anchored 60 pixels above the bottom edge rather than below the last
         // row, so at the 230-pixel height they sit at y 170.
         pb_OK.setBounds(x, size.height - 60, 70, 25);
         pb_CANCEL.setBounds(x + 75, size.height - 60, 80, 25);
      } catch (Exception ex) {
         LogSystem.log(LogSystem.LOG_ALWAYS, ex);
      }
   }

   public void actionPerformed(ActionEvent e) {
      DButton button;

      if(e.getSource() instanceof DButton) {
         button = (DButton)e.getSource();
         if (button == pb_OK) {
            // The dialog stays open when saveData returns false, so the user can correct the entry
            // after the message.
            if (saveData()) {
               dispose();
            }
         } else if (button == pb_CANCEL) {
            dispose();
         }
      }
   }

   public boolean saveData() {

      boolean rc = false;
      String cp = null;
      String encryptPwd = null;
      String currentPassword = null;
      LoggedUserRec userRec;
      //get current password
      cp = new String(ef_CURRENTPASS.getPassword()).toUpperCase();
      userRec = UserSystem.getLoggedUserRec();
      currentPassword = userRec.getPassword();
      userId  = userRec.getUserId();
      //encrypt the new password for the reuse history
      String newPwd = new String(ef_NEWPASS.getPassword()).toUpperCase();
      // The record's password is swapped to the new value only to obtain its encrypted form for
      // the history lookup. It is then restored at once, so the record keeps the current password
      // while the checks run.
      userRec.setPassword(newPwd);
      encryptPwd = userRec.getEncryptedPassword();
      userRec.setPassword(currentPassword);
      //The current password is not match the the entered password
      if(!currentPassword.equals(cp))
      {
         GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_PASSWORD_WRONG));
      }
      // if the new password is less than 8 characters
      else if(new String(ef_NEWPASS.getPassword()).length() < 8)
      {
         GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_ALPHANUM_PASSWORD));
      }
      // if the confirmed new password is less than 8 characters
      else if(new String(ef_NEWPASS1.getPassword()).length() < 8)
      {
         GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_ALPHANUM_PASSWORD1));
      }
      // if the password doesn't match the confirmed password.
      else if(!new String(ef_NEWPASS.getPassword()).equals(new String(ef_NEWPASS1.getPassword())))
      {
         GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_NEW_PASSWORD_NO_MATCH));
      }
      // if the new password is the same as the current password
      else if(currentPassword.equals(newPwd))
      {
         GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_NEW_PASSWORD_IS_OLD));
      }
      // if the new password is as substring of the current password or contains it as a substring
      else if(newPwd.indexOf(currentPassword) != -1 ||
                (currentPassword).indexOf(newPwd) != -1)
      {
         GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_NEW_PASSWORD_CONTAINS_OLD));
      }
      // if the new password is as substring of the userId or contains it as a substring
      else if((newPwd.indexOf(userId) != -1 ||
             userId.indexOf(newPwd) != -1))
      {
         GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_USERID_PASSWORD));
      }
      //a previously used password can't be reused
      else if(encryptPwd!= null && checkReusablePwd(encryptPwd))
      {
         GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_SAME_PASSWORD));
      }
      //the password must mix letters and digits
      else if(this.checkAlphaNum(new String(ef_NEWPASS.getPassword())))
      {
         GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_ALPHANUM_PASSWORD));
      }
      else
      {

         // the new password is sent in upper case
         currentPassword = new String(ef_NEWPASS.getPassword()).toUpperCase();
         rc = true;
      }
      if(rc)
      {
         // The buttons are disabled before the update and re-enabled after it, whatever the
         // outcome, so OK and Cancel cannot be pressed while it runs.
         enableInput(false);
         rc = userRec.changePassword(currentPassword);
         if(rc)
            rc = updateReusablePwd(encryptPwd);
         if(!rc)
         {
            GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_LOGIN_UNAVAILABLE));
         }
         enableInput(true);
         if(rc)
         {
            // The logged user record is stored back only when both steps succeeded.
            UserSystem.setLoggedUserRec(userRec);
            GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_PASSWORD_CHANGED));

         }
      }
      return rc;
   }

   public boolean checkReusablePwd(String encryptPwd)
   {
      SQLMethod sqlMethod = new SQLMethod(
	     		   	1,
	                "PasswordChangeDlg.checkReusablePwd",
	                5);

      boolean sqlMethodClosed = false;
      String dbPassword;
      boolean exist = false;
      int i = 0;
      try
      {
      	Statement stmt = sqlMethod.createStatement();
      	ResultSet rs = stmt.executeQuery(
      		  "SELECT A.PASSWORD,A.USERID "+
	 		  " FROM TIGRIS.USERIDPASSWORDS A, TIGRIS.USERID B "+
	 		  " WHERE  B.USERID = '"+escapeSql(userId)+"'"+
	 		  " AND "+
	 		  " A.USERID=B.USERID "+
      	 	  " ORDER BY A.CHANGEDTIME"+
	 		  " FOR FETCH ONLY ");

      	// Every history row of the user is read and compared. One match is enough for true, but
      	// the scan still runs to the end.
      	while(rs.next())
      	{
      		// Stored values are trimmed so that trailing blanks do not prevent a match.
      		dbPassword = rs.getString(1).trim();
      		if(dbPassword.equals(encryptPwd))
      			 exist = true;
      	}
         rs.close();
         sqlMethod.close(); sqlMethodClosed = true;
         return exist;
      } catch (Exception ex) {
         // On any failure the error is logged, the work is rolled back and the connection is
         // closed unless the try block already closed it. The method then returns false, unless a
         // match was found before the failure.
         LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
         sqlMethod.rollBack();
         if (!sqlMethodClosed) sqlMethod.close();
      }

      return exist;
   }


   public boolean updateReusablePwd(String encryptPwd)
   {
      boolean urp = false;
      SQLMethod sqlMethod = new SQLMethod(
	     		   	1,
	                "ResetPwdDlg.updateReusablePwd",
	                5);

      boolean sqlMethodClosed = false;
      String newPassword = null;
      int i = 0;
      try
      {
      	Statement stmt = sqlMethod.createStatement();
      	ResultSet rs = stmt.executeQuery(
      		  "SELECT A.PASSWORD "+
	 		  " FROM TIGRIS.USERIDPASSWORDS A "+
	 		  " WHERE "+
	 		  " A.USERID = '"+escapeSql(userId)+"'"+
      	 	  " FOR FETCH ONLY ");

      	// Only the number of history rows is used; their values are not read.
      	while(rs.next())
      	{
      		i++;
      	}
      	// the history keeps at most six passwords; drop the oldest when full
      	if(i == 6)
      	{
      		// The DELETE removes every row of the user that shares the earliest CHANGEDTIME, and
      		// the INSERT then adds the new row. With six rows and a unique oldest time, the count
      		// goes from 6 to 5 to 6.
      		stmt.executeUpdate(
      				 "DELETE FROM TIGRIS.USERIDPASSWORDS "+
               		 " WHERE USERID = '"+escapeSql(userId)+"' AND "+
               		 " CHANGEDTIME= ("+
               		 "  SELECT MIN(CHANGEDTIME) "+
               		 "FROM TIGRIS.USERIDPASSWORDS "+
               		 " WHERE USERID = '"+escapeSql(userId)+"'"+
               		 ")");
      		stmt.executeUpdate(
			            "INSERT INTO TIGRIS.USERIDPASSWORDS "+
			            " VALUES ( '"+escapeSql(userId)+"',"+
			            "'"+escapeSql(encryptPwd)+"',"+
			            " CURRENT TIMESTAMP )");
      		urp = true;
      	}
      	else if (i < 6)
      	{
      		// With more than six rows, neither branch runs, urp stays false, and saveData reports
      		// the change as failed.
      		stmt.executeUpdate(
      				"INSERT INTO TIGRIS.USERIDPASSWORDS "+
                    " VALUES ( '"+escapeSql(userId)+"',"+
                    "'"+escapeSql(encryptPwd)+"',"+
                    " CURRENT TIMESTAMP )");
      		urp = true;
      	}
         rs.close();
         sqlMethod.close(); sqlMethodClosed = true;
         return urp;
      } catch (Exception ex) {
         LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
         sqlMethod.rollBack();
         if (!sqlMethodClosed) sqlMethod.close();
      }

      return urp;
   }

   /**
   * Doubles single quotes so a value can be placed inside an SQL string literal.
   */
   private static String escapeSql(String value)
   {
      // Null passes through unchanged, and a value such as IT'S becomes IT''S.
      return value == null ? null : value.replace("'", "''");
   }

   /**
   * Returns true when the password is not a proper mix of letters and digits:
   * all letters or all digits (one other character allowed), or no letters at all.
   */
   private boolean checkAlphaNum(String new_pwd)
   {
      boolean can = false;
      int len = 0;
      char[] chArray = new_pwd.toCharArray();
      int j = 0;
      for (int i = 0; i < chArray.length; i++)
      {
          j =chArray[i];
          if(j <= 122 && j >= 65)   // A-Z or a-z
          {
              // Codes 91 to 96 fall inside the outer range but match neither test, so they are not
              // counted as letters.
              if(j <= 90)
                 len ++;
              if(j >= 97)
                 len ++;
          }

      }
      // Letters only, or letters plus one other character, returns true. For example, ABCDEFG1 has
      // 7 letters out of 8 and is rejected.
      if(len == chArray.length)
         can = true;
      else if(len == chArray.length-1)  // one non-letter character allowed
         can = true;
      else if (len == 0)
      {
          // Reached when no letter is present, for example 12345678, which is rejected without
          // counting digits.
          can = true;
      }
      else
      {
         // Only a mixed password reaches this digit count. ABCDEF12 has 6 letters and 2 digits,
         // neither 8 nor 7, so can stays false and the password passes. A1234567 has 7 digits and
         // is rejected.
         len = 0;
         for (int i = 0; i < chArray.length; i++)
         {
           j =chArray[i];
           if(j <= 57 && j >= 48)  //0-9
           {
              len ++;
           }
         }
         if(len == chArray.length)
            can = true;
         else if(len == chArray.length-1)
            can = true;
      }

       return can;
   }

   /**
    * Toggles only the two buttons; the password fields stay editable.
    */
   public void enableInput(boolean enable)
   {
      pb_OK.setEnabled(enable);
      pb_CANCEL.setEnabled(enable);
   }

}
