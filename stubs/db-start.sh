#!/bin/bash
# Starts the DB2 stand-in (stands in for the DB2 server; see COM.ibm.db2.* in stubs/src/main/java):
# an H2 TCP server on port 5703 that the stand-in drivers COM.ibm.db2.jdbc.net/app.DB2Driver talk to.
# Each start is fresh: it stops a running stand-in, removes its data, creates the databases QUESTDEV,
# CLIO, OPICM and APPSURE from src/main/resources/sql/<DATABASE>*.sql (name order) with the users of
# stubs/db-users.txt, and registers the stored procedures with the project's own CreateStoredProcs.
# Needs `mvn -B package` first (target/classpath.txt and target/classes).
# Settings: QUEST_STUBS_DATA (default /tmp/quest-stubs; data in $QUEST_STUBS_DATA/h2),
# QUEST_CLASSPATH (default target/classpath.txt + target/classes).
cd "$(dirname "$0")/.." || exit 1
ROOT=$(pwd)
STATE=${QUEST_STUBS_DATA:-/tmp/quest-stubs}
DATA=$STATE/h2
PORT=5703
CP=${QUEST_CLASSPATH:-$(cat "$ROOT/target/classpath.txt"):$ROOT/target/classes}

"$ROOT/stubs/db-stop.sh" > /dev/null 2>&1
rm -rf "$DATA"
mkdir -p "$DATA"
nohup java -cp "$CP" org.h2.tools.Server -tcp -tcpPort $PORT -ifNotExists -baseDir "$DATA" \
    > "$STATE/h2.log" 2>&1 < /dev/null &
echo $! > "$STATE/h2.pid"
for i in $(seq 1 60); do
    (exec 3<> /dev/tcp/127.0.0.1/$PORT) 2> /dev/null && break
    sleep 0.5
done
echo "DB2 stand-in (H2) listening on port $PORT, pid $(cat "$STATE/h2.pid"), data in $DATA"

rc=0
java -cp "$CP" COM.ibm.db2.jdbc.CreateDatabases localhost:$PORT "$ROOT/src/main/resources/sql" \
    "$ROOT/stubs/db-users.txt" QUESTDEV CLIO OPICM APPSURE || rc=1
# the project's tool registers its procedures; it writes CreateStoredProcs.out in the folder it runs in
(cd "$STATE" && java -cp "$CP" -Djdk.net.hosts.file="$ROOT/stubs/hosts" \
    com.ibm.nzna.projects.common.storedProc.CreateStoredProcs QUESTDEV localhost $PORT quest '<password>') \
    | tee "$STATE/CreateStoredProcs.log"
grep -q "all stored procedures created" "$STATE/CreateStoredProcs.log" || rc=1
exit $rc
