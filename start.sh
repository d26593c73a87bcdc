#!/usr/bin/env bash
# The start command: serves the JSON folder DIR with the backend stand-in on 127.0.0.1:8024, then
# starts the app under Robolectric (StartHarness) and prints what each screen shows.
# Usage: bash start.sh [DIR] [SCREENSHOT.png]   (no DIR: no server, as with the backend down)
set -e
dir=${1:+$(realpath "$1")}
shot=${2:+$(realpath "$2")}
cd "$(dirname "$0")"
if [ -n "$dir" ]; then
    bash stubs/backend/serve.sh "$dir" 8024 >/dev/null 2>&1 &
    server=$!
    trap 'kill $server' EXIT
    sleep 1
fi
mvn -B -q test -Dtest=StartHarness -Dharness.screenshot="$shot"
