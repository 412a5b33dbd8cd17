// Stand-in for the Lotus word processor bean (lotus.wp.ifx.WPImage): an image in the document. Not the real bean.
package lotus.wp.ifx;

public interface WPImage extends WPBaseObject
{
	/** the image's source (file or URL) */
	public String getImageName();

	public int getWidth();

	public int getHeight();
}
