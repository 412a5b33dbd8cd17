/*
 * Stand-in for libwriteDb.so, the native library of BuildDb2/BuildProfileDb (batch.plugin), which is
 * not in the tree. It implements their one native method
 *     public static native int writeDb(String dbFile, String key, String value);
 * by storing key -> value in the gdbm file dbFile through GNU gdbm (Debian libgdbm-dev), creating the
 * file when it is missing and replacing an existing key. Key and value are stored as their UTF-8
 * bytes without a terminating NUL. Returns 0 on success, else the gdbm error number (or -1 when the
 * Java strings cannot be read). Built by stubs/native/build.sh (run by the Maven build).
 */
#include <jni.h>
#include <gdbm.h>
#include <string.h>

JNIEXPORT jint JNICALL Java_com_ibm_nzna_projects_batch_plugin_BuildDb2_writeDb(JNIEnv *env, jclass cls,
        jstring dbFile, jstring key, jstring value)
{
    const char *file, *k, *v;
    GDBM_FILE db;
    datum dkey, dval;
    int rc;

    if (dbFile == NULL || key == NULL || value == NULL)
        return -1;
    file = (*env)->GetStringUTFChars(env, dbFile, NULL);
    k = (*env)->GetStringUTFChars(env, key, NULL);
    v = (*env)->GetStringUTFChars(env, value, NULL);
    if (file == NULL || k == NULL || v == NULL)
        return -1;

    db = gdbm_open(file, 0, GDBM_WRCREAT, 0644, NULL);
    if (db == NULL) {
        rc = gdbm_errno != 0 ? gdbm_errno : -1;
    } else {
        dkey.dptr = (char *) k;
        dkey.dsize = (int) strlen(k);
        dval.dptr = (char *) v;
        dval.dsize = (int) strlen(v);
        rc = gdbm_store(db, dkey, dval, GDBM_REPLACE) == 0 ? 0 : (gdbm_errno != 0 ? gdbm_errno : -1);
        gdbm_close(db);
    }

    (*env)->ReleaseStringUTFChars(env, dbFile, file);
    (*env)->ReleaseStringUTFChars(env, key, k);
    (*env)->ReleaseStringUTFChars(env, value, v);
    return rc;
}
