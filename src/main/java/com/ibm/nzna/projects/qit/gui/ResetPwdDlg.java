/*
 * Runs a modal dialog that makes a user replace their password and records the change in a
 * password history table. getResponse stores the user's id, name and current password, builds the
 * controls, and blocks while the dialog is shown. OK runs saveData, which checks the entries in a
 * fixed order, changes the password through LoggedUserRec, then updates the history through
 * updateReusablePwd. The dialog's result is the rc field, which only a completed change sets to
 * true.
 */
package com.ibm.nzna.projects.qit.gui;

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
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;

/**
 * Change Password Dialog
 */
public class ResetPwdDlg extends JDialog implements DataLengths, AppConst, ActionListener, KeyListener
{
	// instance vars - GUI
	private DButton				pb_OK							= null;
	private DButton				pb_CANCEL						= null;
	private JPasswordField 			ef_CURRENTPASS					= null;
	private JPasswordField 			ef_NEWPASS						= null;
	private JPasswordField 			ef_NEWPASS1						= null;
	private JLabel				st_CURRENTPASS					= null;
	private JLabel				st_NEWPASS						= null;
	private JLabel				st_NEWPASS1						= null;
	private JLabel				st_DIRECTIONS					= null;
	/**
	 * Result returned by getResponse; false unless saveData finishes a change, so closing or
	 * cancelling leaves it false.
	 */
	private boolean			rc								= false;
	/**
	 * Current password passed to getResponse; after a successful change setPassword replaces it
	 * with the confirmation entry.
	 */
	private String			password;
	private String			currentPassword,userId;
	private String			name;
	private int				attempts = 0;
	private String 				newPassword;

/**
 * Modal, fixed at 300 by 230 and centred; no controls exist until getResponse calls
 * createControls.
 */
public ResetPwdDlg(Frame parent)
{
	super(parent, Str.getStr(STR_CHANGE_PASSWORD), true);

	setResizable(false);
	setSize(300,230);
	WinUtil.centerWindow(this);
}
/**
 * If any of the three strings is null nothing is shown and false is returned. Otherwise setVisible
 * blocks, because the dialog is modal, until dispose runs, so the returned rc reflects what the
 * user did.
 */
public boolean getResponse(String xuserId, String name, String password, int attempts)
{
	try {
		 if( xuserId != null && name != null && password != null ) {
		 	this.password = password;
		 	userId = xuserId;
		 	this.name = name;
		 	this.attempts = attempts;
		 	createControls();
		 	setVisible(true);
		 }
	}
	catch(Exception e) {
		LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
	}
	return(rc);
}
public void createControls()
{
	try {

		Container oldContentPanel = getContentPane();
		LoggedUserRec userRec = UserSystem.getLoggedUserRec();

                 System.out.println(userRec);	
		 st_CURRENTPASS = new JLabel(Str.getStr(STR_CURRENT_PASSWORD));
		 st_NEWPASS     = new JLabel(Str.getStr(STR_NEW_PASSWORD));
                 st_NEWPASS1     = new JLabel(Str.getStr(STR_NEW_PASSWORD1));
                 st_DIRECTIONS  = new JLabel(Str.getStr(STR_NEW_EXPIRY_USER));           

		 // Each field uses a MaskDocument built with the upper mask type and LENGTH_PASSWORD.
		 ef_CURRENTPASS	 = new JPasswordField(new MaskDocument(MaskDocument.MASKTYPE_UPPER, LENGTH_PASSWORD), "", 0);
		 ef_NEWPASS      = new JPasswordField(new MaskDocument(MaskDocument.MASKTYPE_UPPER, LENGTH_PASSWORD), "", 0);
		 ef_NEWPASS1     = new JPasswordField(new MaskDocument(MaskDocument.MASKTYPE_UPPER, LENGTH_PASSWORD), "", 0);

		 pb_OK			= new DButton(Str.getStr(STR_OK));
		 pb_CANCEL		= new DButton(Str.getStr(STR_CANCEL));
	
		 st_DIRECTIONS.setVerticalAlignment(SwingConstants.TOP);
        
		 // A null layout means every position comes from doLayout.
		 oldContentPanel.setLayout(null);
		 oldContentPanel.add(st_DIRECTIONS);
		 oldContentPanel.add(ef_CURRENTPASS);
		 oldContentPanel.add(st_CURRENTPASS);
		 oldContentPanel.add(ef_NEWPASS);
		 oldContentPanel.add(st_NEWPASS);
		 oldContentPanel.add(ef_NEWPASS1);
		 oldContentPanel.add(st_NEWPASS1);

		 oldContentPanel.add(pb_OK);
		 oldContentPanel.add(pb_CANCEL);

		 pb_OK.addActionListener(this);
		 pb_CANCEL.addActionListener(this);
		 pb_OK.addKeyListener(this);
		 pb_CANCEL.addKeyListener(this);

		 // Enter in a field reaches actionPerformed, which only acts on the two buttons, so it
		 // does nothing there.
		 ef_CURRENTPASS.addActionListener(this);
		 ef_NEWPASS.addActionListener(this);	
		 ef_NEWPASS1.addActionListener(this);
        	
	}
	catch(Exception e) {
		LogSystem.log(LogSystem.LOG_ALWAYS, e);
	}
}
/**
 * Over-ride doLayout().
 */
public void doLayout()
{
		int x_Edge,y_Edge;
		x_Edge       = 15;
		y_Edge       = 15;
		Dimension d = getSize();
		// Positions are measured in row heights. For example, with a row height of 20 the
		// directions label sits at y 15 and is 100 high, the next row starts at 15 + 104 = 119,
		// and the three label and field pairs go at 119, 139 and 159, with each field at x 135.
		int s = GUISystem.getRowHeight();
		super.doLayout();
		try {
		st_DIRECTIONS.setBounds(x_Edge,y_Edge, d.width-(x_Edge+4), s*5);
		 y_Edge = y_Edge + (int)(s * 5.2);

		st_CURRENTPASS.setBounds(x_Edge,y_Edge, 120, s);
		ef_CURRENTPASS.setBounds(x_Edge+120,y_Edge, 130, s);
		y_Edge = y_Edge + s;

		st_NEWPASS.setBounds(x_Edge,y_Edge, 120, s);
		ef_NEWPASS.setBounds(x_Edge+120,y_Edge, 130, s);
		y_Edge = y_Edge + s;

		st_NEWPASS1.setBounds(x_Edge,y_Edge, 120, s);
		ef_NEWPASS1.setBounds(x_Edge+120,y_Edge, 130, s);
		y_Edge = y_Edge + s;


		// Buttons are anchored 60 pixels above the dialog's bottom edge, so at the 230 height they
		// sit at y 170.
		pb_OK.setBounds(x_Edge, d.height - 60, 70, 25);
		pb_CANCEL.setBounds(x_Edge + 75, d.height - 60, 80, 25);
		}
		catch(Exception e) {
				LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
}
public void actionPerformed(ActionEvent e) {
		 if (e.getSource() == pb_OK) {
				if (saveData())
					dispose();
		}
		else
		if (e.getSource() == pb_CANCEL) {
				rc = false;
				dispose();
		}
}
/**
 * Replaces the global logged user record with a new one for this user before checking anything.
 * The first failed check shows its message, and the local rc stays false. Most checks use the raw
 * field text, while the typed current password and the new password are upper-cased for the
 * compare and the encryption.
 */
public boolean saveData()
{
	boolean rc 		  = false;
	String cp	 	  = new String(ef_CURRENTPASS.getPassword()).toUpperCase();
	LoggedUserRec userRec = new LoggedUserRec(userId, name);
	UserSystem.setLoggedUserRec(userRec);
	currentPassword = password;
	String temp_pass = new String(ef_NEWPASS.getPassword()).toUpperCase();
	// The encrypted value is taken before the record's password is set back to the old one on the
	// next lines, because getEncryptedPassword leaves the new text in the record.
	String encryptPwd = getEncryptedPassword(temp_pass,userRec);
	String newPassword = new String(ef_NEWPASS1.getPassword()).toUpperCase();
	try {
		if (userRec != null)
			userRec.setPassword(currentPassword);
		}
	catch(Exception e)
	{
	    LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
	}

	if (!currentPassword.equals(cp))
	    GUISystem.printBox(Str.getStr(STR_ERROR),Str.getStr(STR_PASSWORD_WRONG));
	else
	if(new String(ef_NEWPASS.getPassword()).length() < 8)
	    GUISystem.printBox(Str.getStr(STR_ERROR),Str.getStr(STR_ALPHANUM_PASSWORD));
	else
	if(new String(ef_NEWPASS1.getPassword()).length() < 8)
	    GUISystem.printBox(Str.getStr(STR_ERROR),Str.getStr(STR_ALPHANUM_PASSWORD1));
	else
	if (!(new String(ef_NEWPASS.getPassword()).equals(new String(ef_NEWPASS1.getPassword()))))
	    GUISystem.printBox(Str.getStr(STR_ERROR),Str.getStr(STR_NEW_PASSWORD_NO_MATCH));
	else
	if (currentPassword.equals(new String(ef_NEWPASS.getPassword())))
	    GUISystem.printBox(Str.getStr(STR_ERROR),Str.getStr(STR_NEW_PASSWORD_IS_OLD));
	else
	if (new String(ef_NEWPASS.getPassword()).indexOf(currentPassword) != -1 
	    || currentPassword.indexOf(new String(ef_NEWPASS.getPassword())) != -1)
	    GUISystem.printBox(Str.getStr(STR_ERROR),Str.getStr(STR_NEW_PASSWORD_CONTAINS_OLD));
	else
        if (new String(ef_NEWPASS.getPassword()).indexOf(userId) != -1
            || userId.indexOf(new String(ef_NEWPASS.getPassword())) != -1)
            GUISystem.printBox(Str.getStr(STR_ERROR),Str.getStr(STR_USERID_PASSWORD));
	else
	if(checkAlphaNum(new String(ef_NEWPASS.getPassword())))	
	    GUISystem.printBox(Str.getStr(STR_ERROR),Str.getStr(STR_ALPHANUM_PASSWORD));
	else
	if(encryptPwd != null && checkReusablePwd(encryptPwd))
	{
	    GUISystem.printBox(Str.getStr(STR_INFO),Str.getStr(STR_SAME_PASSWORD));
	}
	else
	{
		currentPassword = new String(ef_NEWPASS.getPassword()).toUpperCase();
		rc = true;
	}
	
	if (rc)
	{
		enableInput(false);
                // Input is disabled while the change and the history update run; a false result
                // from either shows the unavailable message.
                rc = userRec.changePassword(currentPassword);
		if(rc)
		{
		  rc = updateReusablePwd(encryptPwd);
		  this.newPassword = newPassword;
		  setPassword(newPassword);
		}
		
		enableInput(true);
		if (rc)
		{
			GUISystem.printBox(Str.getStr(STR_INFO),Str.getStr(STR_PASSWORD_CHANGED));
			// Only here is the dialog's result field set, so getResponse returns true only when
			// both the change and the history update worked.
			this.rc = rc;
	        }

		if (!rc)
		{
		   GUISystem.printBox(Str.getStr(STR_INFO),Str.getStr(STR_LOGIN_UNAVAILABLE));	
		}
				
	}
	userRec = null;
	return(rc);
}
/**
 * Counts letters, meaning A to Z and a to z. It rejects a password that is all letters or all but
 * one letter, or that has no letters. A mix is then checked by its digit count. For example,
 * "ABCDEFG1" has 7 of 8 letters and is rejected, while "ABCDEF12" has 6 letters and 2 digits and
 * passes.
 */
private boolean checkAlphaNum(String new_pwd)
{
  boolean can = false;
  int i,j, len = 0;
  char chArray[] = new_pwd.toCharArray();
  for(i = 0; i < chArray.length; i++)
  {
	j = (int)chArray[i];
        if (j <= 122 && j >= 65){
           if (j <= 90)
                len++;
	   if (j >= 97)
		len++;
	}
  }
  if(len == chArray.length){
	can = true;
  }
  else if (len == chArray.length - 1){
	can = true;
  }
  else if( len != 0)
  {
     len = 0;
     for(i = 0; i < chArray.length; i++)
     {
	j = (int)chArray[i];
        if (j <= 57 && j >= 48)
           len++;
     }
     if (len == chArray.length)
       can = true;
     else if(len == chArray.length - 1)
       can = true;
  }
  else
   can = true;
  
return can;
}

/**
 * Escape single quotes so the value can be placed inside an SQL string literal.
 */
private static String quoteSql(String value)
{
	// For example, O'NEIL becomes O''NEIL; null is returned as null.
	return value == null ? null : value.replace("'", "''");
}

/**
 * Returns true if any stored history entry for the user equals the encrypted value. The stored
 * value is trimmed first, so trailing spaces don't stop a match. If the query fails it rolls back
 * and returns false.
 */
public boolean checkReusablePwd(String encryptPwd)
{
   //Select all the passwords of this user and compare them with the encrypted password
      SQLMethod sqlMethod = new SQLMethod(1, "ResetPwdDlg.checkReusablePwd", 5);
      boolean sqlMethodClosed = false;

      int i = 0;
      boolean exist = false;
      try
      {
	 
         Statement stmt = sqlMethod.createStatement();
         ResultSet rs = stmt.executeQuery("SELECT A.PASSWORD,A.USERID " +
			                     " FROM TIGRIS.USERIDPASSWORDS A, TIGRIS.USERID B "+
			                     " WHERE  B.USERID = '"+quoteSql(userId)+"'"+
			                     " AND "+
			                     " A.USERID=B.USERID "+
			                     " ORDER BY A.CHANGEDTIME "+
                                             "FOR FETCH ONLY ");
         
			
         while(rs.next())
         {
             String dbPassword = rs.getString(1).trim();
             if(dbPassword.equals(encryptPwd))
	     {
		 exist = true;
              }
             
         }
         // The SQLMethod is closed here and flagged, so the catch block does not close it a second
         // time.
         rs.close();
	 sqlMethod.close();
	 sqlMethodClosed = true;

         return exist;
     }
     catch(Exception e)
     {
          LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
	  sqlMethod.rollBack();
	  if (!sqlMethodClosed) sqlMethod.close();
     }
     return exist;
}
/**
 * Leaves the given plain password set on the record as a side effect, so the caller has to reset
 * it afterwards.
 */
public String getEncryptedPassword(String password, LoggedUserRec userRec)
{
	
	userRec.setPassword(password);
	userRec.encryptPassword();
	return userRec.getEncryptedPassword();
}
/**
 * Counts the user's history rows first. With exactly 6, the row with the oldest CHANGEDTIME is
 * deleted before the new one is inserted, so the history stays at six. With fewer than 6 it only
 * inserts. With more than 6 nothing is written and false is returned.
 */
public boolean updateReusablePwd(String encryptPwd)
{
      boolean urp = false;
      SQLMethod sqlMethod = new SQLMethod(1, "ResetPwdDlg.updateReusablePwd", 5);
      boolean sqlMethodClosed = false;
      int i = 0;
      String newPassword = null;
      ResultSet rs   = null;
      try
      {
	 
         Statement stmt = sqlMethod.createStatement();
         rs = stmt.executeQuery("SELECT A.PASSWORD "+
			        " FROM TIGRIS.USERIDPASSWORDS A "+
			        " WHERE  A.USERID = '"+quoteSql(userId)+"' "+
                                "FOR FETCH ONLY ");
			

         
	 if(rs != null)
	 {
	     int k = 0;
             while(rs.next()) k++;
	     if( k == 6 )
	     {
		   stmt.executeUpdate("DELETE FROM TIGRIS.USERIDPASSWORDS "+ 
				      " WHERE  USERID = '"+quoteSql(userId)+"' AND CHANGEDTIME= (  SELECT MIN(CHANGEDTIME)"+
				      " FROM TIGRIS.USERIDPASSWORDS "+
				      " WHERE USERID = '"+quoteSql(userId)+"'"+")");
				    
	    
		   stmt.executeUpdate("INSERT INTO TIGRIS.USERIDPASSWORDS "+
				      " VALUES ( '"+quoteSql(userId)+"',"+
				      "'"+quoteSql(encryptPwd)+"',"+
                                      " CURRENT TIMESTAMP )");

		    urp = true;
	     }
	     else if(k < 6)
	     {   
		   stmt.executeUpdate("INSERT INTO TIGRIS.USERIDPASSWORDS "+
				      " VALUES ( '"+quoteSql(userId)+"',"+
				      "'"+quoteSql(encryptPwd)+"',"+
                                      " CURRENT TIMESTAMP )");

		    urp = true;
	     }  
	 }	
	 else	
	 {
		   // In this branch the insert runs but urp stays false.
		   stmt.executeUpdate("INSERT INTO TIGRIS.USERIDPASSWORDS " +
                                      " VALUES ( '"+quoteSql(userId)+"',"+
				      "'"+quoteSql(encryptPwd)+"',"+
                                      " CURRENT TIMESTAMP )");
	 }
	 rs.close();
	 sqlMethod.close();
	 sqlMethodClosed = true;
     }
     catch(Exception e)
     {
          LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
	  sqlMethod.rollBack();
	  if (!sqlMethodClosed) sqlMethod.close();
     }
	
     return urp;
}
/**
 * Only the buttons are toggled; the password fields stay editable.
 */
public void enableInput(boolean enable)
{
	pb_OK.setEnabled(enable);
	pb_CANCEL.setEnabled(enable);

}
/**
 * Returns true for any input; the actual change goes through LoggedUserRec.changePassword in
 * saveData.
 */
private boolean changePassword(String currentPassword)
{
	boolean rc = true;

	return(rc);
}
public void keyReleased(KeyEvent e) {}
public void keyTyped(KeyEvent e) {}

/**
 * Enter and Space on a focused button behave like clicking it. Cancel here closes without touching
 * rc, which is still false at that point.
 */
public void keyPressed(KeyEvent e) {
		  switch(e.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					 if (e.getSource() == pb_OK) {
							if (saveData())
								dispose();
					 }
					 else
					 if (e.getSource() == pb_CANCEL) {
							dispose();
					 }
					 break;

				case KeyEvent.VK_SPACE:
					 if (e.getSource() == pb_OK) {
							if (saveData())
								dispose();
					 }
					 else
					 if (e.getSource() == pb_CANCEL) {
							dispose();
					 }
					 break;
		  }
}
/**
 * Called after a successful change with the confirmation field's upper-cased text, which saveData
 * has already checked equals the new password entry.
 */
public void setPassword(String password)
{
	this.password = password;
}
public String getPassword()
{
	return password;
}
}
