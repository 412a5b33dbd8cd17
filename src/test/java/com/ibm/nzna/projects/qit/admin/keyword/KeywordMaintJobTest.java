package com.ibm.nzna.projects.qit.admin.keyword;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.type.TypeDocCatRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.ThemeSystem;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.InfoBoxDlg;
import com.ibm.nzna.tools.QuestLogon;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

/**
 * The old keyword screen (Admin > Keywords, job A12) deletes a document category as its Delete
 * button does, through KeywordEdit.delete(10, rec): the TIGRIS.TYPEDOCCAT row goes, the category
 * leaves type list 10 and the "Category deleted" box is shown (and dismissed here). The other paths
 * of KeywordEdit open with a modal entry dialog.
 */
public class KeywordMaintJobTest {

	@Test
	public void documentCategoryIsDeleted() throws Exception {
		QuestLogon.logon();
		new PropertySystem();
		new ImageSystem();
		new ThemeSystem();
		new FontSystem();
		TypeList.getInstance().initialize(false);
		// the screen's dialogs are parented on the window that holds it
		KeywordMaintPanel panel = new KeywordMaintPanel();
		new AppDefaultWin().getContentPane().add(panel);
		new KeywordEdit(panel);
		int ind = (int) (System.currentTimeMillis() % 100000) + 500000;
		SQLMethod sql = new SQLMethod(1, "KeywordMaintJobTest", 5);
		PreparedStatement insert = sql.getConnection().prepareStatement(
				"INSERT INTO TIGRIS.TYPEDOCCAT (DOCCATIND, LANGUAGEIND, DESCRIPT, DBUSER, CHANGEDTIME) VALUES (?, 1, ?, 'QITUSER', CURRENT TIMESTAMP)");
		insert.setInt(1, ind);
		insert.setString(2, "H4 category " + ind);
		insert.executeUpdate();
		TypeDocCatRec rec = new TypeDocCatRec(ind, "H4 category " + ind);
		TypeList.addToList(rec, 10);

		Thread delete = new Thread(() -> KeywordEdit.delete(10, rec));
		delete.start();
		QuestLogon.showing(InfoBoxDlg.class).dispose();
		delete.join(10000);

		ResultSet rs = sql.createStatement().executeQuery("SELECT 1 FROM TIGRIS.TYPEDOCCAT WHERE DOCCATIND = " + ind);
		assertFalse(rs.next());
		sql.close();
		assertFalse(TypeList.getInstance().getTypeList(10).contains(rec));
	}
}
