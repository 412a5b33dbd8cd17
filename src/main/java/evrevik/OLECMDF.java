/*
 * Defines six distinct powers of two, so flags combine in one int; for example 0x3 is SUPPORTED
 * and ENABLED.
 */
package evrevik;

public interface OLECMDF
{
    public final static int OLECMDF_SUPPORTED = 0x1;

    public final static int OLECMDF_ENABLED = 0x2;

    public final static int OLECMDF_LATCHED = 0x4;

    public final static int OLECMDF_NINCHED = 0x8;

    public final static int OLECMDF_INVISIBLE = 0x10;

    public final static int OLECMDF_DEFHIDEONCTXTMENU = 0x20;
}
