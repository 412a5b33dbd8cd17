/*
 * Rewrites a property file in place through SecureProperties. The first argument names the file
 * and the second picks encrypt (-e) or decrypt (-d) mode. The file is then loaded and saved back
 * over itself. Any exception is printed, and the run ends with nothing written after that point.
 */
package com.ibm.nzna.tools.crypt;

import com.ibm.nzna.shared.util.SecureProperties;

import java.io.FileInputStream;
import java.io.FileOutputStream;

//-----------------------------------------------------------------------------
/**
	This class is used to encrypt or decrypt a property file.
 */
//-----------------------------------------------------------------------------
public class PropertyEncryptor
{

//-----------------------------------------------------------------------------
public static void main(String[] argv)
{
	try
	{
		// check for parameters
		if (argv.length < 2)
		{
			System.out.println("Parameters:  filename [-e | -d]");
			return;
		}

		String	filename	= argv[0];
		FileInputStream	fileIO	= new FileInputStream(filename);
		SecureProperties	secureProperties	= new SecureProperties();

		// Each branch sets the two flags to opposite values. Any other switch exits with status -1
		// before the file is read.
		if (argv[1].equals("-e"))
		{
			secureProperties.setEncrypt(true);
			secureProperties.setDecrypt(false);
			System.out.println("Encrypting: " + filename);
		}
		else if (argv[1].equals("-d"))
		{
			secureProperties.setEncrypt(false);
			secureProperties.setDecrypt(true);
			System.out.println("Decrypting: " + filename);
		}
		else
		{
			System.out.println("No valid parameters specified");
			System.exit(-1);
		}

		// load file
		secureProperties.load(fileIO);
		// The input must be closed before the output stream opens, because both use the same file
		// and opening it for output truncates it.
		fileIO.close();

		// re-save
		FileOutputStream	fileOut	= new FileOutputStream(filename);
		try
		{
			secureProperties.save(fileOut, "Encrypted file");
		}
		finally
		{
			fileOut.close();
		}
		System.out.println("Operation Complete");
	}
	catch (Exception ex)
	{
		ex.printStackTrace();
	}
}
}
