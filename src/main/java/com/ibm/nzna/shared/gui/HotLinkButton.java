/*
 * Makes a HotLinkLabel variant that is meant to act as a button. Each constructor passes its
 * arguments unchanged to the HotLinkLabel constructor of the same shape and then calls
 * setProperties, which passes false to the inherited showSelection. Because that call comes after
 * the superclass constructor has finished, it is applied to a fully built label whichever
 * constructor is used.
 */
package com.ibm.nzna.shared.gui;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

/**
 * HotLink Buttons turn into links, when the mouse passes over them.
 * They work just like buttons, but with actionListeners
 * 
 */
public class HotLinkButton extends HotLinkLabel {

	//(Ctor)*************************************************************
	public HotLinkButton() {
		super();		
		setProperties();
	}

	//(Ctor)*************************************************************
	public HotLinkButton(String text) {
		super(text);		
		setProperties();
	}

	//(Ctor)*************************************************************
	public HotLinkButton(ImageIcon imageIcon) {
		super(imageIcon);		
		setProperties();
	}

	//(Ctor)*************************************************************
	public HotLinkButton(String text, ImageIcon imageIcon) {
		super(text, imageIcon);		
		setProperties();
	}

	//(Ctor)*************************************************************
	public HotLinkButton(String text, ImageIcon imageIcon, String actionCommand) {
		super(text, imageIcon, actionCommand);		
		setProperties();
	}

	//(Ctor)*************************************************************
	public HotLinkButton(String text, ImageIcon imageIcon, String actionCommand, int id) {
		super(text, imageIcon, actionCommand, id);		
		setProperties();
	}

	//(Ctor)*************************************************************
	public HotLinkButton(String text, int id) {
		super(text, id);		
		setProperties();
	}

	//(Ctor)*************************************************************
	public HotLinkButton(ImageIcon imageIcon, int id) {
		super(imageIcon, id);		
		setProperties();
	}

	//(Ctor)*************************************************************
	public HotLinkButton(String text, ImageIcon imageIcon, int id) {
		super(text, imageIcon, id);		
		setProperties();
	}

	//(Ctor)*************************************************************
	public HotLinkButton(String text, ImageIcon imageIcon, String actionCommand, int id, Object data) {
		super(text, imageIcon, actionCommand, id, data);		
		setProperties();
	}

	//(Ctor)*************************************************************
	public HotLinkButton(String text, int id, Object data) {
		super(text, id, data);		
		setProperties();
	}

	//(Ctor)*************************************************************
	public HotLinkButton(ImageIcon imageIcon, int id, Object data) {
		super(imageIcon, id, data);		
		setProperties();
	}

	//(Ctor)*************************************************************
	public HotLinkButton(String text, ImageIcon imageIcon, int id, Object data) {
		super(text, imageIcon, id, data);		
		setProperties();
	}

	//(setProperties)****************************************************
	private void setProperties() {
		// This is the only setting that every constructor shares, so adding another button-wide
		// setting here keeps all the constructor overloads in step.
		showSelection(false);
	}

	//(Ctor)*************************************************************
	public HotLinkButton(String text, ActionListener listener) {
		// Follows the same pattern as the other constructors: the listener goes only to the
		// superclass constructor, and setProperties still runs after it.
		super(text, listener);
		setProperties();
	}


}
