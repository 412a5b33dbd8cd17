#!/bin/bash
# Builds the stand-in libwriteDb.so (writeDb.c, the native writeDb of batch.plugin.BuildDb2) into the
# folder given (default target/native), with gcc against the JDK's JNI headers and Debian's libgdbm
# (packages gcc and libgdbm-dev). Run by the Maven build (exec-maven-plugin, phase compile); run the
# batch programs with -Djava.library.path=<that folder>.
cd "$(dirname "$0")" || exit 1
OUT=${1:-../../target/native}
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$OUT"
exec gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o "$OUT/libwriteDb.so" writeDb.c -lgdbm
