/*
 * Edits one proxy host and port, for either an HTTP proxy or a SOCKS proxy chosen at construction,
 * inside a wizard step. The constructor labels the fields for the chosen mode, loads stored values
 * through refreshData, and listens for language changes so setText can relabel the page. saveInfo
 * writes both fields to the same two stored keys in either mode. It mirrors them into the JVM's
 * proxy system properties, or removes those properties when either field is empty.
 */
package com.ibm.nzna.projects.qit.app.appProp;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.wizard.WizardStep;

import java.awt.Dimension;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Internet Set Properties.
 *
 *<P>
 * Handles an http proxy as well as a socks proxy.
 */
public class InternetPage extends WizardStep implements PropertyListener, AppConst {
	private JLabel st_HELP = null;

	private JLabel st_SOCKS_SERVER = null;

	private JLabel st_SOCKS_PORT = null;

	private JTextField ef_SOCKS_SERVER = null;
	private JTextField ef_SOCKS_PORT = null;
	/**
	 * Static, so the mode is shared by every instance: constructing a new page switches the labels
	 * and the system property names that saveInfo uses for all pages of this class.
	 */
	private static boolean proxyFlag = false;

	/**
	 * @param useProxy true for an http proxy, false for a socks proxy
	 */
	public InternetPage(boolean useProxy) {
		proxyFlag = useProxy;
		st_HELP = new JLabel();
		st_SOCKS_SERVER = new JLabel();
		st_SOCKS_PORT = new JLabel();

		ef_SOCKS_SERVER = new JTextField("");
		// Only digits are accepted, in a field five columns wide; 1080 shows until refreshData
		// replaces it with a stored non-null port.
		ef_SOCKS_PORT = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_NUMERIC), "1080", 5);

		st_HELP.setVerticalAlignment(SwingConstants.TOP);

		setText();
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);

		setLayout(null);
		add(st_HELP);
		add(st_SOCKS_SERVER);
		add(ef_SOCKS_SERVER);
		add(ef_SOCKS_PORT);
		add(st_SOCKS_PORT);

		// Runs last, after the labels are set, so stored values override the empty server and the
		// 1080 port; any exception is swallowed and leaves those defaults in place.
		refreshData();
	}

	/**
	 * Creates Internet examine panel.
	 */
	public InternetPage() {
		this(false);
	}

	public void doLayout() {
		int y = 5;
		int rowHeight = GUISystem.getRowHeight();
		Dimension size = getSize();

		// The help label takes a fixed 65 pixel band, and the rows start 70 pixels down, one row
		// height each, with labels at x 5 and fields at x 155.
		st_HELP.setBounds(5, y, size.width - 5, 65);
		y+= 70;
		st_SOCKS_SERVER.setBounds(5, y, 150, rowHeight);
		ef_SOCKS_SERVER.setBounds(155, y, 200, rowHeight);
		y+= rowHeight;
		st_SOCKS_PORT.setBounds(5, y, 150, rowHeight);
		ef_SOCKS_PORT.setBounds(155, y, 200, rowHeight);
	}

	/** Language has changed, refresh the text
	 */
	public void propertyChanged(int property, Object value) {
		if(property == PropertySystem.PROPERTY_LANGUAGE) {
			setText();
		}
	}

	/** Set all the makeup text on the page 
	 */
	private void setText() {
		if (proxyFlag) {
			st_HELP.setText(Str.getStr(STR_INTERNET_PAGE_PROXY_HELP));
			st_SOCKS_SERVER.setText(Str.getStr(STR_PROXY_SERVER));
			st_SOCKS_PORT.setText(Str.getStr(STR_PROXY_PORT));
		}
		else {
			st_HELP.setText(Str.getStr(STR_INTERNET_PAGE_HELP));
			st_SOCKS_SERVER.setText(Str.getStr(STR_SOCKS_SERVER));
			st_SOCKS_PORT.setText(Str.getStr(STR_SOCKS_PORT));
		}
	}

	/** Set the data in the edit fields
	 */
	private void refreshData() {
		String socksSvr = null;
		String socksPort = null;

		try {
			socksSvr = PropertySystem.getString(PropertySystem.PROPERTY_SOCKS_SERVER);
			socksPort = PropertySystem.getString(PropertySystem.PROPERTY_SOCKS_PORT);

			// A missing stored value keeps the field's current text instead of blanking it.
			if(socksSvr != null) {
				ef_SOCKS_SERVER.setText(socksSvr);
			}
			if(socksPort != null) {
				ef_SOCKS_PORT.setText(socksPort);
			}
		} catch(Exception ex) {}
	}

	/** Save the info from the panel into the properties
	 */
	public boolean saveInfo() {
		String socksSvr = ef_SOCKS_SERVER.getText();
		String socksPort = ef_SOCKS_PORT.getText();

		try {
			// If either field is empty, both stored values are cleared and the JVM proxy
			// properties for this mode are removed.
			if (socksSvr == null || socksPort == null || socksSvr.length() <= 0 || socksPort.length() <= 0) {
				PropertySystem.put(PropertySystem.PROPERTY_SOCKS_SERVER, "");
				PropertySystem.put(PropertySystem.PROPERTY_SOCKS_PORT, "");
				// Only the property pair for the current mode is cleared; the other mode's pair is
				// left as it was.
				System.clearProperty(proxyFlag ? "proxyHost" : "socksProxyHost");
				System.clearProperty(proxyFlag ? "proxyPort" : "socksProxyPort");
			}
			else {
				// proxyHost/proxyPort are the standard JDK networking properties for an HTTP
				// proxy, and socksProxyHost/socksProxyPort are those for a SOCKS proxy.
				Properties p = System.getProperties();
				PropertySystem.put(PropertySystem.PROPERTY_SOCKS_SERVER, socksSvr);
				PropertySystem.put(PropertySystem.PROPERTY_SOCKS_PORT, socksPort);
				if (proxyFlag) {
					p.put("proxyHost", socksSvr);
					p.put("proxyPort", socksPort);
				}
				else {
					p.put("socksProxyHost", socksSvr);
					p.put("socksProxyPort", socksPort);
				}
				System.setProperties(p);
			}
		} catch(Exception ex) {}

		// Always reports success, even when storing failed and the exception was swallowed.
		return(true);
	}

	protected void free() {
		PropertySystem.removePropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);
	}

	public String getTitle() {
		return(Str.getStr(STR_INTERNET_PAGE_HELP_TITLE));
	}

}
