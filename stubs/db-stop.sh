#!/bin/bash
# Stops the DB2 stand-in that stubs/db-start.sh started (the H2 server whose pid it wrote).
STATE=${QUEST_STUBS_DATA:-/tmp/quest-stubs}
if [ -f "$STATE/h2.pid" ]; then
    pid=$(cat "$STATE/h2.pid")
    if kill "$pid" 2> /dev/null; then
        for i in $(seq 1 20); do kill -0 "$pid" 2> /dev/null || break; sleep 0.5; done
        echo "DB2 stand-in stopped (pid $pid)"
    fi
    rm -f "$STATE/h2.pid"
fi
