#!/usr/bin/env bash
# Runs a Maven command with the more-apps stand-in (stubs/MoreAppsServer.java) up on
# 127.0.0.1:PORT and the app's HTTP pointed at it (http.proxyHost/http.proxyPort); stops it after.
# Usage: bash stubs/with-moreapps.sh mvn test        PORT: $MOREAPPS_PORT, default 18089
set -euo pipefail
cd "$(dirname "$0")/.."
port=${MOREAPPS_PORT:-18089}
log=$(mktemp)
java stubs/MoreAppsServer.java "$port" > "$log" 2>&1 &
server=$!
trap 'kill $server 2>/dev/null || true; rm -f "$log"' EXIT
until grep -q listening "$log"; do
    if ! kill -0 $server 2>/dev/null; then
        cat "$log"
        exit 1
    fi
    sleep 0.2
done
"$@" -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port"
