#!/usr/bin/env bash
# Starts and stops the backend stand-in (the local server that replaces the app's backend; see
# README.md, "Backend stand-in").
#   run.sh start   build the jar if needed, start in the background, wait until it answers
#   run.sh stop    stop the background server
#   run.sh run     run in the foreground (Ctrl-C stops it)
# The settings file is stubs/backend.properties, or the one named by BACKEND_SETTINGS.
set -euo pipefail
HERE=$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)
SETTINGS=$(realpath "${BACKEND_SETTINGS:-$HERE/../backend.properties}")
JAR=$HERE/target/backend-server.jar
PID_FILE=$HERE/target/server.pid
PORT=$(sed -n 's/^port[[:space:]]*=[[:space:]]*\([0-9]*\).*/\1/p' "$SETTINGS")

build() {
  if [ ! -f "$JAR" ] || [ -n "$(find "$HERE/pom.xml" "$HERE/src/main" -newer "$JAR" -print -quit)" ]; then
    mvn -q -f "$HERE/pom.xml" package -DskipTests
  fi
}

answers() {
  (exec 3<>"/dev/tcp/localhost/$PORT") 2>/dev/null
}

case "${1:-}" in
  start)
    build
    if [ -f "$PID_FILE" ] && kill -0 "$(cat "$PID_FILE")" 2>/dev/null; then
      echo "backend stand-in already running (pid $(cat "$PID_FILE"))"; exit 0
    fi
    nohup java -jar "$JAR" "$SETTINGS" > "$HERE/target/server.log" 2>&1 &
    echo $! > "$PID_FILE"
    for _ in $(seq 1 100); do
      if answers; then echo "backend stand-in on http://localhost:$PORT/ (pid $(cat "$PID_FILE"))"; exit 0; fi
      kill -0 "$(cat "$PID_FILE")" 2>/dev/null || break
      sleep 0.2
    done
    echo "backend stand-in did not start; see $HERE/target/server.log" >&2; exit 1 ;;
  stop)
    if [ -f "$PID_FILE" ]; then
      PID=$(cat "$PID_FILE")
      kill "$PID" 2>/dev/null || true
      while kill -0 "$PID" 2>/dev/null; do sleep 0.1; done
      rm -f "$PID_FILE"
    fi ;;
  run)
    build
    exec java -jar "$JAR" "$SETTINGS" ;;
  *)
    echo "usage: $0 start|stop|run" >&2; exit 2 ;;
esac
