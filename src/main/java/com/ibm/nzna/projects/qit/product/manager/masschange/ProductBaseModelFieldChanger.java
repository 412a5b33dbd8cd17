/*
 * Sets the base model on every given product by building one batch of UPDATE statements, one per
 * product index, each also stamping the user, the current timestamp and the comment, and then
 * running the whole batch in a single QITSqlRunner call. A status window counts progress while the
 * statements are built, and only the replace action builds any statements.
 */
package com.ibm.nzna.projects.qit.product.manager.masschange;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.gui.StatusWin;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.storedProc.sqlRunner.QITSqlRunner;
import com.ibm.nzna.shared.util.Text;

import java.util.Vector;

public class ProductBaseModelFieldChanger
		 implements AppConst, ProductConst
{

	private boolean continueProcess = true;

	public ProductBaseModelFieldChanger()
	{
	}

	public boolean beginProcess(FieldChangerWizard wizard, Vector productList, Object data,
		String actionType, String comments)
	{
		boolean rc = false;
		int i = 0;
		int size = productList.size();
		StringBuffer sqlBuffer = new StringBuffer();
		StatusWin statusWin = new StatusWin(GUISystem.getParentFrame(wizard));

		if(actionType.equals(Str.getStr(STR_REPLACE)))
		{
			statusWin.setVisible(true);
			statusWin.setMaxValue(size);

			// stopProcess ends the loop early; statements already appended are still run.
			while(continueProcess && i < size)
			{
				statusWin.setValue(i);

				// Values pass through Text.cleanDBString before quoting; a null data value is
				// concatenated as the text null.
				sqlBuffer.append("UPDATE PRODRAFT.PRODUCT SET " +
					"BASEMODEL = '" + (data == null ? null : Text.cleanDBString((String)data)) + "', ");
				sqlBuffer.append("LASTTOUCHEDBY = '" + UserSystem.getUserId() + "', ");
				sqlBuffer.append("LASTTOUCHEDON = CURRENT TIMESTAMP, ");
				sqlBuffer.append("COMMENTS = '" + Text.cleanDBString(comments) +"' ");
				sqlBuffer.append("WHERE PRODUCTIND = " + ((Integer)productList.elementAt(i)).intValue());
				sqlBuffer.append(SqlRunner.END_DELIM);

				statusWin.setText(Str.getStr(STR_SAVING)+ " " + ((Integer)productList.elementAt(i)).intValue());

				i++;
				// Requests garbage collection after every tenth product, e.g. when i reaches 10,
				// 20 and 30.
				if(i % 10 == 0)
				{
					Runtime.getRuntime().gc();
				}
			}
		}

		rc = QITSqlRunner.sqlRunner(sqlBuffer.toString());

		sqlBuffer = null;

		//close the status window
		statusWin.dispose();

		// On failure an info box is shown before false is returned.
		if(!rc)
		{
			GUISystem.printBox(STR_INFO, STR_WIZARD_PROBLEM);
		}
		return rc;
	}

	public void stopProcess()
	{
		continueProcess = false;
	}
}
