#!/usr/bin/env bash
# Starts the app: serves the backend stand-in (stubs/backend) on localhost:8765, launches the
# manifest's launcher activity under Robolectric pointed at it (StartApp), shows what the screen
# shows, then stops the server. "bash start.sh enter" also accepts the consent and taps Enter.
cd "$(dirname "$0")"
python3 -m http.server 8765 --bind localhost --directory stubs/backend >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
sleep 1
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dphotoframes.api_url=http://localhost:8765/ -Dstart.taps="${1:-}" 2>&1 \
  | grep -E '^(==|  )'
