#!/usr/bin/env bash
# Stand-in for the app's backend: serves a folder of JSON files over plain HTTP on 127.0.0.1.
# Nothing is canned here: the JSON files in DIR are the input.
# Usage: serve.sh DIR [PORT]   (PORT defaults to 8024)
set -euo pipefail

if [ $# -lt 1 ]; then
    echo "usage: $0 DIR [PORT]" >&2
    exit 2
fi
DIR="$1"
PORT="${2:-8024}"

exec python3 -m http.server --bind 127.0.0.1 --directory "$DIR" "$PORT"
