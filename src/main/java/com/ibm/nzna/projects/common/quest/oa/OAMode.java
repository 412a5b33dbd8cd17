package com.ibm.nzna.projects.common.quest.oa;

/**
 * Modes for running this project in diff environments, for objects that are
 * used in both the GUI and the web.
 */
public class OAMode {
   public static final int DEFAULT = 0;
   public static final int WEB = 1;

   /**
    * One static value for the whole process. setMode accepts any int, not only DEFAULT or WEB.
    */
   static int currentMode = DEFAULT;

   public static void setMode(int newMode) {
      currentMode = newMode;
   }

   public static int getMode() {
      return(currentMode);
   }
}
