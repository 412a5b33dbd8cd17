/*
 * Registers the property administration tool with the application by supplying its localized name
 * and description, small and large icons and an authority level. On start it opens a new
 * PropertyPanel through WindowSystem. It keeps no state of its own, so initialize has nothing to
 * prepare.
 */
package com.ibm.nzna.projects.qit.admin.property;

import com.ibm.nzna.projects.qit.admin.AdminConst;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.QuestApplet;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.WindowSystem;

import java.io.Serializable;

import javax.swing.ImageIcon;

/**
 * A global application property.
 *
 */
public class Property
extends Object
implements AdminConst, Serializable, QuestApplet, AppConst, Authority
{
        public String getName()
        {
                return Str.getStr(STR_PROPERTY);
        }

        public String getDescription()
        {
                return Str.getStr(STR_PROPERTY);
        }

        public boolean canChat()
        {
                return false;
        }

        public int getAuthority()
        {
                // A fixed level of 1 is reported; how the level is compared against a user's
                // rights is up to the caller.
                return 1;
        }

        public void stop()
        {
        }

        public void start()
        {
                // A fresh PropertyPanel is built on every call and no reference to it is kept
                // here.
                WindowSystem.createPanel(new PropertyPanel());
        }

        public boolean initialize()
        {
                return true;
        }

        public ImageIcon getSmallIcon()
        {
                return ImageSystem.getImageIcon(this, ImageSystem.SMALL_PROPERTY_APP);
        }

        public ImageIcon getIcon()
        {
                return ImageSystem.getImageIcon(this, ImageSystem.LARGE_PROPERTY_APP);
        }


}
