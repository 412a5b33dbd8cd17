/*
 * Entry point: main only constructs the main window, whose constructor shows it.
 */
package com.torritix.a;

import com.torritix.a.gui.AppWindow;

public class A {
	
	public A()
	{
		
	}

	public static void main(String[] args) 
	{

		AppWindow window = new AppWindow();

	}
}
