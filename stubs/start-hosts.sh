#!/bin/bash
# Starts the stand-in hosts on this machine: the FTP server (port 21), the SMTP server (port 25) and the
# help web server (port 80) in one background JVM (stubs.hosts.HostServers, pid in $DATA/hosts.pid, log in $DATA/hosts.log),
# then the DB2 stand-in (stubs/db-start.sh). Run `mvn -B package -DskipTests` first. Running it
# again leaves running FTP/SMTP servers alone. Settings: QUEST_STUBS_DATA (default /tmp/quest-stubs),
# QUEST_CLASSPATH (default target/classes + target/classpath.txt).
cd "$(dirname "$0")/.." || exit 1
DATA=${QUEST_STUBS_DATA:-/tmp/quest-stubs}
PID=$DATA/hosts.pid
mkdir -p "$DATA"

running() { [ -f "$PID" ] && grep -qs HostServers "/proc/$(cat "$PID")/cmdline"; }

if running; then
  echo "FTP/SMTP hosts already running (pid $(cat "$PID"))"
else
  if [ -z "$QUEST_CLASSPATH" ] && [ ! -f target/classpath.txt ]; then
    echo "target/classpath.txt missing: run mvn -B package -DskipTests first" >&2
    exit 1
  fi
  CP=${QUEST_CLASSPATH:-target/classes:$(cat target/classpath.txt)}
  rm -f "$DATA/hosts.log"
  nohup java -Djdk.net.hosts.file=stubs/hosts -cp "$CP" \
    stubs.hosts.HostServers "$DATA" stubs/ftp 21 25 > "$DATA/hosts.log" 2>&1 &
  echo $! > "$PID"
  for i in $(seq 1 120); do
    grep -qs "HostServers: FTP on port" "$DATA/hosts.log" && break
    if ! kill -0 "$(cat "$PID")" 2>/dev/null; then
      echo "FTP/SMTP hosts failed to start:" >&2
      cat "$DATA/hosts.log" >&2
      rm -f "$PID"
      exit 1
    fi
    sleep 0.5
  done
  if ! grep -qs "HostServers: FTP on port" "$DATA/hosts.log"; then
    echo "FTP/SMTP hosts did not come up, see $DATA/hosts.log" >&2
    exit 1
  fi
  echo "FTP/SMTP hosts started (pid $(cat "$PID")), data in $DATA"
fi

if [ -f stubs/db-start.sh ]; then
  bash stubs/db-start.sh || exit 1
fi
