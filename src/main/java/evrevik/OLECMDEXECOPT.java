/*
 * Holds four consecutive int constants from 0 to 3; as an interface, it has no other members.
 */
package evrevik;

public interface OLECMDEXECOPT
{
    public final static int OLECMDEXECOPT_DODEFAULT = 0;
    
    public final static int OLECMDEXECOPT_PROMPTUSER = 1;
    
    public final static int OLECMDEXECOPT_DONTPROMPTUSER = 2;
    
    public final static int OLECMDEXECOPT_SHOWHELP = 3;
}
