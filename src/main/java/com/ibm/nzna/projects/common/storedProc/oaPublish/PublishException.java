package com.ibm.nzna.projects.common.storedProc.oaPublish;

/**
 An exception that is thrown when publishing a draft to the database fails.
 */
class PublishException extends Exception {

}
