package com.ibm.nzna.projects.qit.app;

/**
 * InitializeWindow.java
 * <p>
 * This interface is to be implemented when the initialization window
 * overrides the main initialization window of the application.
 */
public interface InitializeWindow
{
	public void	setText(String text);

	public void	setText(int textIndex);

	public void	dispose();


}//InitializeWindow
