package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.pom.PersistentRec;

import java.io.Serializable;

/**
 * One graphic linked from an addtl info record, with its own language, classification, translation
 * date and file name. The reader fills in the language and classification with records that hold
 * only an index and an empty name.
 */
public class AddtlInfoGraphic extends PersistentRec
    implements Serializable
{
	/**
	 * Kept fixed so that instances serialized earlier still deserialize. Changing it makes them
	 * unreadable.
	 */
	static final long serialVersionUID = 1000000L;

	private int graphicInd_ = 0;
	private TypeLanguageRec language_ = null;
	private String lastTranslated_ = null;
	private TypeDocClassRec docClass_ = null;
	private String filename_ = null;

	/**
	 * Creates a new instance of AddtlInfoGraphic.
	 *
	 * @param graphicInd index of the linked graphic.
	 */
	public AddtlInfoGraphic(int graphicInd)
	{
		graphicInd_ = graphicInd;
	}

	/**
	 * Returns the graphic index associated with the graphic instance.
	 *
	 * @return index
	 */
	public int getGraphicInd()
	{
		return graphicInd_;
	}

	/**
	 * Returns the language associated with the graphic instance.
	 *
	 * @return language record or null if one has not been set.
	 */
	public TypeLanguageRec getLanguage()
	{
		return language_;
	}

	/**
	 * Sets the language associated with the graphic instance.
	 *
	 * @param language language record
	 */
	public void setLanguage(TypeLanguageRec language)
	{
		language_ = language;
	}

	/**
	 * Returns the date the graphic instance was last translated.
	 *
	 * @return last translation date or null if one has not been associated with the graphic instance.
	 */
	public String getLastTranslationDate()
	{
		return lastTranslated_;
	}

	/**
	 * Sets the last translation date associated with the graphic instance.
	 *
	 * @param translationDate last translation date
	 */
	public void setLastTranslationDate(String translationDate)
	{
		lastTranslated_ = translationDate;
	}

	/**
	 * Returns the document classification assigned to the graphic instance.
	 *
	 * @return classification record or null if one has not been set.
	 */
	public TypeDocClassRec getDocClass()
	{
		return docClass_;
	}

	/**
	 * Sets the document classification associated with the graphic instance.
	 *
	 * @param docClass document classification record
	 */
	public void setDocClass(TypeDocClassRec docClass)
	{
		docClass_ = docClass;
	}

	/**
	 * Updates the type records in the instance with the corresponding
	 * record from the TypeList singleton.
	 */
	void updateTypeRecData()
	{
		// Both docClass_ and language_ must already be set, or getInd() throws
		// NullPointerException. If TypeList has no entry for an index, the current record is kept
		// unchanged.
		TypeList t = TypeList.getInstance();
		TypeDocClassRec newDocClass = (TypeDocClassRec)t.objectFromInd(docClass_.getInd(),
			TypeList.TYPE_DOCCLASS);
		if (newDocClass!=null)
			docClass_ = newDocClass;
		TypeLanguageRec newLangRec = (TypeLanguageRec)t.objectFromInd(language_.getInd(),
			TypeList.TYPE_LANGUAGE);
		if (newLangRec!=null)
			language_ = newLangRec;
		return;
	}
	
	public void setFilename(String filename)
	{
		filename_ = filename;
	}

	public String getFilename()
	{
		return filename_;
	}
}
