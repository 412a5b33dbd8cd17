#!/bin/bash
# Stops what stubs/start-hosts.sh started: the FTP/SMTP JVM and the DB2 stand-in (stubs/db-stop.sh).
cd "$(dirname "$0")/.." || exit 1
DATA=${QUEST_STUBS_DATA:-/tmp/quest-stubs}
PID=$DATA/hosts.pid

if [ -f "$PID" ]; then
  pid=$(cat "$PID")
  if grep -qs HostServers "/proc/$pid/cmdline"; then
    kill "$pid"
    for i in $(seq 1 40); do
      kill -0 "$pid" 2>/dev/null || break
      sleep 0.25
    done
    echo "FTP/SMTP hosts stopped"
  fi
  rm -f "$PID"
fi

if [ -f stubs/db-stop.sh ]; then
  bash stubs/db-stop.sh
fi
