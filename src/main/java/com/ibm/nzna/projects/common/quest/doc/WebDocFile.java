package com.ibm.nzna.projects.common.quest.doc;

import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.Text;

import java.io.Serializable;

/**
 * a file attached to a web document
 */
public class WebDocFile implements Serializable
{
	public WebDocFile()
	{

	}

	/**
	 * The filename must not be null. A URL on the FTP host gives both filename and location. A
	 * path keeps only its last part, and a bare name is used as it is.
	 */
	public WebDocFile(String filename)
	{
		if (filename.indexOf("ftp.vendor.example") >= 0)
		{
			setInformationFromURL(filename);
		}
		else if (FileUtil.containsPathInfo(filename))
		{
			setFilename(FileUtil.filenameFromPath(filename));
		}
		else
		{
			setFilename(filename);
		}
	}

	/**
	 * a file related to the document
	 */

	// the filename of the file
	private String filename = null;

	// the description of the file
	private String description = null;

	// the size of this file
	private long size = 0;

	// the location of this file
	private String location = null;

	// the URL of this file
	private String url = null;

	// version
	private String version = null;

	// type
	private String type = null;

	// symbolic link
	private String symLink = null;

	// hidden
	private String hidden = null;


	// return values
	public String getFilename() {return filename;}
	public String getDescription() {return description;}
	public long getSize() {return size;}
	
	/**
	 * Returns the size of the file in bytes formatted as a number.
	 * If the size is not set or set to 0, returns an empty string.
	 * @return size of file in bytes
	 */
	public String getSizeWithCommas() 
	{
		// A size of 0 formats as "0" and becomes an empty string, so unset sizes show blank.
		String returnString = Text.formatNumber(size);
		if(returnString == null || returnString.equals("0"))
		{
			returnString = "";
		}
		return returnString;
	}
	
	/**
	 * Returns the file size converted to a readable unit, or null if size is <= 0.
	 */
	public String getSizeFormatted()
	{
		String returnString = null;
		long totalSize = getSize();
		// Zero or negative sizes give null rather than a formatted unit.
		if (totalSize > 0)
		{
			returnString = Text.strConversionOfBytes(String.valueOf(totalSize));
		}
		return returnString;
	}
	
	public String getLocation() {return location;}
	public String getURL() {return url;}
	public String getVersion() {return version;}
	public String getType() {return type;}
	public String getSymbolicLink() {return symLink;}
	public String getHidden() {return hidden;}


	// set values
	public void setFilename(String filename) {this.filename = filename;}
	public void setDescription(String description) {this.description = description;}
	public void setSize(long size) {this.size = size;}
	public void setLocation(String location) {this.location = location;}
	public void setURL(String url) {this.url = url;}
	public void setVersion(String version) {this.version = version;}
	public void setType(String type) {this.type = type;}
	public void setSymbolicLink(String link) {this.symLink = link;}
	public void setHidden(String hidden) {this.hidden = hidden;}

	/**
	 * The argument must contain the whole FTP prefix and end in "/name". For example,
	 * ".../pub/pccbbs/mobiles/abc.exe" gives filename "abc.exe" and location "mobiles".
	 */
	public void setInformationFromURL(String filename)
	{
		// start of the FTP path; the location is what follows it up to the filename
		String ftpStart = "ftp.vendor.example/pub/pccbbs/";

		setFilename(filename.substring(filename.lastIndexOf("/") + 1));
		int begin = filename.indexOf(ftpStart);
		if (begin >= 0)
		{
			begin += ftpStart.length();
			setLocation(filename.substring(begin, Math.max(begin, filename.lastIndexOf("/"))));
		}
	}
}
