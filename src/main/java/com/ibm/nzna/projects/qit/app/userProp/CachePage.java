/*
 * Preference panel for the file cache. Two checkboxes mirror the boolean properties for caching
 * type lists and brand associations, and a Clear button deletes both kinds of cache file from
 * CacheSystem's cache directory. Checkbox states are read once at construction; saveInfo writes
 * them back and deletes the files of any kind that was switched off.
 */
package com.ibm.nzna.projects.qit.app.userProp;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.CacheSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.FileUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/***********************************
 * Class Description: Set prefs for file system cache
 ***********************************/
public class CachePage extends JPanel implements AppConst, ActionListener {
	private JCheckBox	ck_CACHE_LISTS			= null;
	private JCheckBox	ck_CACHE_BRANDS			= null;
	private DButton		pb_CLEAR				= null;

	/*****************************************
	 * Constructor.
	 *****************************************/
	public CachePage() {
		super();

		initialize();
	}

	private void initialize() {
		ck_CACHE_LISTS		= new JCheckBox(Str.getStr(STR_CACHE_TYPE_LISTS));
		ck_CACHE_BRANDS		= new JCheckBox(Str.getStr(STR_CACHE_BRANDS_FAMILIES));
		pb_CLEAR			= new DButton(Str.getStr(STR_CLEAR_CACHE));

		pb_CLEAR.addActionListener(this);

		setLayout(null);

		add(ck_CACHE_LISTS);
		add(ck_CACHE_BRANDS);
		add(pb_CLEAR);

		refreshData();
	}

	private void refreshData() {
		ck_CACHE_LISTS.setSelected(PropertySystem.getBool(PropertySystem.PROPERTY_CACHE_TYPE_LISTS));
		ck_CACHE_BRANDS.setSelected(PropertySystem.getBool(PropertySystem.PROPERTY_CACHE_BRAND_ASSOC));
	}

	public void doLayout() {
		int x			= 5;		// all components will be indented 5 pixels
		int y			= 5;
		int rowHeight	= GUISystem.getRowHeight();

		Dimension size	= getSize();

		super.doLayout();

		// Width subtracts x twice to keep a 5-pixel margin on both sides.
		ck_CACHE_LISTS.setBounds(x, y, size.width - (x * 2), rowHeight);
		y += rowHeight;

		ck_CACHE_BRANDS.setBounds(x, y, size.width - (x * 2), rowHeight);
		// Advancing two rows leaves one blank row between the checkboxes and the Clear button.
		y += (rowHeight * 2);

		pb_CLEAR.setBounds(x, y, 100, 25);
	}

	public void actionPerformed(ActionEvent e) {
		// Clearing ignores the checkbox states and removes both caches, then shows a completion
		// box; the properties are not changed here.
		if (e.getSource() == pb_CLEAR) {
			clearListCache();
			clearBrandCache();
			GUISystem.printBox(STR_INFO, STR_COMPLETE);
		}
	}

	protected boolean saveInfo() {
		boolean	cacheLists		= ck_CACHE_LISTS.isSelected();
		boolean	cacheBrands		= ck_CACHE_BRANDS.isSelected();

		PropertySystem.putBool(PropertySystem.PROPERTY_CACHE_TYPE_LISTS, cacheLists);
		PropertySystem.putBool(PropertySystem.PROPERTY_CACHE_BRAND_ASSOC, cacheBrands);

		// The properties are saved first, and only a cache now turned off is emptied; a cache left
		// on keeps its files.
		if (!cacheLists) {
			clearListCache();
		}

		if (!cacheBrands) {
			clearBrandCache();
		}

		return true;
	}

	private void clearListCache() {
		File		homeDir		= new File(CacheSystem.getCacheDir());
		String[]	files;

		if (homeDir != null) {
			// Lists only names accepted by TypeListFilter. File.list returns null when the path is
			// not a readable directory, which the next check handles.
			files	= homeDir.list(new TypeListFilter());

			if ((files != null) &&
				(files.length > 0)) {

				for (int i = 0; i < files.length; i++) {
					try {
						// The names are relative to the cache dir. A file that cannot be deleted is
						// skipped so the remaining files are still tried.
						FileUtil.deleteFile(new File(homeDir, files[i]).getPath());
					} catch (Exception ex) {
						// don't care
					}
				}
			}
		}
	}

	private void clearBrandCache() {
		File		homeDir		= new File(CacheSystem.getCacheDir());
		String[]	files;

		if (homeDir != null) {
			// Same steps as clearListCache, but matching brand association cache files through
			// BrandListFilter.
			files	= homeDir.list(new BrandListFilter());

			if ((files != null) &&
				(files.length > 0)) {

				for (int i = 0; i < files.length; i++) {
					try {
						FileUtil.deleteFile(new File(homeDir, files[i]).getPath());
					} catch (Exception ex) {
						// don't care
					}
				}
			}
		}
	}
}
