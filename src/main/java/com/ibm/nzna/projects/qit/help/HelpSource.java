package com.ibm.nzna.projects.qit.help;

/**
 * This is implemented by application panels that wish to display
 * context sensitive help.
 *
 */

public interface HelpSource
{
    /**
     * Returns the filename of the index file to the help documentation.
     * Can return null if no context sensitive help is wanted.
     *
     */

    public String getHelpFilename();
}
