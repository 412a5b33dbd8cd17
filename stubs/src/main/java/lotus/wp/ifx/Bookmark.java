// Stand-in for the Lotus word processor bean (lotus.wp.ifx.Bookmark): a named place (anchor) in the document. Not the real bean.
package lotus.wp.ifx;

public interface Bookmark extends WPBaseObject
{
}
