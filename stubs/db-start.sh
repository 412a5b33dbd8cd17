#!/bin/bash
# Starts the DB2 stand-in (stands in for the DB2 server; see COM.ibm.db2.* in stubs/src/main/java):
# H2 TCP servers (COM.ibm.db2.jdbc.StandInServer) on port 5703 and on 7204 (the OA engine's port, which
# the symptom validator names), sharing the same databases, that the stand-in drivers
# COM.ibm.db2.jdbc.net/app.DB2Driver talk to.
# Each start is fresh: it stops a running stand-in, removes its data, creates the databases the code
# names (QUESTDEV, CLIO, OPICMODS, and any other) that have schema files src/main/resources/sql/
# <DATABASE>*.sql (run in name order) or a login in stubs/db-users.txt, with the users listed there,
# and registers the stored procedures in QUESTDEV and TCONVERT with the project's own CreateStoredProcs.
# Needs `mvn -B package` first (target/classpath.txt and target/classes).
# Settings: QUEST_STUBS_DATA (default /tmp/quest-stubs; data in $QUEST_STUBS_DATA/h2),
# QUEST_CLASSPATH (default target/classpath.txt + target/classes), QUEST_DB_PORT (default 5703, the
# port the code names; another one only for a second stand-in beside it), QUEST_OA_PORT (default 7204
# with port 5703, else none: the second port).
cd "$(dirname "$0")/.." || exit 1
ROOT=$(pwd)
STATE=${QUEST_STUBS_DATA:-/tmp/quest-stubs}
DATA=$STATE/h2
PORT=${QUEST_DB_PORT:-5703}
OA_PORT=${QUEST_OA_PORT:-$([ "$PORT" = 5703 ] && echo 7204)}
CP=${QUEST_CLASSPATH:-$(cat "$ROOT/target/classpath.txt"):$ROOT/target/classes}

"$ROOT/stubs/db-stop.sh" > /dev/null 2>&1
rm -rf "$DATA"
mkdir -p "$DATA"
nohup java -cp "$CP" COM.ibm.db2.jdbc.StandInServer "$DATA" $PORT $OA_PORT \
    > "$STATE/h2.log" 2>&1 < /dev/null &
echo $! > "$STATE/h2.pid"
for i in $(seq 1 60); do
    (exec 3<> /dev/tcp/127.0.0.1/$PORT) 2> /dev/null && break
    sleep 0.5
done
echo "DB2 stand-in (H2) listening on port $PORT $OA_PORT, pid $(cat "$STATE/h2.pid"), data in $DATA"

rc=0
# the databases: QUESTDEV first, then every other one with a schema file or a login
DBS=QUESTDEV
for db in $( (ls "$ROOT/src/main/resources/sql" 2> /dev/null | sed -n 's/^\([A-Za-z0-9]*\).*\.sql$/\1/p'
              grep -v '^#' "$ROOT/stubs/db-users.txt" 2> /dev/null | awk 'NF == 3 {print $1}') | tr a-z A-Z | sort -u); do
    [ "$db" = QUESTDEV ] || DBS="$DBS $db"
done
java -cp "$CP" COM.ibm.db2.jdbc.CreateDatabases localhost:$PORT "$ROOT/src/main/resources/sql" \
    "$ROOT/stubs/db-users.txt" $DBS || rc=1
# the project's tool registers its procedures, in QUESTDEV and in TCONVERT (tcon.tConvert writes its
# categories through QUEST.sqlRunner); it writes CreateStoredProcs.out in the folder it runs in
for db in QUESTDEV TCONVERT; do
    (cd "$STATE" && java -cp "$CP" -Djdk.net.hosts.file="$ROOT/stubs/hosts" \
        com.ibm.nzna.projects.common.storedProc.CreateStoredProcs $db localhost $PORT quest '<password>') \
        | tee "$STATE/CreateStoredProcs-$db.log"
    grep -q "all stored procedures created" "$STATE/CreateStoredProcs-$db.log" || rc=1
done
exit $rc
